package com.telvino.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * An interface for performing requests.
 */
public interface Network {
    /**
     * Performs the specified request.
     * @param request 
     * @return NetworkData structure
     */
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
