/*
 * Holds the bound device's state with getters and setters only. The starting values describe the
 * state with nothing bound and nothing known, so a fresh object can be stored or read before any
 * device is met.
 */
package com.selrorel.cigaretteholder.common.bean;

/**
 * The bound smart holder (AppUtils.getDeviceInfo): its MAC ("-1" = none bound), filter and battery in
 * 1/100 %, the first (bind) time and last sync time in Unix seconds (-1 = never), and the config written
 * to it: upper, lower and total limits and the mode (0 = not configured).
 */
public class DeviceInfo {

	private String mac = "-1";
	private int filter = -1;
	/**
	 * Filter and battery start at -1, outside the 0 to 10000 that 1/100 % allows, where 10000 is
	 * 100 %.
	 */
	private int battery = -1;
	private int firstTime = -1;
	private int syncTime = -1;
	/**
	 * Limits start at 0, matching mode 0, so an unconfigured device carries no limits.
	 */
	private int upperLimit = 0;
	private int lowerLimit = 0;
	private int totalLimit = 0;
	private int mode = 0;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getFilter() {
		return filter;
	}

	public void setFilter(int filter) {
		this.filter = filter;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public int getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(int firstTime) {
		this.firstTime = firstTime;
	}

	public int getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(int syncTime) {
		this.syncTime = syncTime;
	}

	public int getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(int upperLimit) {
		this.upperLimit = upperLimit;
	}

	public int getLowerLimit() {
		return lowerLimit;
	}

	public void setLowerLimit(int lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public int getTotalLimit() {
		return totalLimit;
	}

	public void setTotalLimit(int totalLimit) {
		this.totalLimit = totalLimit;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
