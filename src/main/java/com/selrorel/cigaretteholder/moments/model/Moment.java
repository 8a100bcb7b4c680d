/*
 * Holds one moment's fields, read under two sets of names. The direct getters return their own
 * fields, while each alias getter below returns another field: getId reads location, getLikeStatus
 * reads viewCount, getTime reads shareCount, getAvatar reads author, getNickname reads title and
 * getUserId reads date. A value set through one name is therefore seen through the other. The
 * comments list carries ImageItem objects, and getImageUrls turns it into a list of their strings.
 */
package com.selrorel.cigaretteholder.moments.model;

import java.util.ArrayList;
import java.util.List;

public final class Moment {
	private String title;
	private String content;
	private String author;
	/**
	 * Holds ImageItem entries; getImages returns it as is and getImageUrls casts each element to
	 * ImageItem.
	 */
	private List comments;
	private String date;
	private String location;
	private int viewCount;
	private int likeCount;
	private int commentCount;
	private int shareCount;

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}

	public final String getAuthor() {
		return author;
	}

	public final String getDate() {
		return date;
	}

	public final String getLocation() {
		return location;
	}

	public final void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final int getCommentCount() {
		return commentCount;
	}

	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public final int getShareCount() {
		return shareCount;
	}

	public final void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final int getViewCount() {
		return viewCount;
	}

	public final List getComments() {
		return comments;
	}

	public final void setComments(List comments) {
		this.comments = comments;
	}

	/**
	 * Builds a new list on every call, so adding to the result does not change comments. A null
	 * comments gives an empty list; two items with values "a" and "b" give ["a", "b"].
	 */
	public final ArrayList getImageUrls() {
		ArrayList imageUrls = new ArrayList();
		if (comments != null) {
			for (int i = 0; i < comments.size(); i++) {
				imageUrls.add(((ImageItem) comments.get(i))
						.getValue());
			}
		}
		return imageUrls;
	}

	// The names the adapters and callbacks read the same fields under (uid, isLike, imgs, headImg,
	// nickName, createTime in seconds, userUid).

	public final String getId() {
		// Returns location, so setLocation is what sets the id callers see.
		return getLocation();
	}

	public final int getLikeStatus() {
		return getViewCount();
	}

	/**
	 * Writes viewCount, so setLikeStatus and setViewCount change the same value.
	 */
	public final void setLikeStatus(int likeStatus) {
		setViewCount(likeStatus);
	}

	public final List getImages() {
		return getComments();
	}

	public final ArrayList getImageUris() {
		return getImageUrls();
	}

	public final String getAvatar() {
		return getAuthor();
	}

	public final String getNickname() {
		return getTitle();
	}

	public final int getTime() {
		return getShareCount();
	}

	public final String getUserId() {
		return getDate();
	}
}
