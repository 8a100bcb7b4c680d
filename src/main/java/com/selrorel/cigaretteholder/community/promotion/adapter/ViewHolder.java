/*
 * Empty row holder; its constructor receives the adapter but keeps nothing.
 */
package com.selrorel.cigaretteholder.community.promotion.adapter;

final class ViewHolder {
	ViewHolder(PromotionAdapter adapter) {
	}
}
