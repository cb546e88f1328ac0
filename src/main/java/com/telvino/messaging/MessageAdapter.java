/*
 * Adapts a list of Message objects to rows in six layouts chosen by each message's type, reusing
 * inflated rows through a ViewHolder tag. Each row fills whichever of its text, time, image and
 * icon views exist in that layout, skipping absent ones. Images come either from a local file path
 * or from a URL loaded through a Volley ImageLoader backed by an LRU bitmap cache. Tapping an
 * image opens ImageViewer with the path or URL.
 */
package com.telvino.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvino.gcm.R;
import com.telvino.io.VolleyHelper;
import com.telvino.ui.ImageViewer;
import com.telvino.utils.BitmapLruCache;
import com.telvino.utils.CustomNetworkImageView;
import com.telvino.utils.FileUtils;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.util.List;

public class MessageAdapter extends ArrayAdapter<Message> {

	/**
	 * Palette indexed by the hash in getUsernameColor.
	 */
	private int[] mUsernameColors;
	/**
	 * One loader and cache per adapter, shared by every row it renders.
	 */
	private ImageLoader mImageLoader;

	public MessageAdapter(Context context, List<Message> messages) {
		super(context, 0, messages);
		mUsernameColors = context.getResources().getIntArray(
				R.array.username_colors);
		mImageLoader = new ImageLoader(VolleyHelper.getImageRequestQueue(),
				new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));

	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value Message.getType returns, since recycled views are grouped by
		// type; types 0 to 5 map to the layouts in getView.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final int type = getItemViewType(position);

		if (convertView == null) {
			int layout = 0;
			// Layout chosen by message type
			switch (type) {
			case 0:
				layout = R.layout.telvino_item_message;
				break;
			case 1:
				layout = R.layout.telvino_item_log;
				break;
			case 2:
				layout = R.layout.telvino_item_action;
				break;
			case 3:
				layout = R.layout.telvino_item_self_message;
				break;
			case 4:
				layout = R.layout.telvino_item_image_msg;
				break;
			case 5:
				layout = R.layout.telvino_item_self_image_msg;
				break;
			}
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					layout, parent, false);
			holder = new ViewHolder();
			// Layouts differ, so some of these lookups return null, and each setter below checks
			// for null before using its view.
			holder.mTimeView = (TextView) convertView
					.findViewById(R.id.telvino_time);
			holder.mUsernameView = (TextView) convertView
					.findViewById(R.id.telvino_username);
			holder.mMessageView = (TextView) convertView
					.findViewById(R.id.telvino_message);
			holder.mAppIcon = (ImageView) convertView
					.findViewById(R.id.telvino_chat_icon);
			holder.mNetworkImageView = (CustomNetworkImageView) convertView
					.findViewById(R.id.telvino_image);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Message message = getItem(position);
		setMessage(holder.mMessageView, message.getMessage());
		setUsername(holder.mUsernameView, message.getUsername());
		setTime(holder.mTimeView, message.getTime());
		// The local bitmap is applied before the URL, so when a message has both, the URL image
		// and its click listener replace the local ones.
		setLocalImage(holder.mNetworkImageView, message.getBitmap());
		setImage(holder.mNetworkImageView, message.getmImageUrl());
		setAppIcon(holder.mAppIcon);

		return convertView;
	}

	public void setUsername(TextView usernameView, String username) {
		if (usernameView != null) {
			usernameView.setText(username);
		}
	}

	public void setMessage(TextView messageView, String message) {
		if (messageView != null) {
			messageView.setText(message);
			Linkify.addLinks(messageView, Linkify.WEB_URLS);
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	public void setImage(CustomNetworkImageView networkImageView,
			final String imageUrl) {
		if (networkImageView != null && imageUrl != null) {
			networkImageView.setImageUrl(imageUrl, mImageLoader);
			networkImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleImageClick(v.getContext(), imageUrl, null);
				}
			});
		}
	}

	public void setLocalImage(CustomNetworkImageView networkImageView,
			final String localImagePath) {
		if (networkImageView != null && localImagePath != null) {
			File imgFile = new File(localImagePath);
			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
						.getAbsolutePath());
				networkImageView.setLocalImageBitmap(myBitmap);
				networkImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleImageClick(v.getContext(), null, localImagePath);
					}
				});
			}
		}
	}

	private int getUsernameColor(String username) {
		// Computes hash * 31 + code point from a seed of 7, since (hash << 5) - hash is hash * 31.
		// For "a" (97): 97 + 224 - 7 = 314, and with five colors the index is 314 % 5 = 4.
		int hash = 7;
		int len = username.length();
		for (int i = 0; i < len; i++) {
			hash = username.codePointAt(i) + (hash << 5) - hash;
		}
		// Taking the absolute value of the remainder keeps the index within 0 to length - 1 even
		// when the hash overflowed to a negative value.
		int index = Math.abs(hash % mUsernameColors.length);
		return mUsernameColors[index];
	}

	public void setTime(TextView timeView, String time) {
		if (timeView != null) {
			timeView.setText(FileUtils.getTime(time));
		}
	}

	public void setAppIcon(ImageView appIcon) {
		if (appIcon != null) {
			try {
				PackageManager pkgMgr = appIcon.getContext()
						.getPackageManager();
				// Looks up the icon of this app's own package; if the lookup fails, the exception
				// is ignored and the view keeps its current drawable.
				Drawable appIconDrawable = pkgMgr.getApplicationIcon(appIcon
						.getContext().getApplicationContext().getPackageName());
				appIcon.setImageDrawable(appIconDrawable);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
	}

	private void handleImageClick(Context ctx, String imageUrl,
			String localImagePath) {
		Intent in = new Intent(ctx, ImageViewer.class);
		// Callers pass exactly one of the URL or the local path, and this flag tells ImageViewer
		// which one to read.
		in.putExtra("is_image_url", imageUrl != null);
		in.putExtra("bitmapLocalPath", localImagePath);
		in.putExtra("imageurl", imageUrl);
		ctx.startActivity(in);
	}

	/**
	 * Any field may be null when the inflated layout lacks that view.
	 */
	public static class ViewHolder {
		TextView mTimeView;
		TextView mUsernameView;
		TextView mMessageView;
		ImageView mAppIcon;
		CustomNetworkImageView mNetworkImageView;
	}
}
