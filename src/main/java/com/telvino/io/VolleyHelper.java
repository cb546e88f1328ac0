/*
 * Holds process-wide Volley state in static fields: a queue for general requests, a queue for
 * images, and an ImageLoader on the image queue. The first getInstance call builds all three;
 * until then getRequestQueue and getImageRequestQueue return null, so callers must call
 * getInstance first.
 */
package com.telvino.io;

import android.content.Context;
import android.util.Log;

import com.telvino.utils.BitmapLruCache;
import com.telvino.utils.FileUtils;
import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

public class VolleyHelper {
	
	private static RequestQueue mRequestQueue;
	private static RequestQueue mImageRequestQueue;
	private static ImageLoader mImageLoader;

	private static final String CACHE_DIR = "feeds_and_images";
	/**
	 * 15 * 1024 * 1024 = 15,728,640 bytes is the limit for the on-disk cache.
	 */
	private static final int MAX_CACHE_BYTE_SIZE = 15 * 1024 * 1024;

	private static VolleyHelper sVolleyHelper = null;

	private VolleyHelper() {
	}

	/**
	 * The method is synchronized so that concurrent first calls, such as from the service thread
	 * and the UI thread, cannot set up the queues twice.
	 */
	public static synchronized VolleyHelper getInstance(Context context) {
		if (sVolleyHelper == null) {
			sVolleyHelper = new VolleyHelper();
			initVolley(context);
		}
		return sVolleyHelper;
	}

	private static void initVolley(Context context) {
		// Both queues share one network and one DiskBasedCache in the feeds_and_images directory,
		// so they read and write the same cache entries.
		Network network = new BasicNetwork(new HurlStack());
		Cache cache = new DiskBasedCache(FileUtils.getDiskCacheDir(context,
				CACHE_DIR), MAX_CACHE_BYTE_SIZE);
		if (mRequestQueue == null) {
			mRequestQueue = new RequestQueue(cache, network);
			mRequestQueue.start();
		}
		if (mImageRequestQueue == null) {
			mImageRequestQueue = new RequestQueue(cache, network);
			mImageRequestQueue.start();
		}
		initImageLoader();
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public static RequestQueue getImageRequestQueue() {
		return mImageRequestQueue;
	}

	private static void initImageLoader() {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(getImageRequestQueue(),
					new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
		}
	}

	public void startProcessingQueue(){
		mRequestQueue.start();
	}

	/**
	 * The filter accepts every request, so everything pending on the general queue is cancelled
	 * while the image queue is left alone.
	 */
	public void cancelAllPendingDownloadRequests() {
		if (mRequestQueue != null) {
			Log.d("MSG", "cancelAllPendingDownloadRequests called");
			mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
	}

	/**
	 * This halts the general queue's dispatchers until startProcessingQueue runs; both methods
	 * rely on getInstance having created the queue.
	 */
	public void stopProcessingQueue(){
		mRequestQueue.stop();
	}

	public ImageLoader getImageLoader() {
		initImageLoader();
		return mImageLoader;
	}
}
