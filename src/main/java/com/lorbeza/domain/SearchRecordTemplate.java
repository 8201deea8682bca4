package com.lorbeza.domain;

public class SearchRecordTemplate {
}
