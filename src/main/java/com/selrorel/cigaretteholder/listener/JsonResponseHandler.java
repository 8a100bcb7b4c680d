/*
 * Listener base class that narrows onComplete to JSON. Any other response type is dropped, and
 * subclasses override the JSONObject overload to act on the answer.
 */
package com.selrorel.cigaretteholder.listener;

import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Base listener for the QQ SDK calls that answer with a JSON object: hands the answer on as a JSONObject.
 * Errors and cancels end the attempt quietly (the loading dialog closes by its own timer).
 */
public class JsonResponseHandler implements IUiListener {

	@Override
	public void onComplete(Object response) {
		// A null response or one of another type fails instanceof and is dropped, so the overload
		// never receives null.
		if (response instanceof JSONObject) {
			onComplete((JSONObject) response);
		}
	}

	/**
	 * Empty by default; overriding it is the only way a subclass sees the result.
	 */
	protected void onComplete(JSONObject json) {
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
	}
}
