// Stand-in for the platform's DAO: one table row, mapped by reflection over the @Column fields.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DAO<T extends DAO<T>> {
	private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();

	/** The @Column fields of a DAO class, superclass fields first, each in declared order. */
	public static List<Field> columns(Class<?> cls) {
		return COLUMNS.computeIfAbsent(cls, k -> {
			List<Field> list = new ArrayList<>();
			for (Class<?> c = k; c != null && c != DAO.class; c = c.getSuperclass()) {
				List<Field> own = new ArrayList<>();
				for (Field f : c.getDeclaredFields()) {
					if (f.isAnnotationPresent(Column.class)) {
						f.setAccessible(true);
						own.add(f);
					}
				}
				list.addAll(0, own);
			}
			return list;
		});
	}

	public static String quote(String name) {
		return "\"" + name + "\"";
	}

	public String table() {
		Table t = getClass().getAnnotation(Table.class);
		return t == null ? getClass().getSimpleName() : t.value();
	}


	/** The primary key column (the first column when none is marked). */
	public String pk() {
		for (Field f : columns(getClass())) {
			if (f.getAnnotation(Column.class).pk()) {
				return f.getName();
			}
		}
		return columns(getClass()).get(0).getName();
	}

	private Object value(Field f) {
		try {
			return f.get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object pkValue() {
		return toMapx().get(pk());
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> m = new Mapx<>();
		for (Field f : columns(getClass())) {
			m.put(f.getName(), value(f));
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	public T newInstance() {
		try {
			return (T) getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}


	public Q insertQ() {
		List<String> cols = new ArrayList<>();
		List<Object> vals = new ArrayList<>();
		for (Field f : columns(getClass())) {
			cols.add(quote(f.getName()));
			vals.add(value(f));
		}
		return new Q("insert into " + quote(table()) + " (" + String.join(",", cols) + ") values (" + "?,".repeat(cols.size() - 1) + "?)",
				vals.toArray());
	}

	public Q updateQ() {
		List<String> sets = new ArrayList<>();
		List<Object> vals = new ArrayList<>();
		for (Field f : columns(getClass())) {
			if (!f.getName().equals(pk())) {
				sets.add(quote(f.getName()) + "=?");
				vals.add(value(f));
			}
		}
		vals.add(pkValue());
		return new Q("update " + quote(table()) + " set " + String.join(",", sets) + " where " + quote(pk()) + "=?", vals.toArray());
	}

	public Q deleteQ() {
		return new Q("delete from " + quote(table()) + " where " + quote(pk()) + "=?", pkValue());
	}

	private static boolean run(Q q) {
		try {
			return q.executeNoQuery() > 0;
		} catch (RuntimeException e) {
			LogUtil.warn(e.getMessage());
			return false;
		}
	}

	public boolean insert() {
		return run(insertQ());
	}

	public boolean update() {
		return run(updateQ());
	}

	public boolean delete() {
		return run(deleteQ());
	}

	public boolean fill() {
		Object id = pkValue();
		if (id == null) {
			return false;
		}
		List<DataRow> rows = new ArrayList<>();
		new Q("select * from " + quote(table()) + " where " + quote(pk()) + "=?", id).fetch().forEach(rows::add);
		if (rows.isEmpty()) {
			return false;
		}
		setValue(rows.get(0));
		return true;
	}

	public DAOSet<T> query() {
		Q q = new Q();
		for (Field f : columns(getClass())) {
			Object v = value(f);
			if (v != null) {
				q.append((q.getParams().isEmpty() ? "where " : " and ") + quote(f.getName()) + "=?", v);
			}
		}
		return query(q);
	}

	public DAOSet<T> query(Q q) {
		return query(q, 0, 0);
	}

	public DAOSet<T> fetch(Q q) {
		return query(q);
	}

	public DAOSet<T> query(Q q, int pageSize, int pageIndex) {
		Q all = new Q("select * from " + quote(table()) + " ");
		if (q != null) {
			all.append(q.getSQL(), q.getParams().toArray());
		}
		DAOSet<T> set = new DAOSet<T>();
		for (DataRow dr : all.fetch(pageSize, pageIndex)) {
			T t = newInstance();
			t.setValue(dr);
			set.add(t);
		}
		return set;
	}

	public void setValue(DataRow dr) {
		Map<String, Object> m = new HashMap<>();
		for (String c : dr.getColumnNames()) {
			m.put(c, dr.get(c));
		}
		setValue(m);
	}

	public void setValue(Map<?, ?> map) {
		Map<String, Object> lower = new HashMap<>();
		for (Map.Entry<?, ?> e : map.entrySet()) {
			if (e.getKey() != null) {
				lower.put(e.getKey().toString().toLowerCase(Locale.ROOT), e.getValue());
			}
		}
		for (Field f : columns(getClass())) {
			String k = f.getName().toLowerCase(Locale.ROOT);
			if (lower.containsKey(k)) {
				assign(f, lower.get(k));
			}
		}
	}

	private void assign(Field f, Object v) {
		Class<?> t = f.getType();
		try {
			if (v instanceof Timestamp && t == Date.class) {
				v = new Date(((Timestamp) v).getTime());
			}
			if (v == null || t.isInstance(v)) {
				f.set(this, v);
			} else if (t == Long.class && (v instanceof Integer || v instanceof Short || v instanceof Byte)) {
				f.set(this, ((Number) v).longValue());
			} else {
				getClass().getMethod("set" + f.getName(), String.class).invoke(this, String.valueOf(v));
			}
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
