package com.selrorel.cigaretteholder.moments.model;

public final class MomentExtra {
	private String name;
	private String place;
	private String text;
	private int type;
	private int level;
	private int status;
	private String url;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPlace(String place) {
		this.place = place;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final String getName() {
		return name;
	}

	public final String getPlace() {
		return place;
	}

	public final String getText() {
		return text;
	}

	public final int getLevel() {
		return level;
	}

	public final int getStatus() {
		return status;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

}
