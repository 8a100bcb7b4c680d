/*
 * Bean that Gson fills by field name, or by @SerializedName where voteStatus takes the key isLike.
 * A field's name is the key both in replies and in the caches, so renaming one changes what older
 * cached JSON maps to.
 */
package com.selrorel.cigaretteholder.community.model;

import com.google.gson.annotations.SerializedName;

/**
 * One comment on a cigarette (/ch/cigaranking/comment_list.action), or, as the subclass ArticleComment,
 * on an article. It is cached as Gson JSON under "tempCigaComment" ("tempArticleComment"), and the
 * screens read the cache back by the server's key names, which the field names (or @SerializedName) are.
 */
public class CommentData {
	/** The author's name, shown as the row title. */
	private String nickName;
	private String content;
	/** 0 or 1 = not liked by the user, 2 = liked (the server's "isLike"). */
	@SerializedName("isLike")
	private int voteStatus;
	/**
	 * 0 when the key is missing, the int default.
	 */
	private int likeCount;
	/** The comment's id, sent back as commentUid. */
	private String uid;
	/** Unix seconds. */
	private int updateTime;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getVoteStatus() {
		return voteStatus;
	}

	public void setVoteStatus(int voteStatus) {
		this.voteStatus = voteStatus;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Seconds, so CommentListAdapter multiplies by 1000L before comparing with
	 * System.currentTimeMillis. An int of seconds reaches at most 2^31 - 1 seconds after the
	 * epoch.
	 */
	public int getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	/** The parsers' name for setVoteStatus (the key is "isLike"). */
	public void setIsLike(int isLike) {
		// Delegates so both names write the single voteStatus field; there is no separate isLike
		// field.
		setVoteStatus(isLike);
	}
}
