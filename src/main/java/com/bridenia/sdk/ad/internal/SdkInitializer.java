/*
 * Checks that the host app holds the internet and network-state permissions. Each missing one is
 * logged under the sdkVersion tag, and the method returns false if any is missing.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * SDK初始化：检查SDK需要的权限
 */
public final class SdkInitializer {

	private static final String[] PERMISSIONS = { "android.permission.INTERNET",
			"android.permission.ACCESS_NETWORK_STATE" };

	/**
	 * @return 所需权限是否都已声明
	 */
	public boolean init(Context context, String sdkVersion, String channel) {
		boolean granted = true;
		// The loop runs through every permission rather than stopping at the first miss, so one
		// call logs all that are absent.
		for (String permission : PERMISSIONS) {
			if (context.getPackageManager().checkPermission(permission, context.getPackageName())
					!= PackageManager.PERMISSION_GRANTED) {
				Log.e(sdkVersion, "missing permission " + permission);
				granted = false;
			}
		}
		Log.d(sdkVersion, "init");
		return granted;
	}
}
