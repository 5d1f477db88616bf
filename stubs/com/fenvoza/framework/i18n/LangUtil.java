// Stand-in for the platform's language helper: replaces each @{key} in a text by the key's text.
package com.fenvoza.framework.i18n;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LangUtil {
	private static final Pattern KEY = Pattern.compile("@\\{([^}]+)\\}");

	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = KEY.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(Lang.get(m.group(1))));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
