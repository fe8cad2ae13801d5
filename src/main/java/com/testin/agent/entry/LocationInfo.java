/*
 * Holds location fields, with public setters for latitude, longitude, country and area; province
 * and city can only be set privately. toJsonArray returns null, and toJson never reads any field.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址信息
 */
public final class LocationInfo extends ReportData {
	/**
	 * Fields start as empty strings, so the getters return a string even when no setter has been
	 * called.
	 */
	private String latitude = "";
	private String longitude = "";
	private String country = "";
	private String province = "";
	private String city = "";
	private String area = "";
	
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		
		try {
			jsonObject.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
		
	/**国家及地区**/
	private String getCountryArea() {
		// Joins country and area with no separator; for example, country "A" and area "B" give
		// "AB".
		return country + area;
	}
	
	/**纬度**/
	private String getLatitude() {
		return latitude;
	}
	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**经度**/
	private String getLongitude() {
		return longitude;
	}
	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**国家**/
	private String getCountry() {
		return country;
	}
	public final void setCountry(String country) {
		this.country = country;
	}

	/**省／州**/
	private String getProvince() {
		return province;
	}
	private void setProvince(String province) {
		this.province = province;
	}

	/**城市**/
	private String getCity() {
		return city;
	}
	private void setCity(String city) {
		this.city = city;
	}

	/**地区**/
	private String getArea() {
		return area;
	}
	public final void setArea(String area) {
		this.area = area;
	}
}
