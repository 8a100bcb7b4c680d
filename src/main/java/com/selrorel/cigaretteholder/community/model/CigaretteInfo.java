/*
 * Serializable bean whose every field has a default. Gson builds it through the no-argument
 * constructor and keeps the initializer values for missing keys, so parsed and hand-made objects
 * both start from the unknown markers. CigaretteDao's brandValues and findByBarcode copy every
 * field but id to and from the table's columns one by one, so a new field needs a column and both
 * mappings.
 */
package com.selrorel.cigaretteholder.community.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A cigarette brand as the server describes it (cigaretteinfo/query_ciga_brand.action): CigaretteDao stores
 * it in its brand table and reads it back as the subclass com.data.model.entity.CigaretteRecord. Also the
 * user's current cigarette figures (AppUtils.getCigaretteInfo: co, tar, nicotine, price). Amounts in
 * 1/100 mg, price in 1/100; -1 / "-1" = unknown. likeState: 2 = liked.
 */
public class CigaretteInfo implements Serializable {

	/**
	 * Kept fixed so serialized objects stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * -1 until a stored row's id is read into it. CigaretteDao.update matches the row by this id,
	 * so an info that was never read from the table updates no row.
	 */
	private int id = -1;
	private String barcode = "-1";
	private String name = "-1";
	private int amount = -1;
	private int boxType = -1;
	private int co = -1;
	private String holderLength = "-1";
	/**
	 * String fields use the text -1 as their unknown marker, so a check for unknown must compare
	 * that text, not null.
	 */
	private String imgUrl = "-1";
	private int nicotine = -1;
	private int price = -1;
	private String qrcode = "-1";
	private String smokeLength = "-1";
	private int tar = -1;
	private int type = -1;
	/**
	 * Unlike the measures, ranking and promotion default to 1 and likeNumber to 0.
	 */
	private int ranking = 1;
	private int promotion = 1;
	private int likeNumber = 0;
	/** Cached as Gson JSON under "tempCigaBrandApp" and read back by the server's key "isLike". */
	@SerializedName("isLike")
	private int likeState = 1;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getBoxType() {
		return boxType;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public int getCo() {
		return co;
	}

	public void setCo(int co) {
		this.co = co;
	}

	public String getHolderLength() {
		return holderLength;
	}

	public void setHolderLength(String holderLength) {
		this.holderLength = holderLength;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getNicotine() {
		return nicotine;
	}

	public void setNicotine(int nicotine) {
		this.nicotine = nicotine;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getSmokeLength() {
		return smokeLength;
	}

	public void setSmokeLength(String smokeLength) {
		this.smokeLength = smokeLength;
	}

	public int getTar() {
		return tar;
	}

	public void setTar(int tar) {
		this.tar = tar;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getPromotion() {
		return promotion;
	}

	public void setPromotion(int promotion) {
		this.promotion = promotion;
	}

	public int getLikeNumber() {
		return likeNumber;
	}

	public void setLikeNumber(int likeNumber) {
		this.likeNumber = likeNumber;
	}

	public int getLikeState() {
		return likeState;
	}

	public void setLikeState(int likeState) {
		this.likeState = likeState;
	}
}
