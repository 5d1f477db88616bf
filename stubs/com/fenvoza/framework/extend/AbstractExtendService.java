// Stand-in for the platform's extend service: the items registered at the point named by the service's class.
package com.fenvoza.framework.extend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractExtendService<T extends IExtendItem> {
	private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	@SuppressWarnings("unchecked")
	public static synchronized <S extends AbstractExtendService<?>> S findInstance(Class<S> cls) {
		Object s = instances.get(cls);
		if (s == null) {
			try {
				s = cls.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			instances.put(cls, s);
		}
		return (S) s;
	}

	@SuppressWarnings("unchecked")
	public List<T> getAll() {
		List<T> list = new ArrayList<T>();
		for (Object item : ExtendManager.getItems(getClass().getName())) {
			list.add((T) item);
		}
		return list;
	}

	public T get(String id) {
		for (T item : getAll()) {
			if (item.getExtendItemID().equals(id)) {
				return item;
			}
		}
		return null;
	}
}
