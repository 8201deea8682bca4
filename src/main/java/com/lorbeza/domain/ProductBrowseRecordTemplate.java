/*
 * Browse-history entry: inherited product data plus a boxed creation time that is null until set.
 */
package com.lorbeza.domain;

/**
 * 商品浏览记录（足迹）
 */
public class ProductBrowseRecordTemplate extends BaseProductTemplate {
	private Long createTime;

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
