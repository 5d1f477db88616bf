// Stand-in for the platform's StringUtil: blank checks and ID list checks.
package com.fenvoza.framework.utility;

public class StringUtil {
	public static boolean isNull(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean checkID(String ids) {
		return ids != null && ids.matches("\\d+(,\\d+)*");
	}
}
