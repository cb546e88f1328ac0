package com.telvino.gcm.dto;

/**
 * Push payload as built by FileUtils.getGCMMessage. isTelvino defaults to false, so items that
 * are not marked are ignored by the service.
 */
public class GCMItem {
	public String notification_id;
	public String type;
	public String heading;
	public String body;
	public String img_url;
	public String vid_url;
	public String uri;
	public boolean isTelvino	=	false;
}
