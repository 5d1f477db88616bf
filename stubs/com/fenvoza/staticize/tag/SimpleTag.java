// Stand-in for the platform's template tag: the host sets its attributes and context, then calls onTagStart.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

import java.io.StringWriter;
import java.util.List;

public abstract class SimpleTag implements IExtendItem {
	protected AbstractExecuteContext context;
	protected PageContext pageContext = new PageContext();

	public static class PageContext {
		private final StringWriter out = new StringWriter();

		public StringWriter getOut() {
			return out;
		}
	}

	public void setContext(AbstractExecuteContext context) {
		this.context = context;
	}

	public PageContext getPageContext() {
		return pageContext;
	}

	public String getExtendItemID() {
		return getPrefix() + ":" + getTagName();
	}

	public abstract List<TagAttr> getTagAttrs();

	public abstract int onTagStart() throws TemplateRuntimeException;

	public abstract String getPrefix();

	public abstract String getTagName();
}
