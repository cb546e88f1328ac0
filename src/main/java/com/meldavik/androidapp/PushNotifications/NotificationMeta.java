package com.meldavik.androidapp.PushNotifications;

/**
 * The "meta" JSON of a push, read with Gson: the one id that says what a tap opens.
 */
public class NotificationMeta {
    private String conversation_id;
    private String listing_id;
    private String order_key;
    private String user_id;

    public String getConversation_id() {
        return conversation_id;
    }

    public String getListing_id() {
        return listing_id;
    }

    public String getOrder_key() {
        return order_key;
    }

    public String getUser_id() {
        return user_id;
    }
}
