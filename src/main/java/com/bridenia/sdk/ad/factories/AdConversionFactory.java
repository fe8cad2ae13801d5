/*
 * Builds an AdConversion from a context, ad id, conversion type and strategy flag, passing each
 * argument unchanged to its constructor.
 */
package com.bridenia.sdk.ad.factories;

import android.content.Context;

import com.bridenia.sdk.ad.open.AdConversion;

public final class AdConversionFactory {

	public static AdConversion createAdConversion(Context context, String adId,
			String conversionType, String strategyFlag) {
		return new AdConversion(context, adId, conversionType, strategyFlag);
	}
}
