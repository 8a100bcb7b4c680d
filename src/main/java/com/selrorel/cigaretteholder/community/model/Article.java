/*
 * Plain bean. Gson fills the private fields directly by name, so renaming a field changes the JSON
 * key it reads and the key written into the caches.
 */
package com.selrorel.cigaretteholder.community.model;

/**
 * 官方文章 (officialarticle). The field names are the server's JSON keys: the list and detail caches
 * store these objects with Gson and read them back by key.
 */
public class Article {

	/** HTML shown in the detail WebView */
	private String articleContent;
	/**
	 * Integer, not int, so a reply without the key leaves it null. Unboxing that null into an int
	 * throws NullPointerException.
	 */
	private Integer commentNum;
	private String coverPic;
	private String source;
	private String subtitle;
	private String title;
	private String uid;

	public String getArticleContent() {
		return articleContent;
	}

	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}

	public Integer getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
