package com.telvino.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView that can also show a bitmap decoded from a local file. The last of
 * setLocalImageBitmap and setImageUrl decides what is shown.
 */
public class CustomNetworkImageView extends NetworkImageView {

    private Bitmap mLocalBitmap;
    private boolean mShowLocal;

    public CustomNetworkImageView(Context context) {
        super(context);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalImageBitmap(Bitmap bitmap) {
        mLocalBitmap = bitmap;
        mShowLocal = bitmap != null;
        setImageBitmap(bitmap);
        requestLayout();
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mShowLocal = false;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // NetworkImageView clears the image on layout when it has no url; the local bitmap comes back.
        super.onLayout(changed, left, top, right, bottom);
        if (mShowLocal) {
            setImageBitmap(mLocalBitmap);
        }
    }
}
