package com.telvino.volley;

import com.android.volley.VolleyError;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class Response<T> {

    /**
     * Callback interface for delivering parsed responses.
     */
    public interface Listener<T> {
        /**
         * Called when a response is received.
         * @param response 
         */
        public void onResponse(T response);
    }

    /**
     * Callback interface for delivering error responses.
     */
    public interface ErrorListener {
        /**
         * Callback method that an error has been occurred with the
         * provided error code and optional user-readable message.
         * @param error 
         */
        public void onErrorResponse(VolleyError error);
    }

    /**
     * Parsed response
     */
    public final T result;

    /**
     * Cache metadata for this response, or null if the response is not cacheable.
     */
    public final Cache.Entry cacheEntry;

    /**
     * Detailed error information
     */
    public final VolleyError error;

    /**
     * True if this response was a soft-expired one and a second one MAY be coming.
     */
    public boolean intermediate = false;

    /**
     * Get success Response
     * @param result object
     * @param cacheEntry 
     * @return Response
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        // cacheEntry may be null when the result should not be cached.
        return new Response<T>(result, cacheEntry);
    }

    /**
     * Returns a failed response containing the given error code and an optional
     * localized message displayed to the user.
     * @param error
     * @return Response
     */
    public static <T> Response<T> error(VolleyError error) {
        // Error responses always carry a null result and a null cacheEntry.
        return new Response<T>(error);
    }

    /**
     * Constructor with error
     */
    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /**
     * Constructor with result
     */
    private Response(T result, Cache.Entry cacheEntry) {
        // Exactly one of result or error is set by each constructor. A success may still carry a
        // null result.
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * Returns whether this response is considered successful.
     * @return true or false
     */
    public boolean isSuccess() {
        // Success depends only on error being null, not on result.
        return error == null;
    }
}
