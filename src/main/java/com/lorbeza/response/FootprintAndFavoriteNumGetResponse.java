/*
 * Response type returning two counts, footprintNum and favoriteNum.
 */
package com.lorbeza.response;

public class FootprintAndFavoriteNumGetResponse extends JXResponse {
	
	/**
	 * Both counts are primitive ints and read 0 until their setters run.
	 */
	private int footprintNum;
	
	private int favoriteNum;

	public int getFootprintNum() {
		return footprintNum;
	}

	public void setFootprintNum(int footprintNum) {
		this.footprintNum = footprintNum;
	}

	public int getFavoriteNum() {
		return favoriteNum;
	}

	public void setFavoriteNum(int favoriteNum) {
		this.favoriteNum = favoriteNum;
	}

}
