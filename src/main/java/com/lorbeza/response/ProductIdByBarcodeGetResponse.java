package com.lorbeza.response;

public class ProductIdByBarcodeGetResponse extends JXResponse {
}
