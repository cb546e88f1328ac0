package com.telvino.volley.toolbox;

import com.android.volley.AuthFailureError;

/**
 * An interface for interacting with auth tokens.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves an auth token.
     * @return the saved token, or null if no token exists
     * @throws AuthFailureError if authentication failed
     */
    String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided auth token.
     * @param authToken
     */
    void invalidateAuthToken(String authToken);
}
