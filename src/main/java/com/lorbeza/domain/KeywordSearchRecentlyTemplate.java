package com.lorbeza.domain;

/**
 * 搜索历史记录
 *
 */
public class KeywordSearchRecentlyTemplate extends KeywordSearchBaseTemplate{
	
}
