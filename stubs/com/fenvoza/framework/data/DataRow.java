// Stand-in for the platform's DataRow: one row of a DataTable, columns looked up in any case.
package com.fenvoza.framework.data;

import com.fenvoza.framework.utility.NumberUtil;

import java.util.List;

public class DataRow {
	final DataTable table;
	final List<Object> values;

	DataRow(DataTable table, List<Object> values) {
		this.table = table;
		this.values = values;
	}

	public Object get(String col) {
		int i = table.index(col);
		return i < 0 ? null : values.get(i);
	}

	public String getString(String col) {
		Object v = get(col);
		return v == null ? "" : v.toString();
	}

	public long getLong(String col) {
		return NumberUtil.toLong(get(col));
	}

	public void set(String col, Object v) {
		int i = table.index(col);
		if (i < 0) {
			table.insertColumn(col);
			i = table.index(col);
		}
		values.set(i, v);
	}

	public String[] getColumnNames() {
		return table.getColumnNames();
	}
}
