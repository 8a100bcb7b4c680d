// Stand-in for the Tencent QQ Connect SDK: the result listener (IUiListener, obfuscated name b).
package com.tencent.tauth;

/** Told how a QQ call ended: onComplete with the reply (a JSONObject), onError, or onCancel. */
public interface b {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
