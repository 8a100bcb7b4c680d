/*
 * Holds the QQ sign-in data of one login attempt as plain fields with getters and setters. The
 * access token, its lifetime in seconds and the open id come from the QQ login; the nickname and
 * avatar URL come from the user info. Nothing is checked or defaulted, so a field never set reads
 * as null, or as 0 for expiresIn.
 */
package com.selrorel.cigaretteholder.user.auth;

/**
 * The QQ sign-in of one login attempt: the token the QQ login hands back (access token, expiry in seconds, open id)
 * and the nickname / avatar of the user info, sent together to qq_login.action.
 */
public class QqAuthStore {
	private String accessToken;
	private int expiresIn;
	private String openId;
	private String nickname;
	private String avatarUrl;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public int getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
