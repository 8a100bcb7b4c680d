/*
 * A plain serializable bean whose fields start at placeholders that the setters replace: id -1,
 * barcode "-1", an empty name, status 0 and updateTime -1.
 */
package com.store.data.model;

import java.io.Serializable;

/**
 * An item of the user's cigarette store (a row of ich_user_ciga_store): the brand's barcode, its status
 * (1 = added, 2 = frequent), the last change in Unix seconds and the row id. name comes from the
 * brand table; the icon is the brand image named by the barcode (ApiParams.imageUrl).
 */
public class BrandItem implements Serializable {

	/**
	 * Fixed at 1 so Java serialization does not derive a version from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private int id = -1;
	private String barcode = "-1";
	private String name = "";
	private int status = 0;
	private int updateTime = -1;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	/** The brand image's key for ApiParams.imageUrl: the barcode. */
	public String getIconUrl() {
		// Returns the same string as getBarcode, so an item whose barcode was never set gives the
		// key "-1".
		return barcode;
	}
}
