/*
 * Bean filled by Gson by field name. The like count's accessors are named getLikeNumber and
 * setLikeNumber but read and write number, so the JSON key stays number.
 */
package com.selrorel.cigaretteholder.community.model;

/**
 * One row of the like ranking (/ch/cigaranking/all_data.action). It is cached as Gson JSON under
 * "tempCigaRanking", and CommunityFragment reads the cache back by these field names.
 */
public class RankItem {
	private String name;
	private String barcode;
	/** The like count: the server and the cache call it "number". */
	private int number;
	private int promotion;
	/** 2 = the thumb-up mark shows. */
	private int status;
	/** 0 or 1 = not liked by the user, 2 = liked. */
	private int isLike;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * These accessor names can change freely. The field name cannot change without changing the
	 * key Gson reads from the cache.
	 */
	public int getLikeNumber() {
		return number;
	}

	public void setLikeNumber(int likeNumber) {
		this.number = likeNumber;
	}

	public int getPromotion() {
		return promotion;
	}

	public void setPromotion(int promotion) {
		this.promotion = promotion;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}
}
