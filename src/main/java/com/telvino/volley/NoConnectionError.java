package com.telvino.volley;

import com.android.volley.NetworkError;

/**
 * Indicates that there was no connection with the server.
 */
@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    
    /**
     * Constructor with no arguments
     */
    public NoConnectionError() {
        super();
    }
    
    /**
     * Constructor with Throwable
     * @param exception
     */
    public NoConnectionError(Throwable exception) {
        // Keeps the underlying cause for callers that inspect it.
        super(exception);
    }
}
