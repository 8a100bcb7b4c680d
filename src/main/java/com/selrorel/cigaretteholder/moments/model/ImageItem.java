/*
 * Wraps one image string that value, getValue and getUrl all expose; Moment.getImageUrls collects
 * these values from its list.
 */
package com.selrorel.cigaretteholder.moments.model;

public final class ImageItem {
	
	private String value;

	public ImageItem() {
	}
	
	public ImageItem(String value) {
		this.value = value;
	}
	

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}


	/** The image URL (imgUrl), the name the adapters read it under. */
	public final String getUrl() {
		return getValue();
	}

}
