/*
 * Account registration body with login, partner id, password and the nested CommonDevice, all
 * write-only through setters; partner_id stays 0 and the others stay null until set.
 */
package com.melvinor.popscommon.schema;

/**
 * A user account as sent to the server.
 */
public class CommonUser {
	private String login_name;
	private int partner_id;
	private String password;
	private CommonDevice device;

	public void setLoginName(String loginName) {
		login_name = loginName;
	}

	public void setPartnerID(int partnerId) {
		partner_id = partnerId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCommonDevice(CommonDevice device) {
		this.device = device;
	}
}
