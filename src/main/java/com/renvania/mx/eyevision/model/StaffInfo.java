/*
 * The staff member signed in on the screening form for the day: user name, password and the
 * sign-in date (yyyy-MM-dd), as SharedPreferenceTools stores and reads them back.
 */
package com.renvania.mx.eyevision.model;

public class StaffInfo {
	private String uname;
	private String upass;
	private String udate;

	public StaffInfo(String uname, String upass, String udate) {
		this.uname = uname;
		this.upass = upass;
		this.udate = udate;
	}

	public String getUname() {
		return uname;
	}

	public String getUpass() {
		return upass;
	}

	public String getUdate() {
		return udate;
	}
}
