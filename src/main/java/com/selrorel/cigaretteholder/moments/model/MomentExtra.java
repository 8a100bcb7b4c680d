/*
 * Holds one comment record whose alias getters each return another stored field: id is place,
 * avatar is url, nickname is name, content is text, like status is status, like count is level and
 * time is type. Only like status and like count have alias setters. The other alias values are set
 * through setPlace, setUrl, setName, setText and setType.
 */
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


	// A comment of a moment, under the names the detail adapter and callbacks read: uid, headImg,
	// nickName, content, isLike, likeCount, updateTime in seconds.

	public final String getId() {
		return getPlace();
	}

	public final String getAvatar() {
		return getUrl();
	}

	public final String getNickname() {
		return getName();
	}

	public final String getContent() {
		return getText();
	}

	public final int getLikeStatus() {
		return getStatus();
	}

	public final void setLikeStatus(int likeStatus) {
		setStatus(likeStatus);
	}

	/**
	 * Reads level, and setLikeCount writes level too, so a changed like count lives in that field.
	 */
	public final int getLikeCount() {
		return getLevel();
	}

	public final void setLikeCount(int likeCount) {
		setLevel(likeCount);
	}

	/**
	 * Returns type; setType is its only writer.
	 */
	public final int getTime() {
		return getType();
	}

}
