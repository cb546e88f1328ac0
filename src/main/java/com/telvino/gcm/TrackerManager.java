/*
 * Reports push and session analytics to a tracking server as Volley POST requests. Both senders
 * follow the same order: call VolleyHelper.getInstance so the shared queue exists, collect the API
 * key, GCM registration id and user id from NgageGCMHelper, put them and the event fields into a
 * map that GsonRequest sends as form parameters, then enqueue the request tagged "GCM". Responses
 * are only logged.
 */
package com.telvino.gcm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telvino.api.NgageManager;
import com.telvino.gcm.dto.GCMRegisterUser;
import com.telvino.io.GsonRequest;
import com.telvino.io.VolleyHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

public class TrackerManager {

    /**
     * These codes are sent as the pn_stat decimal string; for example, PN_POSTED becomes "1003".
     */
    public interface PnStatus{
        int PN_RECEIVED = 1000;
        int PN_OPENED = 1001;
        int PN_DISCARDED = 1002;
        int PN_POSTED = 1003;
    }

	public static void sendSessionEvents(final Context context,long appOPenTime,long appCloseTime){
		// The queue is created lazily inside getInstance, so without this call getRequestQueue
		// could return null.
		VolleyHelper.getInstance(context);
		String appEngageId = NgageGCMHelper.getAppEngageId(context);
		String gcmRegId = NgageGCMHelper.getRegistrationId(context);
		RequestQueue queue = VolleyHelper.getRequestQueue();
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("api_key",appEngageId);
		header.put("gcm_id", gcmRegId);
		header.put("user_id", NgageGCMHelper.getUserId(context));
		// Both timestamps are sent as decimal strings of the longs the caller passes, in whatever
		// unit the caller uses.
		header.put("app_open_timestamp",String.valueOf(appOPenTime));
		header.put("app_close_timestamp", String.valueOf(appCloseTime));
		GsonRequest gsonRequest = new GsonRequest<GCMRegisterUser>(Request.Method.POST,NgageManager.serverUrl("https://dashboard.tracker.example/gcm/track_user_engagement/"),GCMRegisterUser.class,header,getEventTrackSuccessListener(context),getEventTrackFailListener());
		gsonRequest.setTag("GCM");
		queue.add(gsonRequest);
	}

    private static void sendEvents(final Context context,String pnid,int pnStus,String location){
        VolleyHelper.getInstance(context);
        String appEngageId = NgageGCMHelper.getAppEngageId(context);
        String gcmRegId = NgageGCMHelper.getRegistrationId(context);
        RequestQueue queue = VolleyHelper.getRequestQueue();
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("api_key",appEngageId);
        header.put("pn_id", pnid);
        header.put("gcm_id", gcmRegId);
        header.put("pn_stat",String.valueOf(pnStus));
        header.put("user_id", NgageGCMHelper.getUserId(context));
        // The public overload passes an empty location, so calls made through it never take this
        // branch.
        if(!TextUtils.isEmpty(location)){
            header.put("location","");
        }
        GsonRequest gsonRequest = new GsonRequest<GCMRegisterUser>(Request.Method.POST,NgageManager.serverUrl("https://dashboard.tracker.example/gcm/track_push/"),GCMRegisterUser.class,header,getEventTrackSuccessListener(context),getEventTrackFailListener());
        // The "GCM" tag lets these requests be cancelled as a group with
        // RequestQueue.cancelAll(tag).
        gsonRequest.setTag("GCM");
        queue.add(gsonRequest);
    }

    public static void sendEvents(final Context context,String pnid, int pnStus){
        sendEvents(context,pnid,pnStus,"");
    }

    private static Response.ErrorListener getEventTrackFailListener(){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error body is logged only when the server sent one. Timeouts and
                // no-connection errors carry no networkResponse and produce no log.
                if(volleyError != null && volleyError.networkResponse!= null && volleyError.networkResponse.data != null){
                    String response = new String(volleyError.networkResponse.data);
                    Log.d("Response",response);
                }
            }
        };
    }

    private static Response.Listener getEventTrackSuccessListener(final Context context){
        return new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                Log.d("Response","Success");
            }
        };
    }

}
