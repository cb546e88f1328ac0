/*
 * Groups the library's keys and codes into nested interfaces: bundle and preference keys, push
 * message types, push status and registration codes, and manifest meta-data keys with their enable
 * and disable values.
 */
package com.telvino.gcm;

/**
 * This class holds the library's constants.
 */

public class Constants {

    /**
     * HEADER_COLOR and TEXT_COLOR are keys in the chat_pref preferences; the other keys are read
     * from push intent extras by NgageGCMHelper.
     */
    public interface BundleKeys{
        String IS_FROM_PUSH = "com.telvino.gcm.from_push";
        String NOTIFICATION_TYPE = "com.telvino.gcm.type";
        String body = "com.telvino.gcm.body";
        String HEADING = "com.telvino.gcm.heading";
        String Image_URL = "com.telvino.gcm.img_url";
        String VIDEO_URL = "com.telvino.gcm.vid_url";
        String NOTIFICATION_ID = "com.telvino.gcm.notification_id";
        public static final String HEADER_COLOR = "com.telvino.headercolor";
        public static final String TEXT_COLOR = "com.telvino.textrcolor";
    }

    public interface GCMType{
        String TEXT = "text";
        String IMAGE = "img";
        String VIDEO = "vid";
        String DEEPLINKING = "deeplinking";

    }

    public interface PNStat {

        int RECEIVED_SUCCESSFULLY = 0;
        int CLICKED = 1;
        int DISCARDED = 2;
    }

    public interface PNRegistration{
        int SUCCESSFULL = 0;
        int FAILED = 1;
    }

    /**
     * NgageGCMHelper reads these from application meta-data and returns ENABLE for any key that is
     * missing or empty.
     */
    public interface MetaTagKeys{
        public static final String GCM_ID = "gcm_sender_id";
        public static final String GCM_LAUNCH_ACTIVITY = "gcm_launching_activity";
        public static final String TELVINO_ID = "telvino_id";
        public static final String GCM_NOTIFICATION_ACCESS = "gcm_enable_notification_access";

    }

    /**
     * The notification-access value is lower-cased and compared with these, and any other value
     * counts as disabled.
     */
    public interface MetaTagValues{
        public static final String ENABLE = "enable" ;
        public static final String DISABLE = "disable";
    }
}
