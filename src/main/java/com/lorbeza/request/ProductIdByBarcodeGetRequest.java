package com.lorbeza.request;

public class ProductIdByBarcodeGetRequest extends JXRequest {
}
