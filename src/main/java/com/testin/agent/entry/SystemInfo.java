/*
 * Collects device and build details, each set through a public setter and each starting as an
 * empty string. These are the device id, app version, package, OS name and version, phone model,
 * protocol version and SDK version. toJson writes them into one flat object under short keys, and
 * toJsonArray returns null.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统信息
 */
public final class SystemInfo extends ReportData {
	/**
	 * Empty-string defaults keep every key present in the JSON even when its setter was never
	 * called.
	 */
	private String deviceId = "";
	private String appVersion = "";
	private String pkgName = "";
	private String osName = "";
	private String osVersion = "";
	private String mobileType = "";
	private String protocolVersion = "";
	private String sdkVersion = "";
	
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		// Key mapping: und is the device id, av the app version, pgn the package, on the OS name,
		// ov the OS version, mt the model, pro the protocol version and sv the SDK version. A
		// JSONException is printed and the partly filled object is returned.
		try {
			jsonObj.put("und", deviceId);
			jsonObj.put("av", appVersion);
			jsonObj.put("pgn", pkgName);
			jsonObj.put("on", osName);
			jsonObj.put("ov", osVersion);
			jsonObj.put("mt", mobileType);
			jsonObj.put("pro", protocolVersion);
			jsonObj.put("sv", sdkVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	/**设备ID**/
	private String getDeviceId() {
		return deviceId;
	}
	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	/**应用版本**/
	private String getAppVersion() {
		return appVersion;
	}
	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	/**OS名称**/
	private String getOsName() {
		return osName;
	}
	public final void setOsName(String osName) {
		this.osName = osName;
	}
	/**OS版本**/
	private String getOsVersion() {
		return osVersion;
	}
	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	/**手机机型**/
	private String getMobileType() {
		return mobileType;
	}
	public final void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}
	/**协议版本号**/
	private String getProtocolVersion() {
		return protocolVersion;
	}
	public final void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}
	/**SDK版本号**/
	private String getSdkVersion() {
		return sdkVersion;
	}
	public final void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
	private String getPkgName() {
		return pkgName;
	}
	public final void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	

}
