package com.a.a.a;

import android.content.Context;

import com.common.net.util.NetworkUtils;

/**
 * The app's network check under the name the scanner uses: NetworkUtils.isNetworkAvailable.
 */
public final class a_2 {

	private a_2() {
	}

	public static boolean a(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
