// Stand-in for the Tencent QQ Connect SDK: the result listener under its real name (IUiListener); the same thing as b.
package com.tencent.tauth;

public interface IUiListener extends b {
}
