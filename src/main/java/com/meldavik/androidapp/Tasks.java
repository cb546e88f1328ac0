/*
 * Groups static helpers and background tasks around offers, friends, the user profile and
 * listings. The adapter helpers put a freshly built offer adapter onto a list view. The AsyncTask
 * subclasses call the Myswag API off the main thread. Two of them write the result into the cached
 * user held by MySwagService in onPostExecute, and failures are sent to Crashlytics instead of the
 * caller.
 */
package com.meldavik.androidapp;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.meldavik.androidapp.Card.view.Adapter_Offer;
import com.meldavik.androidapp.Card.view.Adapter_SentOffer;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiMyswagIdRequest;
import com.meldavik.myswag.model.ApiUserEndpointUpdateUserProfileRequest;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Tasks {

    /**
     * offerList must actually be a ListView, or the cast below throws ClassCastException. Each
     * call builds a new adapter and replaces the old one.
     */
    public static void resetOfferAdapter(Listing listing, Context context, View offerList, View noOfferTag, Location location) {
        Adapter_Offer offerAdapter = new Adapter_Offer(context, listing, offerList, noOfferTag, location);
        ((ListView) offerList).setAdapter(offerAdapter);
    }

    public static void resetSentOfferAdapter(Listing listing, Context context, View sentOfferList, View noOfferTag, Location location) {
        Adapter_SentOffer offerAdapter = new Adapter_SentOffer(context, listing, sentOfferList, noOfferTag, location);
        ((ListView) sentOfferList).setAdapter(offerAdapter);
    }

    /**
     * Returns the seller's friend ids that also appear among the current user's friend ids, in the
     * seller's order. For seller [a, b, c] and current user [c, a], the result is [a, c]. If
     * either list is null, the result is an empty list.
     */
    public static List<String> getMutualFriends(List<String> sellerFriends) {
        List<String> currentUserFriends = MySwagService.getCurrentUser().getFbFriendIds();
        if (sellerFriends == null || currentUserFriends == null) {
            return new ArrayList<>();
        } else {
            // Copying first keeps retainAll from changing the caller's list.
            List<String> mutual = new ArrayList<>(sellerFriends);
            mutual.retainAll(currentUserFriends);
            return mutual;
        }
    }

    /**
     * Takes the new phone number as the first argument to execute.
     */
    public static class updateUserPhoneTask extends AsyncTask<String, Void, User> {
        @Override
        protected User doInBackground(String... params) {
            String phone = params[0];
            Myswag apiServiceHandle = MySwagService.getApiInstance();
            User retVal = null;
            try {
                ApiUserEndpointUpdateUserProfileRequest request_params = new ApiUserEndpointUpdateUserProfileRequest();
                request_params.setPhone(phone);
                Myswag.User.UpdateProfile updateRequest = apiServiceHandle.user().updateProfile(request_params);
                android.util.Log.d("phn no", "Making user profile save call");
                retVal = updateRequest.execute();
            } catch (Exception e) {
                android.util.Log.e("phn no", "EXCEPTION: updating user profile" + e.toString());
                com.crashlytics.android.Crashlytics.logException(e);
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(User user) {
            // Runs on the main thread. Only the phone field of the cached user is updated, taken
            // from the server's reply.
            if (user != null) {
                MySwagService.getCurrentUser().setPhone(user.getPhone());
            }
        }
    }

    /**
     * Replaces the cached current user with a fresh copy from the server.
     */
    public static class FetchAndSetUserObjectTask extends AsyncTask<Void, Void, User> {

        @Override
        protected User doInBackground(Void... params) {
            com.meldavik.myswag.Myswag apiServiceHandle = MySwagService.getApiInstance();
            com.meldavik.myswag.model.User retVal = null;
            try {
                Myswag.User.Current req = apiServiceHandle.user().current();
                retVal = req.execute();
            } catch (IOException e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(User user) {
            if (user != null) {
                android.util.Log.i("USERFETCH", "New user object fetched");
                MySwagService.setUser(user);
            }
        }
    }

    /**
     * Sends a takedown for the listing id passed first to execute. It has no onPostExecute, so the
     * caller gets no result, and failures are only reported.
     */
    public static class TakeDownListingIdTask extends AsyncTask<Long, Void, Void> {

        protected Void doInBackground(Long... params) {

            Long id = params[0];
            com.meldavik.myswag.Myswag apiServiceHandle = MySwagService.getApiInstance();
            com.meldavik.myswag.Myswag.Listing.Takedown req;
            com.meldavik.myswag.model.ApiMyswagIdRequest request_params = new ApiMyswagIdRequest();
            try {
                request_params.setId(id);
                req = apiServiceHandle.listing().takedown(request_params);
                android.util.Log.d("TakeDownListing", "Making taking down listing call for listing id:" + id);
                req.execute();
            } catch (IOException e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
            return null;
        }
    }
}
