/*
 * Uploads up to four JPEG images to Google Cloud Storage, then posts a new listing with their
 * storage paths and the entered details through the Myswag listing endpoint, all off the UI
 * thread. The constructor captures the form values and prepares a post-sale dialog. doInBackground
 * runs the uploads in slot order, fills the request and calls putFeed, publishing fixed
 * percentages (10, 20, 40, 60, 80, 100) that onProgressUpdate passes to the handler's progress
 * bar. onPostExecute runs on the UI thread: on success it adds the item to the home feed, notifies
 * the handler, clears the images and may show the dialog; on a null result it shows a toast and
 * lets the user retry.
 */
package com.meldavik.androidapp;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.storage.model.StorageObject;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage;
import com.meldavik.myswag.model.FeedItem;
import com.meldavik.myswag.model.Listing;

import java.io.ByteArrayInputStream;

class AddListingTask extends AsyncTask<Void, Integer, FeedItem> {
    private Context context;
    private String priceString;
    private Boolean post_OLX;
    /**
     * Left null when the constructor gets null or an empty string, so the request then skips the
     * place field.
     */
    private String place_name;
    private String locationString;
    private String descriptionString;
    private String titleString;
    private String currencyString;
    private ItemHandler uploadItemHandler;
    /**
     * Sent as the target user only when it is non-null and non-zero.
     */
    private Long targetUser;
    private Utils.ImageStream imageStream;

    private String TAG = "AddListingTask";
    /**
     * Static, so it is shared by every task: once the dialog has been shown, later successful
     * listings skip it until the class is loaded again.
     */
    private static Boolean isFirstItemInSessionToBeSold = true;
    /**
     * Built in the constructor with its title bar removed, and shown only from onPostExecute.
     */
    private Dialog_PostSell dialog_postSell;
    private Boolean isCoinsEnabled;


    public AddListingTask(ItemHandler uploadItemHandler, Context context, String currencyString, String priceString, String locationString, String titleString, String descriptionString, Boolean post_OLX, Long target_user, Utils.ImageStream imageStream, Boolean isCoinsEnabled, String place ) {
        this.context = context;
        this.priceString = priceString;
        this.locationString = locationString;
        this.titleString = titleString;
        this.descriptionString = descriptionString;
        this.currencyString = currencyString;
        this.uploadItemHandler = uploadItemHandler;
        this.post_OLX = post_OLX;
        this.targetUser = target_user;
        this.imageStream = imageStream;
        this.isCoinsEnabled = isCoinsEnabled;
        if(place!=null && place.compareTo("")!=0)
            this.place_name = place;
        dialog_postSell = new Dialog_PostSell(context);
        dialog_postSell.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is one of the fixed percentages published by doInBackground, applied on the UI
        // thread.
        uploadItemHandler.progress.setProgress(values[0]);
    }

    @Override
    protected FeedItem doInBackground(Void... params) {
        // Stays null on any failure, and null is what onPostExecute treats as failure.
        FeedItem feedItem = null;
        Myswag apiServiceHandle = MySwagService.getApiInstance();
        ApiListingEndpointAddListingRequestMessage requestMessage = new ApiListingEndpointAddListingRequestMessage();
        StorageObject gcs_img_obj;
        String img_path;

        // Each later step reports its percentage even when its image slot is empty.
        publishProgress(10);
        ///////  STORING THE 4 IMAGES ON GOOGLE CLOUD STORAGE BUCKET AND PUTTING THE GS_PATH ON THE REQUEST PARAMS
        // IMAGE 0
        if(imageStream.imageStream0!=null) {

            // The buffered bytes of the slot are wrapped as JPEG stream content for the upload.
            InputStreamContent mediaContent = new InputStreamContent("image/jpeg", new ByteArrayInputStream(imageStream.imageStream0.toByteArray()));
            try {
                gcs_img_obj = GoogleCloudStorageHelper.uploadFile(context, mediaContent);
                // the storage path goes into the request, Base64-encoded for the first image
                img_path = GoogleCloudStorageHelper.BUCKET_NAME + "/" + gcs_img_obj.getName();
                Log.i(TAG, "uploaded image 0: " + img_path);
                requestMessage.setImageGsPath(Base64.encodeToString(img_path.getBytes(), Base64.DEFAULT));
            } catch (Exception e) {
                Crashlytics.log(Log.ERROR, "ERROR", "Error uploading file " + e.toString());
                Crashlytics.logException(e);
                // Returning null abandons the whole listing: no later image is uploaded, no
                // request is sent, and onPostExecute offers a retry.
                return null;
            }
        }
        publishProgress(20);
        //IMAGE 1
        if(imageStream.imageStream1!=null) {
            InputStreamContent mediaContent = new InputStreamContent("image/jpeg", new ByteArrayInputStream(imageStream.imageStream1.toByteArray()));
            try {
                gcs_img_obj = GoogleCloudStorageHelper.uploadFile(context, mediaContent);
                img_path = GoogleCloudStorageHelper.BUCKET_NAME + "/" + gcs_img_obj.getName();
                Log.i(TAG, "uploaded image 1: " + img_path);
                // Secondary images are sent as plain paths with a leading slash, unlike image 0;
                // for bucket "b" and object "x" this gives "/b/x".
                requestMessage.setImageGsPathSec1("/"+img_path);

            } catch (Exception e) {
                Crashlytics.log(Log.ERROR, "ERROR", "Error uploading file " + e.toString());
                Crashlytics.logException(e);
                return null;
            }
        }
        publishProgress(40);
        //IMAGE 2
        if(imageStream.imageStream2!=null) {
            InputStreamContent mediaContent = new InputStreamContent("image/jpeg", new ByteArrayInputStream(imageStream.imageStream2.toByteArray()));
            try {
                gcs_img_obj = GoogleCloudStorageHelper.uploadFile(context, mediaContent);
                img_path = GoogleCloudStorageHelper.BUCKET_NAME + "/" + gcs_img_obj.getName();
                Log.i(TAG, "uploaded image 2: " + img_path);
                requestMessage.setImageGsPathSec2("/"+img_path);
            } catch (Exception e) {
                Crashlytics.log(Log.ERROR, "ERROR", "Error uploading file " + e.toString());
                Crashlytics.logException(e);
                return null;
            }
        }
        publishProgress(60);
        //IMAGE 3
        if(imageStream.imageStream3!=null) {
            InputStreamContent mediaContent = new InputStreamContent("image/jpeg", new ByteArrayInputStream(imageStream.imageStream3.toByteArray()));
            try {
                gcs_img_obj = GoogleCloudStorageHelper.uploadFile(context, mediaContent);
                img_path = GoogleCloudStorageHelper.BUCKET_NAME + "/" + gcs_img_obj.getName();
                Log.i(TAG, "uploaded image 3: " + img_path);
                requestMessage.setImageGsPathSec3("/"+img_path);
            } catch (Exception e) {
                Crashlytics.log(Log.ERROR, "ERROR", "Error uploading file " + e.toString());
                Crashlytics.logException(e);
                return null;
            }
        }
        // Reached once every image present has been stored.
        publishProgress(80);

        //OTHER DETAILS
        requestMessage.setGeoLocation(locationString);
        // The price is parsed in base 10, so "250" becomes 250, while a string such as "2.5" or ""
        // throws NumberFormatException here.
        requestMessage.setPrice(Long.parseLong(priceString, 10));
        requestMessage.setTitle(titleString);
        requestMessage.setDescription(descriptionString);
        requestMessage.setPriceCurrency(currencyString);
        requestMessage.setPostOLX(post_OLX);
        requestMessage.setIsCoinsAccepted(isCoinsEnabled);
        // Optional fields are added only when meaningful: the place when non-empty, the target
        // user when non-null and non-zero.
        if(place_name!=null && place_name.compareTo("")!=0)
            requestMessage.setGeoLocationPlace(place_name);
        if(targetUser!= null && targetUser!=0 )
            requestMessage.setTargetUser(targetUser);
        //Network hit
        try {
            Log.i(TAG, "Inside AddListingTask -> currencyString: " + currencyString + ", priceString: " + priceString + ", locationString: " + locationString + ", descriptionString: " + descriptionString + ", post_OLX: " + post_OLX.toString() + ", titleSring: " + titleString + " place_name" + place_name);
            // execute blocks this background thread until the server returns the created feed
            // item.
            Myswag.Listing.PutFeed req = apiServiceHandle.listing().putFeed(requestMessage);
            feedItem = req.execute();

            // Only reached when execute returns without throwing.
            publishProgress(100);

        } catch (Exception e) {
            // A failed network call is logged and leaves feedItem null.
            Crashlytics.log(Log.ERROR, "EXCEPTION", e.toString());
            Crashlytics.logException(e);
        }
        return feedItem;
    }

    @Override
    protected void onPostExecute(FeedItem feedItem) {
        Log.i(TAG,"ADD Listing task on post execute");
        if (feedItem != null) {
            Log.i(TAG,"Item POSTED -> Listing-ID: "+feedItem.getItemId().toString()+", currencyString: " + currencyString + ", priceString: " + priceString + ", locationString: " + locationString + ", descriptionString: " + descriptionString + ", post_OLX: " + post_OLX.toString() + ", titleSring: " + titleString + " ");
            Listing listing = feedItem.getItemListing();
            // Copies the feed item's id onto the nested listing and the seller id onto its seller
            // object before the listing is handed on.
            listing.setId(feedItem.getId());
            listing.getSeller().setId(listing.getSellerId());
            // The context must be an Activity_Home; any other context makes this cast throw
            // ClassCastException.
            Activity_Home act_home = (Activity_Home) context;
            act_home.addFeedItem(feedItem);
            uploadItemHandler.onSuccess(listing);
            // Images are cleared only after success, so a failed attempt keeps them for the retry.
            imageStream.clearImageStream();
            if(isFirstItemInSessionToBeSold)
            {
                dialog_postSell.setListing(listing);
                dialog_postSell.show();
                isFirstItemInSessionToBeSold = false;
            }

        } else {
            Log.e(TAG,"Item ERROR -> priceString: " + priceString + ", locationString: " + locationString + ", descriptionString: " + descriptionString + ", titleSring: " + titleString + " ");

            Toast.makeText(context, "Item not added, please try again.", Toast.LENGTH_SHORT).show();
            // Lets the handler offer the same upload again.
            uploadItemHandler.allowRetry();
        }
    }
}
