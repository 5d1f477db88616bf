// Stand-in for the platform's NumberUtil: whole-number check and reading.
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

	/**
	 * A number's value, or text read as a whole number; 0 for null or other text.
	 */
	public static long toLong(Object v) {
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		return v != null && isLong(v.toString().trim()) ? Long.parseLong(v.toString().trim()) : 0;
	}
}
