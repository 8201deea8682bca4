package com.lorbeza.domain;

public class SectionBaseTemplate {
}
