/*
 * Shows a single image taken from the launching intent, either decoded from a local file or loaded
 * from a URL through Volley. onCreate sets up an ImageLoader with an LRU bitmap cache and then
 * calls setImage, which reads the extras to pick the source.
 */
package com.telvino.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.telvino.gcm.R;
import com.telvino.io.VolleyHelper;
import com.telvino.utils.BitmapLruCache;
import com.telvino.utils.CustomNetworkImageView;
import com.android.volley.toolbox.ImageLoader;

public class ImageViewer extends Activity {

    public static final String INTENT_EXTRA_BITMAP_URL = "imageurl";
    public static final String INTENT_EXTRA_BITMAP_LOCAL_PATH = "bitmapLocalPath";
    public static final String INTENT_EXTRA_IS_IMAGE_URL = "is_image_url";

    private CustomNetworkImageView mImageView;
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telvino_activity_image_viewer);
        mImageView = (CustomNetworkImageView)findViewById(R.id.telvino_image);
        mImageLoader = new ImageLoader(VolleyHelper.getImageRequestQueue(),
                new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        setImage();
    }

    private void setImage() {
        Intent intent = getIntent();
        // When the flag is missing, it defaults to true, so the URL path is taken. If the flag is
        // true but no URL extra is present, no image is set.
        boolean isImageURl = intent.getBooleanExtra(INTENT_EXTRA_IS_IMAGE_URL, true);

        if(!isImageURl) {
            String bitmapLocalPath = intent.getStringExtra(INTENT_EXTRA_BITMAP_LOCAL_PATH);
            // decodeFile returns null when the path cannot be decoded, and that null is passed to
            // the view unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(bitmapLocalPath);
            mImageView.setLocalImageBitmap(bitmap);

        }  else if (intent.hasExtra(INTENT_EXTRA_BITMAP_URL)) {
            String imageurl = intent.getStringExtra(INTENT_EXTRA_BITMAP_URL);
            mImageView.setImageUrl(imageurl, mImageLoader);
        }
    }

}
