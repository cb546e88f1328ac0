package com.telvino.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Indicates that the server responded with an error response.
 */
@SuppressWarnings("serial")
public class ServerError extends VolleyError {
    
    /**
     * Constructor with NetworkResponse
     * @param networkResponse 
     */
    public ServerError(NetworkResponse networkResponse) {
        // Hands the server's response to VolleyError.
        super(networkResponse);
    }
    
    /**
     * Constructor with no arguments
     */
    public ServerError() {
        // For server errors that come with no response.
        super();
    }
}
