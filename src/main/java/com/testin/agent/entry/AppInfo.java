/*
 * Holds application fields, all starting as empty strings, and turns them into one flat JSON
 * object for a report. Each field goes under a key equal to its own field name, and the array form
 * is not produced: toJsonArray returns null.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息
 */
public final class AppInfo extends ReportData{
	/**
	 * Empty-string defaults mean a field that is never set still appears in the JSON with an empty
	 * value rather than being left out.
	 */
	private String appName = "";
	private String appVersion = "";
	private String pkgName = ""; 
	private String appKey = "";
	private String appChannel = "";
	private String appRunningTime = "";
	
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		// If a put throws a JSONException, it is only printed, and the object is returned with
		// whatever keys were added before the failure.
		try {
			jsonObj.put("appName", appName);
			jsonObj.put("appVersion", appVersion);
			jsonObj.put("pkgName", pkgName);
			jsonObj.put("appKey", appKey);
			jsonObj.put("appChannel", appChannel);
			jsonObj.put("appRunningTime", appRunningTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObj;
	}
	/**应用名称**/
	private String getAppName() {
		return appName;
	}
	private void setAppName(String appName) {
		this.appName = appName;
	}
	/**应用版本**/
	private String getAppVersion() {
		return appVersion;
	}
	private void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	/**应用包名**/
	private String getPkgName() {
		return pkgName;
	}
	private void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	private String getAppKey() {
		return appKey;
	}
	private void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	/**渠道**/
	private String getAppChannel() {
		return appChannel;
	}
	private void setAppChannel(String appChannel) {
		this.appChannel = appChannel;
	}


}
