/*
 * Holder for a cfid value and a chinese name; both are null until their setters run, and the
 * getters return them unchanged.
 */
package com.lorbeza.domain;

public class FootprintTemplate<T> {
    private Integer cfid;
    private String chineseName;
	public Integer getCfid() {
		return cfid;
	}
	public void setCfid(Integer cfid) {
		this.cfid = cfid;
	}
	public String getChineseName() {
		return chineseName;
	}
	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}
    
}
