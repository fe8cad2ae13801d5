/*
 * Carries one crash's details (screen name, stack trace, system log, user-defined data and time)
 * and serializes them as one flat JSON object under short keys; toJsonArray returns null.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashInfo extends ReportData {

	private String action = "";
	private String traceInfo = "";
	private String sysLog = "";
	private String crashTime = "";
	/**
	 * Starts as null, unlike the string fields, which start empty; setUserDefine may also store
	 * null.
	 */
	private JSONArray userDefine = null;
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		// Key mapping: act is the screen name, et the stack trace, log the system log, csc the
		// user data and tm the crash time; on a JSONException the partly filled object is still
		// returned.
		try {
			jsonObj.put("act", action);
			jsonObj.put("et", traceInfo);
			jsonObj.put("log", sysLog);
			jsonObj.put("csc", userDefine == null ? JSONObject.NULL : userDefine);
			jsonObj.put("tm", crashTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**崩溃时Activity名称**/
	private String getAction() {
		return action;
	}

	public final void setAction(String actName) {
		this.action = actName;
	}
	/**异常堆栈信息**/
	private String getTraceInfo() {
		return traceInfo;
	}

	public final void setTraceInfo(String traceInfo) {
		this.traceInfo = traceInfo;
	}
	/**系统日志**/
	private String getSysLog() {
		return sysLog;
	}

	public final void setSysLog(String sysLog) {
		this.sysLog = sysLog;
	}
	/**崩溃发生时间**/
	private String getCrashTime() {
		return crashTime;
	}

	public final void setCrashTime(String crashTime) {
		this.crashTime = crashTime;
	}
	/**用户自定义数据**/
	private JSONArray getUserDefine() {
		return userDefine;
	}

	public final void setUserDefine(JSONArray userDefine) {
		this.userDefine = userDefine;				// 为null时toJson写入JSONObject.NULL
	}
}
