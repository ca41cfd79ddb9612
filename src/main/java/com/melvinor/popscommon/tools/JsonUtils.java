/*
 * Thin static wrapper around one shared Gson instance for converting objects to and from JSON;
 * main round-trips a sample user object.
 */
package com.melvinor.popscommon.tools;

import com.google.gson.Gson;
import com.melvinor.popscommon.schema.CommonDevice;
import com.melvinor.popscommon.schema.CommonUser;

import java.lang.reflect.Type;

public class JsonUtils {

	/**
	 * Created once in the static initializer and shared by every call.
	 */
	private static Gson _gson;
	
	static {
		_gson = new Gson();
	}
	
	/**
	 * Takes the type before the JSON, the reverse of Gson's own order, and T is inferred from the
	 * caller, so a mismatched type only fails at the caller's assignment.
	 */
	public static <T> T fromJson(Type type, String json) {
		return _gson.fromJson(json, type);
	}

	public static String toJson(Object obj) {
		return _gson.toJson(obj);
	}
	
	
	/**
	 * Serializes a filled sample, parses it back and prints both, so matching output shows that
	 * the round-trip keeps every field.
	 */
	public static void main(String[] args) {
		CommonUser cu = new CommonUser();
		cu.setLoginName("user@example.com");
		cu.setPartnerID(12);
		cu.setPassword("pass1");
		CommonDevice cd = new CommonDevice();
		cd.setC2DMRegistrationCode("c2dmcode");
		cd.setDeviceId("ddid");
		cd.setManufacturer("sam");
		cd.setOSVersion("2.2.2");
		cd.setTypeName("nexus");
		cd.setCountryISO2("IL231");
		cd.setPopsVersion("1.8.7.6");
		cu.setCommonDevice(cd);
		
		String json = toJson(cu);
		System.out.println(json);
		CommonUser user_from_json = fromJson(CommonUser.class , json);
		System.out.println(toJson(user_from_json));
	}
	
	
}
