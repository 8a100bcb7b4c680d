/*
 * Bean that Gson fills by field name. CigaProductDetailActivity also sets shops itself from a
 * separate cigaShop array, since the product object alone does not carry them there.
 */
package com.selrorel.cigaretteholder.community.model;

import java.util.ArrayList;

/**
 * A cigarette product: a row of the product list, and with its intro images and shops the product
 * detail. The list is cached as Gson JSON under "tempCigaProduct".
 */
public class CigaProduct {
	private String uid;
	private String name;
	private String intro;
	private String imgUrl;
	/**
	 * Null when the JSON lacks the key, because Gson creates no empty list. The detail screen
	 * checks for null before looping.
	 */
	private ArrayList<ProductImage> introImgs;
	/**
	 * Holds whatever list setShops is given, not a copy.
	 */
	private ArrayList<Shop> shops;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public ArrayList<ProductImage> getIntroImgs() {
		return introImgs;
	}

	public void setIntroImgs(ArrayList<ProductImage> introImgs) {
		this.introImgs = introImgs;
	}

	public ArrayList<Shop> getShops() {
		return shops;
	}

	public void setShops(ArrayList<Shop> shops) {
		this.shops = shops;
	}
}
