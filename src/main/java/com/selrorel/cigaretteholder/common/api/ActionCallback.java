/*
 * Callback that reports only whether an asynchronous request succeeded or failed.
 */
package com.selrorel.cigaretteholder.common.api;

public interface ActionCallback {
    void onFailure();

    void onSuccess();
}
