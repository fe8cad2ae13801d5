/*
 * Plain holder for coordinates, country name, country code and area as strings, with no JSON
 * output. The full constructor and every accessor are private, so outside code can only create an
 * empty instance and cannot read or set its fields.
 */
package com.testin.agent.entry;

/**
 * 地理位置信息
 */
public final class GeoLocation {
	private String latitude;					//纬度
	private String longitude;					//经度
	private String countryName;				//国家名称
	private String countryCode;				//国家代码
	private String area;						//区域
	
	/**
	 * Leaves every field null, whereas the report classes default their fields to empty strings.
	 */
	public GeoLocation() {
		
	}
	
	/**
	 * The parameters contryName and contryCode fill countryName and countryCode; super() only runs
	 * Object's constructor.
	 */
	private GeoLocation(String latitude, String longitude, String contryName, String contryCode, String area) {
		super();
		this.latitude = latitude;
		this.longitude = longitude;
		this.countryName = contryName; 
		this.countryCode = contryCode;
		this.area = area;
	}
	
	private String getLatitude() {
		return latitude;
	}
	private void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	private String getLongitude() {
		return longitude;
	}
	private void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	private String getCountryName() {
		return countryName;
	}
	private void setCountryName(String contryName) {
		this.countryName = contryName;
	}
	private String getCountryCode() {
		return countryCode;
	}
	private void setCountryCode(String contryCode) {
		this.countryCode = contryCode;
	}
	private String getArea() {
		return area;
	}
	private void setArea(String area) {
		this.area = area;
	}
}
