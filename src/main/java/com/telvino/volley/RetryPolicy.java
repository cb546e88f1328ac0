package com.telvino.volley;

import com.android.volley.VolleyError;

/**
 * Retry policy for a request.
 */
public interface RetryPolicy {

    /**
     * Returns the current timeout.
     * @return timeout
     */
    int getCurrentTimeout();

    /**
     * Returns the current retry count.
     * @return count
     */
    int getCurrentRetryCount();

    /**
     * Prepares for the next retry.
     * @param error 
     * @throws VolleyError If the retry should be aborted
     */
    void retry(VolleyError error) throws VolleyError;
}
