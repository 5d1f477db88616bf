// Stand-in for the platform's template context: variables such as Site.ID and Prefix, and data
// variables (maps) whose fields are read as Name.Field.
package com.fenvoza.framework.template;

import com.fenvoza.framework.collection.Mapx;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractExecuteContext {
	private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)\\}");
	protected Mapx<String, Object> variables = new Mapx<String, Object>();

	public void addVariable(String name, Object value) {
		variables.put(name, value);
	}

	public void addDataVariable(String name, Map<String, Object> data) {
		variables.put(name, data);
	}

	public Object getValue(String name) {
		if (variables.containsKey(name)) {
			return variables.get(name);
		}
		int dot = name.indexOf('.');
		if (dot > 0 && variables.get(name.substring(0, dot)) instanceof Map) {
			return ((Map<?, ?>) variables.get(name.substring(0, dot))).get(name.substring(dot + 1));
		}
		return null;
	}

	/**
	 * Replaces each ${Name} in the text by the variable's value, nothing when unset.
	 */
	public String eval(String text) {
		Matcher m = VAR.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Object v = getValue(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : String.valueOf(v)));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public long evalLong(String name) {
		Object v = getValue(name);
		try {
			return v == null ? 0 : Long.parseLong(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
