/*
 * Lets a listener implement onError instead of onFailure; the default onFailure just calls
 * onError.
 */
package com.selrorel.cigaretteholder.common.api;

/**
 * LoginCallback under the name the Weibo login's callback (user.WeiboLoginCallback) implements: onError is its
 * onFailure.
 */
public interface AuthResultListener extends LoginCallback {
	void onError();

	@Override
	default void onFailure() {
		onError();
	}
}
