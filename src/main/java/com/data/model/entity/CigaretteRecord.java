package com.data.model.entity;

import com.selrorel.cigaretteholder.community.model.CigaretteInfo;

/**
 * A row of CigaretteDao's brand table (a cigarette brand, found by barcode): the server's
 * CigaretteInfo it was stored from, whose fields and accessors it uses.
 */
public class CigaretteRecord extends CigaretteInfo {

	private static final long serialVersionUID = 1L;

	// The names the home and community tabs read the same values by.

	/** The barcode (= getBarcode). */
	public String l() {
		return getBarcode();
	}

	/** The name (= getName). */
	public String b() {
		return getName();
	}
}
