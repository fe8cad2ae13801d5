package com.bridenia.sdk.ad.open;

/**
 * 广告返回监听器
 */
public interface AdsPinyouListener {

	/** 广告已返回并显示在adView中 */
	void onAdReturned(AdView adView);
}
