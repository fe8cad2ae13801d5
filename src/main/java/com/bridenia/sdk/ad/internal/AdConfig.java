/*
 * Fetches an ad and shows it in an AdView. loadAd hands the main-looper handler to BidRequester,
 * and any message sent to that handler must carry an AdResponse in obj. The handler downloads the
 * creative on a worker thread, then posts the decoded image back to the main thread for show. show
 * puts a clickable image in the view, keeps the response and bitmap for the getters, and tells the
 * view's listener. destroy drops pending work and all kept state.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bridenia.sdk.ad.open.AdView;

import java.io.InputStream;
import java.net.URL;

/**
 * 请求广告并在adView中显示
 */
public final class AdConfig {
	public AdView adView;
	private Context context;
	private AdResponse adResponse;
	private Bitmap bitmap;

	/**
	 * The download moves to its own thread because Android forbids network access on the main
	 * thread. The result comes back through post because views may only be touched on the main
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			final AdResponse response = (AdResponse) msg.obj;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						InputStream in = new URL(response.creativeUri).openStream();
						final Bitmap creative = BitmapFactory.decodeStream(in);
						in.close();
						handler.post(new Runnable() {
							@Override
							public void run() {
								show(response, creative);
							}
						});
					} catch (Exception e) {
						// A failed download only logs: nothing is shown and the listener is not
						// told.
						Log.e(AdView.getVersion(), "load creative error!");
					}
				}
			}).start();
		}
	};

	public AdConfig(Context context, AdView adView) {
		this.context = context;
		this.adView = adView;
	}

	public void loadAd() {
		new BidRequester(this, handler);
	}

	private void show(final AdResponse response, Bitmap creative) {
		// If destroy has already cleared the view, or BitmapFactory could not decode the image,
		// the view stays unchanged and the listener is not told.
		if (adView == null || creative == null) {
			return;
		}
		// Kept so that getCreativeUri, getBitmap and getLandPageUri can answer after the ad is
		// displayed.
		adResponse = response;
		bitmap = creative;
		ImageView image = new ImageView(context);
		image.setImageBitmap(creative);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// NEW_TASK is needed because the context passed to the constructor need not be an
				// Activity.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.landPageUri))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
		adView.removeAllViews();
		adView.addView(image);
		if (adView.adsPinyouListener != null) {
			adView.adsPinyouListener.onAdReturned(adView);
		}
	}

	public String getCreativeUri() {
		return adResponse == null ? null : adResponse.creativeUri;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getLandPageUri() {
		return adResponse == null ? null : adResponse.landPageUri;
	}

	public void destroy() {
		// A null token removes every pending message and posted runnable, so a queued show no
		// longer runs. A download already in flight still posts, but show then finds adView null
		// and returns.
		handler.removeCallbacksAndMessages(null);
		if (adView != null) {
			adView.removeAllViews();
		}
		adResponse = null;
		bitmap = null;
		adView = null;
	}
}
