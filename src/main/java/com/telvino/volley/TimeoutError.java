package com.telvino.volley;

import com.android.volley.VolleyError;

/**
 * Indicates that the server took too long to respond.
 */
@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {
}
