// Stand-in for the platform's ObjectUtil: emptiness and membership checks.
package com.fenvoza.framework.utility;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public class ObjectUtil {
	public static boolean empty(Object o) {
		if (o == null || "".equals(o)) {
			return true;
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		return o instanceof Number && ((Number) o).doubleValue() == 0;
	}

	public static boolean notEmpty(Object o) {
		return !empty(o);
	}

	public static boolean in(Object v, Object... items) {
		for (Object item : items) {
			if (Objects.equals(v, item)) {
				return true;
			}
		}
		return false;
	}
}
