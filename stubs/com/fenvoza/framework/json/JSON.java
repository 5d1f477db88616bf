// Stand-in for the platform's JSON: parsing handed on to org.json.
package com.fenvoza.framework.json;

import org.json.JSONTokener;

public class JSON {
	public static Object parse(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		Object v = new JSONTokener(text.trim()).nextValue();
		if (v instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) v);
		}
		return v == org.json.JSONObject.NULL ? null : v;
	}
}
