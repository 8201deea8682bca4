package com.lorbeza.request;

public class OrdersPaySuccessRequest extends JXRequest {
}
