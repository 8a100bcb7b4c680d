/*
 * Upload callback; on success FileUploadHandler passes the response's info string.
 */
package com.selrorel.cigaretteholder.common.api;

public interface FileCallback {
    void onFailure();

    void onSuccess(Object obj);
}
