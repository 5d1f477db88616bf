// Stand-in for the platform's JSONObject: a map-like wrapper of org.json.JSONObject.
package com.fenvoza.framework.json;

import java.util.Set;

public class JSONObject {
	private final org.json.JSONObject o;

	public JSONObject() {
		o = new org.json.JSONObject();
	}

	public JSONObject(String text) {
		o = new org.json.JSONObject(text);
	}

	JSONObject(org.json.JSONObject o) {
		this.o = o;
	}

	public Object get(String key) {
		Object v = o.opt(key);
		if (v instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) v);
		}
		return v == org.json.JSONObject.NULL ? null : v;
	}

	public String getString(String key) {
		Object v = get(key);
		return v == null ? null : v.toString();
	}

	public JSONObject put(String key, Object value) {
		o.put(key, value instanceof JSONObject ? ((JSONObject) value).o : value);
		return this;
	}

	public Set<String> keySet() {
		return o.keySet();
	}

	@Override
	public String toString() {
		return o.toString();
	}
}
