// Stand-in for the Facebook SDK 3.x LoginButton: a click opens a Session with the installation's
// access token and makes it the active one. The screen reads it on its next onResume, as it does
// when Facebook's own login screen returns.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

public class LoginButton extends Button {

    private List<String> readPermissions;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Session session = new Session(getContext());
                session.open();
                Session.setActiveSession(session);
                Log.i("LoginButton", "session opened with permissions " + readPermissions);
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }
}
