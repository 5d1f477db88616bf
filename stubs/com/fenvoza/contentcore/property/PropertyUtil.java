// Stand-in for the platform's property text: one key=value pair a line.
package com.fenvoza.contentcore.property;

public class PropertyUtil {
	public static String getValue(String props, String key) {
		if (props == null) {
			return null;
		}
		for (String line : props.split("\n")) {
			int i = line.indexOf('=');
			if (i > 0 && line.substring(0, i).trim().equals(key)) {
				return line.substring(i + 1).trim();
			}
		}
		return null;
	}

	public static String setValue(String props, String key, String value) {
		StringBuilder sb = new StringBuilder();
		if (props != null) {
			for (String line : props.split("\n")) {
				int i = line.indexOf('=');
				if (!line.isEmpty() && !(i > 0 && line.substring(0, i).trim().equals(key))) {
					sb.append(line).append("\n");
				}
			}
		}
		return sb.append(key).append("=").append(value == null ? "" : value).toString();
	}
}
