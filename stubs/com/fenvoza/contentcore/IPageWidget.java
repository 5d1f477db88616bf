// Stand-in for the platform's page widget: a block a page shows.
package com.fenvoza.contentcore;

import com.fenvoza.framework.template.AbstractExecuteContext;

import java.util.Date;

public interface IPageWidget {
	public long getID();

	public String getAlias();

	public String getPageWidgetTypeID();

	public long getCatalogID();

	public String getName();

	public String getStatusName();

	public int getWidth();

	public int getHeight();

	public void setWidth(int w);

	public void setHeight(int h);

	public Date getAddTime();

	public String getHtml(AbstractExecuteContext context);
}
