/*
 * Adds nothing to KeywordSearchBaseTemplate and inherits its keyword ID and name accessors.
 */
package com.lorbeza.domain;

public class KeywordHotTemplate extends KeywordSearchBaseTemplate{
	
}
