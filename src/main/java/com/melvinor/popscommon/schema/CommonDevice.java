/*
 * Describes the device sent to the server and is filled only through setters. There are no
 * getters, so the snake_case fields are read by whatever serializes the object.
 */
package com.melvinor.popscommon.schema;

/**
 * The user's device as sent to the server.
 */
public class CommonDevice {
	/**
	 * Null when never set, like every field here.
	 */
	private String c2dm_registration_code;
	private String device_id;
	private String manufacturer;
	private String os_version;
	private String type_name;
	private String country_iso2;
	private String pops_version;

	public void setC2DMRegistrationCode(String code) {
		c2dm_registration_code = code;
	}

	public void setDeviceId(String deviceId) {
		device_id = deviceId;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setOSVersion(String osVersion) {
		os_version = osVersion;
	}

	public void setTypeName(String typeName) {
		type_name = typeName;
	}

	public void setCountryISO2(String countryISO2) {
		country_iso2 = countryISO2;
	}

	public void setPopsVersion(String popsVersion) {
		pops_version = popsVersion;
	}
}
