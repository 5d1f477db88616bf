// Stand-in for the platform's DataTable: rows of named columns, column look-ups in any case.
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.Filter;
import com.fenvoza.framework.collection.Mapx;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataTable implements Iterable<DataRow> {
	private final List<String> cols = new ArrayList<>();
	private final List<DataRow> rows = new ArrayList<>();

	public DataTable() {
	}

	public DataTable(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		for (int i = 1; i <= n; i++) {
			cols.add(md.getColumnLabel(i));
		}
		while (rs.next()) {
			Object[] v = new Object[n];
			for (int i = 1; i <= n; i++) {
				int t = md.getColumnType(i);
				v[i - 1] = t == Types.CLOB || t == Types.NCLOB || t == Types.LONGVARCHAR ? rs.getString(i) : rs.getObject(i);
				if (v[i - 1] instanceof Clob) {
					v[i - 1] = rs.getString(i);
				}
			}
			addRow(v);
		}
	}

	int index(String col) {
		for (int i = 0; i < cols.size(); i++) {
			if (cols.get(i).equalsIgnoreCase(col)) {
				return i;
			}
		}
		return -1;
	}

	public void addRow(Object[] values) {
		List<Object> v = new ArrayList<>();
		for (int i = 0; i < cols.size(); i++) {
			v.add(values != null && i < values.length ? values[i] : null);
		}
		rows.add(new DataRow(this, v));
	}

	public int getRowCount() {
		return rows.size();
	}

	public DataRow get(int i) {
		return rows.get(i);
	}

	public Object get(int i, String col) {
		return rows.get(i).get(col);
	}

	public String getString(int i, String col) {
		return rows.get(i).getString(col);
	}

	public long getLong(int i, String col) {
		return rows.get(i).getLong(col);
	}

	public void set(int i, String col, Object v) {
		rows.get(i).set(col, v);
	}

	public void insertColumn(String col) {
		if (index(col) < 0) {
			insertColumn(col, null);
		}
	}

	public void insertColumn(String col, Object value) {
		int i = index(col);
		if (i < 0) {
			cols.add(col);
		}
		for (DataRow r : rows) {
			if (i < 0) {
				r.values.add(value);
			} else {
				r.values.set(i, value);
			}
		}
	}

	public void decodeColumn(String col, Map<?, ?> map) {
		int i = index(col);
		if (i < 0) {
			return;
		}
		for (DataRow r : rows) {
			String k = String.valueOf(r.values.get(i));
			if (map.containsKey(k)) {
				r.values.set(i, map.get(k));
			}
		}
	}

	private DataTable copy(List<DataRow> keep) {
		DataTable dt = new DataTable();
		dt.cols.addAll(cols);
		for (DataRow r : keep) {
			dt.addRow(r.values.toArray());
		}
		return dt;
	}

	public DataTable filter(Filter<DataRow> f) {
		List<DataRow> keep = new ArrayList<>();
		for (DataRow r : rows) {
			if (f.filter(r)) {
				keep.add(r);
			}
		}
		return copy(keep);
	}

	public DataTable getPagedDataTable(int pageSize, int pageIndex) {
		if (pageSize <= 0) {
			return copy(rows);
		}
		int from = (int) Math.min(rows.size(), (long) pageSize * Math.max(pageIndex, 0));
		return copy(rows.subList(from, Math.min(rows.size(), from + pageSize)));
	}

	public Mapx<String, Object> toMapx(String keyCol, String valueCol) {
		Mapx<String, Object> m = new Mapx<>();
		for (DataRow r : rows) {
			m.put(r.getString(keyCol), r.get(valueCol));
		}
		return m;
	}

	public void deleteRow(int i) {
		rows.remove(i);
	}

	public String[] getColumnNames() {
		return cols.toArray(new String[0]);
	}

	@Override
	public Iterator<DataRow> iterator() {
		return rows.iterator();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.join("\t", cols));
		for (DataRow r : rows) {
			sb.append('\n');
			for (int i = 0; i < r.values.size(); i++) {
				sb.append(i > 0 ? "\t" : "").append(r.values.get(i) == null ? "" : r.values.get(i));
			}
		}
		return sb.toString();
	}
}
