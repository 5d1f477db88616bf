// Stand-in for the platform's data list request; its total can be counted from the list's query.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;

public class DataListAction extends DataGridAction {
	public DataListAction(Mapx<String, Object> params) {
		super(params);
	}

	public void setTotal(Q q) {
		setTotal(new Q("select count(1) from (" + q.getSQL() + ") t", q.getParams().toArray()).executeInt());
	}
}
