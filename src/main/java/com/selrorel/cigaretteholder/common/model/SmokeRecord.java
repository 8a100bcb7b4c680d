/*
 * Serializable value object for one smoke: date, timings, pressures, temperature, amounts, cost
 * and a latitude and longitude, each with a getter and setter. It holds no logic; position ties
 * the record back to its table row.
 */
package com.selrorel.cigaretteholder.common.model;

import java.io.Serializable;

/**
 * One smoke as the device reports it (a row of the per-smoke table). position is the row id, which
 * AppUtils.setSmokeDataSent takes once the server has accepted the record.
 */
public class SmokeRecord implements Serializable {

	/**
	 * Fixed so serialized records keep loading while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int position;
	/**
	 * rawData has no starting value and is null until set; every other field starts at 0.
	 */
	private String rawData;
	private int smokeDate;
	/**
	 * smokeTimes and smokeTime are separate fields one letter apart, each with its own getter and
	 * setter; mixing them up swaps two different values.
	 */
	private int smokeTimes;
	private int smokeTime;
	private int localPressure;
	private int smokePressure;
	private int smokeTemperature;
	private int smokeAmount;
	private int settingAmount;
	private int filterRate;
	private int cost;
	/**
	 * Coordinates are doubles starting at 0.0, so an unset position reads as 0, 0.
	 */
	private double lat;
	private double lng;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getRawData() {
		return rawData;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}

	public int getSmokeDate() {
		return smokeDate;
	}

	public void setSmokeDate(int smokeDate) {
		this.smokeDate = smokeDate;
	}

	public int getSmokeTimes() {
		return smokeTimes;
	}

	public void setSmokeTimes(int smokeTimes) {
		this.smokeTimes = smokeTimes;
	}

	public int getSmokeTime() {
		return smokeTime;
	}

	public void setSmokeTime(int smokeTime) {
		this.smokeTime = smokeTime;
	}

	public int getLocalPressure() {
		return localPressure;
	}

	public void setLocalPressure(int localPressure) {
		this.localPressure = localPressure;
	}

	public int getSmokePressure() {
		return smokePressure;
	}

	public void setSmokePressure(int smokePressure) {
		this.smokePressure = smokePressure;
	}

	public int getSmokeTemperature() {
		return smokeTemperature;
	}

	public void setSmokeTemperature(int smokeTemperature) {
		this.smokeTemperature = smokeTemperature;
	}

	public int getSmokeAmount() {
		return smokeAmount;
	}

	public void setSmokeAmount(int smokeAmount) {
		this.smokeAmount = smokeAmount;
	}

	public int getSettingAmount() {
		return settingAmount;
	}

	public void setSettingAmount(int settingAmount) {
		this.settingAmount = settingAmount;
	}

	public int getFilterRate() {
		return filterRate;
	}

	public void setFilterRate(int filterRate) {
		this.filterRate = filterRate;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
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
