package com.selrorel.cigaretteholder.community.model;

/**
 * 文章评论. The field names are the server's JSON keys: the comment caches store these objects with
 * Gson and read them back by key.
 */
public class ArticleComment {

	private String nickName;
	private String content;
	/** 0/1 = not liked, 2 = liked */
	private int isLike;
	private int likeCount;
	private String uid;
	/** seconds since 1970 */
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

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}
}
