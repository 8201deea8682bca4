/*
 * A BrandBaseTemplate that is Serializable and also carries a Letter string with plain accessors.
 */
package com.lorbeza.domain;

import java.io.Serializable;

public class BrandWithLetterTemplate extends BrandBaseTemplate implements
		Serializable {
	private String Letter;

	public String getLetter() {
		return Letter;
	}

	public void setLetter(String letter) {
		Letter = letter;
	}
}
