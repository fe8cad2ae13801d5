/*
 * Describes an ad's pixel size, where the sentinels -1 and -2 mean full screen width and an
 * automatic banner height. createAdSize turns these into real pixels for the current device.
 */
package com.bridenia.sdk.ad.open;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 广告尺寸，单位为像素
 */
public final class AdSize {
	public static final int FULL_WIDTH = -1;
	public static final int AUTO_HEIGHT = -2;
	private static final int BANNER_HEIGHT_DP = 50;

	/** 屏幕宽度，高度按屏幕自动选择 */
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

	public final int width;
	public final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static AdSize createAdSize(AdSize size, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = size.width == FULL_WIDTH ? metrics.widthPixels : size.width;
		// The height is 50dp scaled by density and rounded, for example 50 × 1.5 = 75 px. On a
		// 1080-pixel-wide screen at that density, SMART_BANNER becomes 1080 × 75.
		int height = size.height == AUTO_HEIGHT ? Math.round(BANNER_HEIGHT_DP * metrics.density) : size.height;
		return new AdSize(width, height);
	}
}
