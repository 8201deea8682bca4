/*
 * Response type that returns browse records both as BrowseRecordTemplate objects and as plain
 * strings, together with a count.
 */
package com.lorbeza.response;

import com.lorbeza.domain.BrowseRecordTemplate;

import java.util.List;

public class BrowseRecordListResponse extends JXResponse {
	private List<BrowseRecordTemplate> listBrowseRecordTemplate;
	/**
	 * Differs from listBrowseRecordTemplate only by the trailing s and holds String values, so
	 * check which accessor pair you call.
	 */
	private List<String> listBrowseRecordTemplates;
	/**
	 * Boxed Integer, null until setCount; it is set separately and need not equal the size of
	 * either list.
	 */
	private Integer count;

	/*------- 返回浏览记录列表
	 * @return 返回浏览记录列表
	 */
	public List<BrowseRecordTemplate> getListBrowseRecordTemplate() {
		return listBrowseRecordTemplate;
	}
	/*------- 设置浏览记录列表
	 * @param 设置浏览记录列表
	 */
	public void setListBrowseRecordTemplate(
			List<BrowseRecordTemplate> listBrowseRecordTemplate) {
		this.listBrowseRecordTemplate = listBrowseRecordTemplate;
	}
	public List<String> getListBrowseRecordTemplates() {
		return listBrowseRecordTemplates;
	}
	public void setListBrowseRecordTemplates(List<String> listBrowseRecordTemplates) {
		this.listBrowseRecordTemplates = listBrowseRecordTemplates;
	}
	
	/*-------- 获取总条数
	 * @return 获取总条数
	 */

	public Integer getCount() {
		return count;
	}
	/*------- 设置总条数
	 * @param  count 设置总条数 
	 */

	public void setCount(Integer count) {
		this.count = count;
	}
	
}
