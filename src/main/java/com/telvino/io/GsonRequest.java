/*
 * A Volley request that posts a string map as form parameters and parses the reply by hand into a
 * GCMRegisterUser, whatever T is. The constructor copies the map, so later changes by the caller
 * do not alter the request. Volley calls parseNetworkResponse on a worker thread and then calls
 * deliverResponse on the main thread with the parsed result.
 */
package com.telvino.io;

import android.text.TextUtils;

import com.telvino.gcm.dto.GCMRegisterUser;
import com.telvino.gcm.dto.UserResponse;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonRequest<T> extends Request<T> {
	private final Response.Listener<T> mListener;
	private final Map<String, String> mHeaders;

	public GsonRequest(int method, String url, Class<T> clazz,
			HashMap<String, String> headers, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		mHeaders = new HashMap<String, String>(headers);
	}

	/**
	 * The map passed in as headers is returned here, so Volley sends it form-encoded in the POST
	 * body rather than as HTTP headers.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mHeaders;
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response deliverResponse	= null;
		// An absent or empty body gives a success with a null result and no cache entry, so the
		// listener receives null.
		if(response != null && response.data != null && !TextUtils.isEmpty(new String(response.data))){
		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			UserResponse userResponse = new UserResponse();
			JSONObject jsonObject				= new JSONObject(json);
			// The fields must sit under a top-level "resp" object. If it is missing, a
			// JSONException becomes a ParseError and goes to the error listener. For example,
			// {"resp":{"status":"ok"}} gives status "ok" with msg and userId null.
			jsonObject							= jsonObject.getJSONObject("resp");
			if(jsonObject.has("status"))userResponse.status	= jsonObject.getString("status");
			if(jsonObject.has("msg"))userResponse.msg	= jsonObject.getString("msg");
			if(jsonObject.has("userId"))userResponse.userId = jsonObject.getString("userId");		
			GCMRegisterUser gcmRegisterUser =	new GCMRegisterUser();
			gcmRegisterUser.response = userResponse;
			 deliverResponse	= Response.success(gcmRegisterUser,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			deliverResponse	=	Response.error(new ParseError(e));
		} catch (JSONException e) {
			e.printStackTrace();
			deliverResponse	=	Response.error(new ParseError(e));
		}
		}else{
			deliverResponse	=	Response.success(null,null);
		}
		return deliverResponse;
	}
}
