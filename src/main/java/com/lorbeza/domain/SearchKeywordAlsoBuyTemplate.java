/*
 * Adds no members to KeywordSearchBaseTemplate; it only gives the inherited fields their own type.
 */
package com.lorbeza.domain;

public class SearchKeywordAlsoBuyTemplate extends KeywordSearchBaseTemplate {
}
