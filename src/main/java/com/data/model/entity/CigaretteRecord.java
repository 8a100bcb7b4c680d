/*
 * Adds no fields or behaviour of its own; it gives CigaretteInfo's data a distinct type for the
 * stored brand rows.
 */
package com.data.model.entity;

import com.selrorel.cigaretteholder.community.model.CigaretteInfo;

/**
 * A row of CigaretteDao's brand table (a cigarette brand, found by barcode): the server's
 * CigaretteInfo it was stored from, whose fields and accessors it uses.
 */
public class CigaretteRecord extends CigaretteInfo {

	private static final long serialVersionUID = 1L;
}
