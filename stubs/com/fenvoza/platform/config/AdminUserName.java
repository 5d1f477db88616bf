// Stand-in for the platform's setting that names the administrator.
package com.fenvoza.platform.config;

public class AdminUserName {
	public static String getValue() {
		return "admin";
	}
}
