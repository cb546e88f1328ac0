/*
 * Contract the host app uses to configure and drive the chat and push library; NgageManager
 * implements it.
 */
package com.telvino.api;

import android.content.Context;

public interface TelvinoApi {


    public void setUserId(String text);
    public void setHeaderColor(int color);
    public void setDarkTitle(Boolean value);
    void startChat();

    void setOnline();

    void shareId();

    void requestGcmRegistrationId(Context context);

    void shareLocation(boolean value);
}
