/*
 * Bean that Gson fills from each entry of the cigaShop array. Fields missing from the JSON stay
 * null for the texts and 0.0 for the coordinates.
 */
package com.selrorel.cigaretteholder.community.model;

/** A shop selling a cigarette product (the detail reply's "cigaShop"). */
public class Shop {
	private String name;
	private String intro;
	private double lat;
	private double lng;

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

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
