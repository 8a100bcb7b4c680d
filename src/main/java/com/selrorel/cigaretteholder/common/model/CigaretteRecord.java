/*
 * Serializable value object for one day of figures, filled from the database or from the server's
 * all_data reply. All figures are plain ints with getters and setters, and the date is kept as
 * three separate parts. A second set of getters (getYear, getCount, getStrength and others) reads
 * the same fields under the names the history screens use.
 */
package com.selrorel.cigaretteholder.common.model;

import java.io.Serializable;

/**
 * One day of smoking figures (a row of the table ich_history_smoke_data); today's record is one too.
 * Amounts are in 1/100 mg, filterRate in 1/100 %, smokeTimes is the number of cigarettes.
 * Week and month records (AppUtils.getRecords) hold the sums of their days and the date of their first day.
 */
public class CigaretteRecord implements Serializable {

	/**
	 * Fixed so serialized records stay readable; changing it makes older serialized forms fail to
	 * load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * storeNewDays never sets id, so records built from server replies keep 0 here when inserted.
	 */
	private int id;
	/**
	 * CigaretteDao.findRecord looks a day up by these three parts, so two records with the same
	 * parts count as the same day.
	 */
	private int timeYear;
	private int timeMonth;
	private int timeDay;
	private int smokeCo;
	private int filterCo;
	private int smokeNicotine;
	private int filterNicotine;
	private int smokeTar;
	private int filterTar;
	private int smokeTimes;
	private int smokeAmount;
	private int settingAmount;
	private int filterRate;
	private int cost;
	private int breathingCapacity;
	private int score;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTimeYear() {
		return timeYear;
	}

	public void setTimeYear(int timeYear) {
		this.timeYear = timeYear;
	}

	public int getTimeMonth() {
		return timeMonth;
	}

	public void setTimeMonth(int timeMonth) {
		this.timeMonth = timeMonth;
	}

	public int getTimeDay() {
		return timeDay;
	}

	public void setTimeDay(int timeDay) {
		this.timeDay = timeDay;
	}

	public int getSmokeCo() {
		return smokeCo;
	}

	public void setSmokeCo(int smokeCo) {
		this.smokeCo = smokeCo;
	}

	public int getFilterCo() {
		return filterCo;
	}

	public void setFilterCo(int filterCo) {
		this.filterCo = filterCo;
	}

	public int getSmokeNicotine() {
		return smokeNicotine;
	}

	public void setSmokeNicotine(int smokeNicotine) {
		this.smokeNicotine = smokeNicotine;
	}

	public int getFilterNicotine() {
		return filterNicotine;
	}

	public void setFilterNicotine(int filterNicotine) {
		this.filterNicotine = filterNicotine;
	}

	public int getSmokeTar() {
		return smokeTar;
	}

	public void setSmokeTar(int smokeTar) {
		this.smokeTar = smokeTar;
	}

	public int getFilterTar() {
		return filterTar;
	}

	public void setFilterTar(int filterTar) {
		this.filterTar = filterTar;
	}

	public int getSmokeTimes() {
		return smokeTimes;
	}

	public void setSmokeTimes(int smokeTimes) {
		this.smokeTimes = smokeTimes;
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

	public int getBreathingCapacity() {
		return breathingCapacity;
	}

	public void setBreathingCapacity(int breathingCapacity) {
		this.breathingCapacity = breathingCapacity;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/** The name the history list shows as the row's title ("" when none was given). */
	private String name = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// The names the history screens and MainActivity read the same figures by.

	public int getYear() {
		return timeYear;
	}

	public int getMonth() {
		return timeMonth;
	}

	public int getDay() {
		return timeDay;
	}

	/** Cigarettes of the day (smokeTimes). */
	public int getCount() {
		return smokeTimes;
	}

	/** The day's score, 0..100, shown as the strength band. */
	public int getStrength() {
		return score;
	}
}
