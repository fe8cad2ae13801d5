/*
 * Process-wide singleton holding device facts, network facts, and the user and foreground-activity
 * fields that crash reports read. init fills the two info objects from system services and build
 * constants. The agent's static methods write userName and topActivity, and DeviceUtils reads
 * topActivity.
 */
package com.testin.agent.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.testin.agent.entry.NetworkInfo2;
import com.testin.agent.entry.SystemInfo;

/**
 * 采集设备与网络信息，保存用户信息
 */
public final class AgentCore {
	private static final String SDK_VERSION = "1.0";
	private static AgentCore instance;

	private final SystemInfo deviceInfo = new SystemInfo();
	private final NetworkInfo2 networkInfo = new NetworkInfo2();
	public String userName = "";
	public String topActivity = "";

	/**
	 * Synchronized so that concurrent first calls cannot each create an instance.
	 */
	public static synchronized AgentCore getInstance() {
		if (instance == null) {
			instance = new AgentCore();
		}
		return instance;
	}

	public final void init(Context context) {
		deviceInfo.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		try {
			// If the package cannot be found, the app version stays unset and only a stack trace
			// is printed.
			deviceInfo.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		deviceInfo.setPkgName(context.getPackageName());
		deviceInfo.setOsName("Android");
		deviceInfo.setOsVersion(Build.VERSION.RELEASE);
		deviceInfo.setMobileType(Build.MODEL);
		deviceInfo.setProtocolVersion("2.0");
		deviceInfo.setSdkVersion(SDK_VERSION);

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// With no telephony service the operator is empty text, and with no active network the
		// network type is empty text.
		networkInfo.setOperator(tm == null ? "" : tm.getNetworkOperatorName());
		NetworkInfo active = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		networkInfo.setNetType(active == null ? "" : active.getTypeName());
	}

	public final SystemInfo getDeviceInfo() {
		return deviceInfo;
	}

	public final NetworkInfo2 getNetworkInfo() {
		return networkInfo;
	}
}
