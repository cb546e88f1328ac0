package com.telvino.volley;

/**
 * Indicates that the server took too long to respond.
 */
@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {
}
