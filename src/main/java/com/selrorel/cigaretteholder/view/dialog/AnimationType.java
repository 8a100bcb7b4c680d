package com.selrorel.cigaretteholder.view.dialog;

/** How a dialog of the app appears. */
public enum AnimationType {
	/** Fades in. */
	Fadein
}
