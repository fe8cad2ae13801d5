/*
 * Static helpers that gather device, network, app and location facts, reading the Android system
 * service or setting anew on every call. Most lookups swallow their failures and return empty text
 * or a fallback. getGeo and getAppInfo only declare JSONException.
 */
package com.bridenia.sdk.ad.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public final class DeviceInfo {

	/**
	 * Counts a network that is still connecting as available, unlike a check on isConnected alone.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	/** 已安装应用的包名，以逗号分隔 */
	public static String getAppList(Context context) {
		StringBuilder list = new StringBuilder();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			// The comma goes before every entry but the first, as in "a,b,c". With no packages the
			// result is empty text.
			list.append(list.length() == 0 ? "" : ",").append(info.packageName);
		}
		return list.toString();
	}

	public static String getAndroidId(ContentResolver resolver) {
		return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
	}

	/** IMEI，不可读时为android id */
	public static String getDeviceCode(Context context) {
		try {
			// Reading the IMEI throws SecurityException without the phone-state permission and
			// returns null when unavailable. Both cases fall through to the android id.
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (SecurityException e) {
		}
		return getAndroidId(context.getContentResolver());
	}

	/** 设备码的MD5 */
	public static String getDeviceId(Context context) {
		try {
			// A null device code is hashed as the four-character text "null", because
			// String.valueOf turns null into that text.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(getDeviceCode(context)).getBytes("UTF-8"));
			// BigInteger(1, ...) reads the 16 digest bytes as a positive number, which drops
			// leading zero bytes. %032x pads back to 32 hex digits, so a digest whose first byte
			// is 0 still prints "00" rather than 30 digits.
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			// Any failure, such as an unknown algorithm or charset, gives empty text.
			return "";
		}
	}

	public static String getOs() {
		return "Android";
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceType(Context context) {
		// The mask keeps only the size bits of screenLayout. Large and xlarge count as Tablet,
		// while small, normal and an undefined size of 0 count as Phone.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "Tablet" : "Phone";
	}

	/** 广告标识只存在于iOS */
	public static String getIdfa(Context context) {
		return "";
	}

	public static String getUdid() {
		return Build.SERIAL;
	}

	public static String getMac(Context context) {
		try {
			return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** 国家，及最后已知的网络位置 */
	public static JSONObject getGeo(Context context) throws JSONException {
		JSONObject geo = new JSONObject();
		// The country comes from the default locale, so it is present even when no location is.
		geo.put("country", Locale.getDefault().getCountry());
		try {
			// Only the network provider's cached fix is read; no new fix is requested. A missing
			// permission or provider throws and is swallowed, leaving only the country. No cached
			// fix leaves out lat and lon.
			Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				geo.put("lat", location.getLatitude());
				geo.put("lon", location.getLongitude());
			}
		} catch (Exception e) {
		}
		return geo;
	}

	public static JSONObject getAppInfo(Context context) throws JSONException {
		JSONObject app = new JSONObject();
		app.put("package_name", context.getPackageName());
		// String.valueOf turns the CharSequence label into a String.
		app.put("app_name", String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo())));
		return app;
	}
}
