package com.lorbeza.response;

public class MapResponse extends JXResponse {
}
