/*
 * Holds the server base addresses and, in SocketKey, the Socket.IO event names and JSON field
 * names the chat screen sends and reads.
 */
package com.telvino.messaging;

public class Constants {
    public static final String CHAT_URL = "https://dashboard.vendor.example";
    public static final String BASE_URL = "https://dashboard.vendor.example";

    /**
     * Fields of an interface are implicitly public static final, so implementing it brings every
     * key in unqualified.
     */
    public interface SocketKey {
        String LOGIN = "login";
        String NEW_MESSAGE = "new message";
        String NEW_IMAGE = "new image";
        String USER_LEFT = "user left";
        String ADD_USER = "add user";
        String ALL_DATA = "all data";
        String JOIN = "join";
        String TYPING = "typing";
        String STOP_TYPING = "stop typing";

        //Parameter names
        String USER_ID = "userId";
        String API_KEY = "api_key";
        String DEVICE = "device";
        /**
         * ROLL is the join field whose value is ROLL_CLIENT.
         */
        String ROLL = "roll";
        String ROLL_CLIENT = "client";
        String USERNAME = "username";
        String MESSAGE = "message";
        String IMAGE = "image";
        String NUMBER_OF_USERS = "numUsers";
        String HISTORY_DATA = "historyData";
        String ADMIN_NAME = "admin_name";
        String TEXT = "text";
        String TIMESTAMP = "timestamp";
        /**
         * History entries with this field equal to "1" are the user's own messages.
         */
        String CMSG = "c_msg";
        String IMAGE_APPEND_URL = "image_append_url";
        String DEVICE_MFC = "device_mfc";
        String DEVICE_MODEL = "device_model";
    }
}
