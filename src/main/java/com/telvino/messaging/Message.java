package com.telvino.messaging;

/**
 * One chat row. The type picks the row layout in MessageAdapter1 (0 message, 1 log, 2 action,
 * 3 own message, 4 image, 5 own image). The bitmap is the path of a local image file, the image
 * url a server address.
 */
public class Message {

    private int mType;
    private String mMessage;
    private String mUsername;
    private String mTime;
    private String mBitmap;
    private String mImageUrl;

    private Message() {
    }

    public int getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getTime() {
        return mTime;
    }

    public String getBitmap() {
        return mBitmap;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public static class Builder {
        private final int mType;
        private String mUsername;
        private String mMessage;
        private String mTime;
        private String mBitmap;
        private String mImageUrl;

        public Builder(int type) {
            mType = type;
        }

        public Builder username(String username) {
            mUsername = username;
            return this;
        }

        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder time(String time) {
            mTime = time;
            return this;
        }

        public Builder image(String localImagePath) {
            mBitmap = localImagePath;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public Message build() {
            Message message = new Message();
            message.mType = mType;
            message.mUsername = mUsername;
            message.mMessage = mMessage;
            message.mTime = mTime;
            message.mBitmap = mBitmap;
            message.mImageUrl = mImageUrl;
            return message;
        }
    }
}
