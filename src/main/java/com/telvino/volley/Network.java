package com.telvino.volley;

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
