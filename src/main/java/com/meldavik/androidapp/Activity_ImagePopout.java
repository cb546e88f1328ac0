/*
 * Shows one image full-screen in a zoomable Fresco view, using the URL and title passed in the
 * intent extras. A screen-sized low-resolution version loads first while the full one downloads
 * behind a progress bar, and a failed load can be retried with a tap. The home arrow closes the
 * screen.
 */
package com.meldavik.androidapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meldavik.androidapp.Views.ZoomableView.ZoomableDraweeView;

public class Activity_ImagePopout extends ActionBarActivity {

    private ZoomableDraweeView imageview;
    private String TAG = "Activity_ImagePopout";
    private String imageURL = null;
    private String title = null;
    public Context context;
    public Dialog d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        imageview = (ZoomableDraweeView)findViewById(R.id.myimage);
        Intent intent = getIntent();
        // Neither extra is checked; a missing "title" makes the action bar title null.
        imageURL = intent.getStringExtra("URL");
        title = intent.getStringExtra("title");
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        ProgressBarDrawable progressBarDrawable = new ProgressBarDrawable();
        progressBarDrawable.setColor(getResources().getColor(R.color.Purple)); // setting the color of progress bar
        progressBarDrawable.setPadding(0); // setting padding
        progressBarDrawable.setBackgroundColor(getResources().getColor(R.color.White));
        progressBarDrawable.setBarWidth(5);
        // The image fades in over 300 ms, under a 5-pixel purple progress bar on a white
        // background.
        GenericDraweeHierarchy hierarchy = builder
                .setFadeDuration(300)
                .setProgressBarImage(progressBarDrawable)
                .build();
        imageview.setHierarchy(hierarchy);
        // The main request asks for the optimized "s0" URL and the low-resolution request for a
        // URL sized to the screen; passing the old controller lets Fresco reuse it.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(Utils.getOptimizedImageUrl(imageURL, "s0")))
                .setTapToRetryEnabled(true)
                .setLowResImageRequest(ImageRequest.fromUri(Utils.getScreenDimUrl(imageURL, getApplicationContext())))
                .setOldController(imageview.getController()).build();
        imageview.setController(controller);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar bar = getSupportActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Purple)));
        bar.setDisplayHomeAsUpEnabled(true);     //show the arrow
        bar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        bar.setTitle(title);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnvalue;
        // The home arrow finishes the activity, returning to whichever screen opened it; other
        // items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                returnvalue = true;
                break;
            default:
                returnvalue = super.onOptionsItemSelected(item);
                break;
        }
        return returnvalue;
    }
}
