// Stand-in for the platform's API response: status, message and a data table cut to the asked columns.
package com.fenvoza.platform.api;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.utility.StringUtil;

public class APIResponse {
	private int status;
	private String message;
	private DataTable dataTable;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * columns is a comma-separated list; empty keeps every column.
	 */
	public void setDataTable(String columns, DataTable dt) {
		if (StringUtil.isNull(columns) || dt == null) {
			dataTable = dt;
			return;
		}
		String[] cols = columns.split(",");
		DataTable cut = new DataTable();
		for (String col : cols) {
			cut.insertColumn(col.trim());
		}
		for (int i = 0; i < dt.getRowCount(); i++) {
			Object[] row = new Object[cols.length];
			for (int j = 0; j < cols.length; j++) {
				row[j] = dt.get(i, cols[j].trim());
			}
			cut.addRow(row);
		}
		dataTable = cut;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public DataTable getDataTable() {
		return dataTable;
	}

	public String toString() {
		return "Status=" + status + "\nMessage=" + (message == null ? "" : message) + "\n" + (dataTable == null ? "" : dataTable);
	}
}
