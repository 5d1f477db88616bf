// Stand-in for the platform's Y/N code.
package com.fenvoza.platform.code;

public class YesOrNo {
	public static final String Yes = "Y";

	public static boolean isYes(String value) {
		return Yes.equals(value);
	}
}
