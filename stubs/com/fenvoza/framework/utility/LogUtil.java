// Stand-in for the platform's LogUtil: one line per message to standard error.
package com.fenvoza.framework.utility;

public class LogUtil {
	public static void info(Object msg) {
		System.err.println("[INFO] " + String.valueOf(msg).replaceAll("\\s*\\R\\s*", " "));
	}

	public static void warn(Object msg) {
		System.err.println("[WARN] " + String.valueOf(msg).replaceAll("\\s*\\R\\s*", " "));
	}
}
