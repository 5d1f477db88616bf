// Stand-in for the platform's logged-in user; the host command line sets the name.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class User {
	private static String userName = "admin";
	private static Mapx<String, Object> privilege = new Mapx<String, Object>();

	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String name) {
		userName = name;
	}

	public static Mapx<String, Object> getPrivilege() {
		return privilege;
	}

	public static void setPrivilege(Mapx<String, Object> priv) {
		privilege = priv;
	}
}
