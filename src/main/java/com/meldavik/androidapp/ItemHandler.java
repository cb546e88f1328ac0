/*
 * Drives one listing upload, shown as a progress row inside a container layout. The constructor
 * stores the posting fields, keeping target_user only when it is non-null and non-zero, and place
 * only when it is non-empty. startUploadTask adds the row, fills it with the title and a preview
 * decoded from the first image stream, and hands this handler and the fields to AddListingTask.
 * onSuccess fades the row out and removes it. allowRetry swaps the progress bar for a retry view
 * whose click starts the task again with the same fields.
 */
package com.meldavik.androidapp;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.meldavik.myswag.model.Listing;

public class ItemHandler {

    //UI views
    ImageView imgView = null;
    ProgressBar progress = null;
    TextView title = null;
    TextView retryView = null;

    //posting options
    private Boolean isCoinsEnabled=false;
    private String place=null;
    private Long target_user=null;
    private boolean post_OLX=false;

    private String TAG = "ItemHandler";
    private View progressUploadView;
    private LinearLayout progressbox;
    private LinearLayout tagFill;
    //posting params
    private String currencyString;
    private String priceString;
    private String locationString;
    private String titleString;
    private String descriptionString;
    private Context context;
    private LinearLayout containerLayout;
    private Utils.ImageStream imageStream;


    /**
     * Every field passed in is reused unchanged by both the first upload and each retry.
     */
    public ItemHandler(View child, LinearLayout containerLayout, Context c, String currency, String price, String location, String title, String description, Boolean post_to_OLX, Long target_user, Utils.ImageStream imageStream, Boolean isCoinsEnabled, String place){
        priceString = price;
        locationString = location;
        titleString = title;
        descriptionString = description;
        currencyString = currency;
        context=c;
        this.containerLayout=containerLayout;
        progressUploadView=child;
        post_OLX=post_to_OLX;
        // Zero counts as no target, so a target_user of 0L leaves the field null.
        if(target_user!=null && target_user!=0)
            this.target_user = target_user;
        this.imageStream=imageStream;
        this.isCoinsEnabled=isCoinsEnabled;
        // An empty place string is treated as unset and leaves the field null.
        if(place!=null && place.compareTo("")!=0)
            this.place=place;
    }


    /**
     * Call this once per handler; a second call would add the same row to the container again.
     */
    public void startUploadTask() {

        try{
        // ADD PROGRESS SCREEN
        containerLayout.addView(progressUploadView);

        imgView = (ImageView) progressUploadView
                .findViewById(R.id.uploadingImage); 
        progress = (ProgressBar) progressUploadView
                .findViewById(R.id.progressBar);
        title = (TextView) progressUploadView
                .findViewById(R.id.uploadingTitle);
        title.setText("Posting \"" + titleString + "\"");

            // Only imageStream0 is previewed; if it is null this line throws into the catch below.
            byte[] bitmapdata = imageStream.imageStream0.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0,
                    bitmapdata.length);
            imgView.setImageBitmap(bitmap);

            Log.i(TAG,"Uploadhandler Calling AddListingTask -> currencyString: " + currencyString + ", priceString: "
                    + priceString + ", locationString: " + locationString + ", descriptionString: " + descriptionString + ", titleSring: " + titleString + " target_user:" + target_user + " Place" + place );
            // CALL ASYNC TASK TO SAVE THE DATA
            new AddListingTask(ItemHandler.this, context, currencyString,
                    priceString, locationString, titleString, descriptionString,post_OLX,target_user,imageStream,isCoinsEnabled,place).execute();
            }
        catch(Exception e){

            Crashlytics.logException(e);
            // Offers the retry, which tells the user when the image is missing.
            allowRetry();

        }
    }

    /**
     * The listing argument is not used; success only removes the row.
     */
    public void onSuccess(Listing listing) {
        destroy();
    }

    private void destroy(){
        try {
            // The row fades to transparent over 500 ms, and both the end and cancel callbacks
            // remove it from its parent, so a cancelled fade still removes it.
            progressUploadView.animate().setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ((LinearLayout) progressUploadView.getParent())
                            .removeView(progressUploadView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ((LinearLayout) progressUploadView.getParent())
                            .removeView(progressUploadView);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).alpha(0).setDuration(500).start();
        }
        catch(Exception e){
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
    /**
     * The views are looked up from the row itself, so this works even when startUploadTask failed
     * before storing its view fields.
     */
    public void allowRetry(){
        retryView= (TextView)progressUploadView
                .findViewById(R.id.retryImage);
        progress = (ProgressBar)progressUploadView
                .findViewById(R.id.progressBar);
        progress.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
        retryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(TAG, "RETRYING -> currencyString: " + currencyString
                        + ", priceString: " + priceString + ", locationString: "
                        + locationString + ", descriptionString: "
                        + descriptionString + ", titleSring: " + titleString
                        + " ");
                progress.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                // The task restarts only when the first image stream is present; otherwise a toast
                // tells the user the image is missing.
                if (imageStream.imageStream0!=null) {

                    new AddListingTask(ItemHandler.this, context, currencyString,
                            priceString, locationString, titleString,
                            descriptionString,post_OLX,target_user,imageStream,isCoinsEnabled,place).execute();
                } else {
                    Toast.makeText(context, "Image not added, please try again .", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
