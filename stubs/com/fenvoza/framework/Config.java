// Stand-in for the platform's configuration: the web context path.
package com.fenvoza.framework;

public class Config {
	public static String getContextPath() {
		return "/";
	}
}
