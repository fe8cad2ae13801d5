/*
 * Base for report data, which must render itself both as a JSON object and as a JSON array.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报数据
 */
public abstract class ReportData {

	public abstract JSONObject toJson();

	public abstract JSONArray toJsonArray();
}
