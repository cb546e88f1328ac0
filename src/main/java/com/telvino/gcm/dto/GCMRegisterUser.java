/*
 * Wraps the reply that GsonRequest parses from a tracking response.
 */
package com.telvino.gcm.dto;

public class GCMRegisterUser {
	public UserResponse response;
}
