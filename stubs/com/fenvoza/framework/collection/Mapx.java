// Stand-in for the platform's Mapx: an ordered map with typed getters.
package com.fenvoza.framework.collection;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.utility.NumberUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class Mapx<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;

	public Mapx() {
	}

	public String getString(Object key) {
		Object v = get(key);
		return v == null ? null : v.toString();
	}

	public long getLong(Object key) {
		return NumberUtil.toLong(get(key));
	}

	public DataTable toDataTable() {
		DataTable dt = new DataTable();
		dt.insertColumn("Key");
		dt.insertColumn("Value");
		for (Map.Entry<K, V> e : entrySet()) {
			dt.addRow(new Object[] { e.getKey(), e.getValue() });
		}
		return dt;
	}
}
