/*
 * Single-field bean that Gson fills from each entry of the intro image array by the key imgUrl.
 */
package com.selrorel.cigaretteholder.community.model;

/** One intro image of a cigarette product (the detail reply's "introImgs"). */
public class ProductImage {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
