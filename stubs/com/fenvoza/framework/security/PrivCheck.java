// Stand-in for the platform's privilege check: the stand-in's only user is the admin, who holds every privilege.
package com.fenvoza.framework.security;

public class PrivCheck {
	public static boolean check(String priv) {
		return true;
	}

	public static void assertPriv(String priv) {
	}
}
