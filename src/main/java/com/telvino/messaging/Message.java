package com.telvino.messaging;

/**
 * One chat row. The type picks the row layout in MessageAdapter (0 message, 1 log, 2 action,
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
        private final Message mMessage = new Message();

        public Builder(int type) {
            mMessage.mType = type;
        }

        public Builder username(String username) {
            mMessage.mUsername = username;
            return this;
        }

        public Builder message(String message) {
            mMessage.mMessage = message;
            return this;
        }

        public Builder time(String time) {
            mMessage.mTime = time;
            return this;
        }

        public Builder image(String localImagePath) {
            mMessage.mBitmap = localImagePath;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            mMessage.mImageUrl = imageUrl;
            return this;
        }

        public Message build() {
            return mMessage;
        }
    }
}
