/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.lorbeza.domain;

public class ProductBuyAlsoSeeTemplate {
}
