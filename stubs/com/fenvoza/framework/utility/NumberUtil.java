// Stand-in for the platform's NumberUtil: whole-number check.
package com.fenvoza.framework.utility;

public class NumberUtil {
	public static boolean isLong(String s) {
		if (s == null) {
			return false;
		}
		try {
			Long.parseLong(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
