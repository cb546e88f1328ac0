package com.telvino.volley;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Interface for delivering responses.
 */
public interface ResponseDelivery {
    /**
     * Parses NetworkData and posts request
     * @param request 
     * @param response 
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * Parses NetworkData and posts request with callback to run
     * @param request 
     * @param response 
     * @param runnable Callback to run
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * Posts error for request
     * @param request 
     * @param error 
     */
    public void postError(Request<?> request, VolleyError error);
}
