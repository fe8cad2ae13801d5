/*
 * Ad container view. Public fields configure the ad, and loading, creative lookups and cleanup are
 * all passed to an AdConfig built from the view's context and this view. The Activity constructors
 * reduce to the Context constructor using the application context, then store id, colour and size
 * and fill the parent. Getters return null unless the matching public flag is set. Every AdConfig
 * call is wrapped so that errors are logged and swallowed.
 */
package com.bridenia.sdk.ad.open;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridenia.sdk.ad.internal.AdConfig;

public class AdView extends FrameLayout {

	public String type;
	/**
	 * 广告位Id
	 */
	public String adUnitid;
	/**
	 * 广告背景色
	 */
	public int bgColor;
	/**
	 * 广告尺寸
	 */
	public AdSize size;
	/**
	 * 是否关闭弹出广告
	 */
	public boolean closeAd;
	/**
	 * 广告列表的刷新时间间隔
	 */
	public int refreshTimeCell;
	/**
	 * 广告返回监听器
	 */
	public AdsPinyouListener adsPinyouListener;
	/**
	 * 要广告跳转再解码的链接
	 */
	public String CLICK_URL_UNESC;
	
	/**
	 * Created in the Context constructors. Every public action goes through it, and destroy sets
	 * it to null.
	 */
	private AdConfig adRenderer;
	
	public boolean isReturnCreativeUri;
	
	public boolean isReturnBitmap;
	
	public boolean isBootScreen;
	
	public boolean noCloser;
	

	private Context context;

	public AdView(Context context) {
		super(context);
		this.context = context;
		adRenderer = new AdConfig(this.context, this);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			adRenderer = new AdConfig(this.context, this);
		} catch (Exception e) {
			Log.d(AdView.getVersion(), "E in init AdView 1");
		}
	}

	/**
	 * 使用smart_banner的尺寸，bgColor为0
	 * 
	 * @param activity
	 *            --> 上下文
	 * 
	 * @param adUnitid
	 *            --> Pinyou统一的广告位Id 例如: "PY13151"
	 */
	public AdView(Activity activity, String adUnitid) {
		// Example: new AdView(activity, "id") gets bgColor 0 and a SMART_BANNER size built from
		// the application context.
		this(activity, adUnitid, 0, AdSize.createAdSize(AdSize.SMART_BANNER,
				activity.getApplicationContext()));
	}

	/**
	 * 
	 * @param activity
	 *            --> 上下文
	 * @param adUnitid
	 *            --> Pinyou统一的广告位Id 例如: "PY13151"
	 * @param bgColor
	 *            背景色
	 */
	public AdView(Activity activity, String adUnitid, int bgColor) {
		this(activity, adUnitid, bgColor, AdSize.createAdSize(
				AdSize.SMART_BANNER, activity.getApplicationContext()));
	}

	/**
	 * 
	 * @param activity
	 *            --> 上下文
	 * 
	 * @param adUnitid
	 *            --> Pinyou统一的广告位Id 例如: "PY13151"
	 * 
	 * @param bgColor
	 *            背景色
	 * 
	 * @param size
	 *            --> 广告View的尺寸{@link AdSize}
	 * 
	 */
	public AdView(Activity activity, String adUnitid, int bgColor, AdSize size) {
		// Passes the application context rather than the Activity, so neither the view nor its
		// AdConfig holds the Activity itself.
		this(activity.getApplicationContext());
		try {
			this.adUnitid = adUnitid;
			this.bgColor = bgColor;
			this.size = size;
			// Every Activity-based constructor turns closeAd on. The Context constructors leave it
			// false.
			closeAd = true;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			setLayoutParams(params);
		} catch (Exception e) {
			Log.d(AdView.getVersion(), "E in init AdView 2");
		}
	}

	/**
	 * 
	 * @param activity
	 *            --> 上下文
	 * 
	 * @param adUnitid
	 *            --> Pinyou统一的广告位Id 例如: "PY13151"
	 * 
	 * @param size
	 *            --> 广告View的尺寸{@link AdSize}
	 * 
	 */
	public AdView(Activity activity, String adUnitid, AdSize size) {
		this(activity, adUnitid, 0, size);
	}

	/**
	 * 注册该广告的监听器
	 * 
	 * @param adsPinyouListener
	 */
	public void setAdsPinyouListener(AdsPinyouListener adsPinyouListener) {
		this.adsPinyouListener = adsPinyouListener;
	}

	/**
	 * 加载广告
	 */
	public void loadAd() {
		try {
			adRenderer.loadAd();
		} catch (Exception e) {
			Log.d(AdView.getVersion(), "Exception");
			Log.d(AdView.getVersion(), "E in loadAd()");
		}
	}

	public String getCreativeUri(){
		String feedback = null;
		try {
			if (isReturnCreativeUri) {
				feedback = adRenderer.getCreativeUri();
			}
		} catch (Exception e) {
			Log.d(AdView.getVersion(), "E in getCreativeUri()");
		}
		return feedback;
	}
	
	public Bitmap getBitmap() {
		Bitmap imageDrawable = null;
		try {
			if (isReturnBitmap) {
				imageDrawable = adRenderer.getBitmap();
			}
		} catch (Exception e) {
			Log.d(AdView.getVersion(), "E in getBitmap()");
		}
		return imageDrawable;
	}
	
	public Bitmap getBootScreenDrawable() {
		Bitmap imageDrawable = null;
		try {
			if (isBootScreen) {
				// Boot-screen mode reads the same AdConfig bitmap as getBitmap, but is gated by
				// isBootScreen instead of isReturnBitmap.
				imageDrawable = adRenderer.getBitmap();
			}
		} catch (Exception e) {
			Log.d(AdView.getVersion(), "E in getBootScreenDrawable()");
		}
		return imageDrawable;
	}
	
	public String getLandPageUri() {
		String landPageUrl = null;
		try {
			// Any of the three return modes enables the landing page lookup. With none of them
			// set, the result is null.
			if (isBootScreen|| isReturnBitmap|| isReturnCreativeUri) {
				landPageUrl = adRenderer.getLandPageUri();
			}
		} catch (Exception e) {
			Log.d(AdView.getVersion(), "E in getLandPageUri()");
		}
		return landPageUrl;
	}
	
	/**
	 * 销毁该广告view的时候调用
	 */
	public void destroy() {
		// AdConfig is destroyed before the reference is dropped. After this, loadAd only logs,
		// because the call on the null reference throws inside its try.
		if (adRenderer != null) {
			adRenderer.destroy();
		}
		if (context != null) {
			context = null;
		}
		refreshTimeCell = 0;
		adUnitid = null;
		adRenderer = null;
	}

	/**
	 * @return SDK版本
	 */
	public static String getVersion() {
		// Also used as the log tag throughout, and passed to SdkInitializer by AdConversion.
		return "PYSDK_V1.1";
	}

}
