/*
 * Holds the status, msg and userId read from "resp"; keys that are absent stay null.
 */
package com.telvino.gcm.dto;

public class UserResponse {
	public String status;
	public String msg;
	public String userId;
}
