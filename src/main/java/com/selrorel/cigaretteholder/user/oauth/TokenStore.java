package com.selrorel.cigaretteholder.user.oauth;

import com.selrorel.cigaretteholder.user.auth.QqAuthStore;

/** The register screen's name for the QQ sign-in store (the same store as QqAuthStore). */
public class TokenStore extends QqAuthStore {
}
