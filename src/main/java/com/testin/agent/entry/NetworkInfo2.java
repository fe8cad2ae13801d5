/*
 * Holds the carrier and the network type as strings and serializes them into a two-key JSON
 * object, isp and nt; the array form returns null.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机网络信息
 */
public final class NetworkInfo2 extends ReportData {
	private String operator = "";
	private String netType = "";
	
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	@Override
	public final JSONObject toJson() {
		// A JSONException from put is only printed, and the object comes back with whatever keys
		// were set before it.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("isp", operator);
			jsonObj.put("nt", netType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**运营商**/
	private String getOperator() {
		return operator;
	}

	public final void setOperator(String operator) {
		this.operator = operator;
	}

	/**网络类型**/
	private String getNetType() {
		return netType;
	}

	public final void setNetType(String netType) {
		this.netType = netType;
	}
}
