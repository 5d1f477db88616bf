// Stand-in for the platform's list tag: prepareData fills data; the host writes each row out.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListTag extends SimpleTag {
	protected String item;
	protected DataTable data;
	protected String condition;

	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = new ArrayList<TagAttr>();
		list.add(new TagAttr("condition", false, 1, "condition"));
		return list;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public DataTable getData() {
		return data;
	}

	public abstract void prepareData() throws TemplateRuntimeException;

	public int onTagStart() throws TemplateRuntimeException {
		prepareData();
		pageContext.getOut().write(data == null ? "" : data.toString());
		return 0;
	}
}
