// Stand-in for the platform's data grid request: page wanted, total and rows bound.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;

public class DataGridAction {
	protected int pageSize;
	protected int pageIndex;
	protected int total;
	protected DataTable data;

	public DataGridAction(Mapx<String, Object> params) {
		pageSize = (int) params.getLong("PageSize");
		pageIndex = (int) params.getLong("PageIndex");
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public DataTable getData() {
		return data;
	}

	public void bindData(DataTable dt) {
		data = dt;
	}
}
