// Stand-in for the platform's page widget type: lists and loads the widgets of one kind.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

import java.util.List;

public interface IPageWidgetType extends IExtendItem {
	public IPageWidget loadWidget(long id);

	public int getCount(long catalogID, long siteID, boolean isPublished);

	public List<IPageWidget> loadWidgets(long catalogID, long siteID, boolean isPublished);

	public String getIcon();

	public String getDetailEditURL();

	public String getAddURL();

	public String getPreviewURL();

	public String getEditURL();

	public String getDeleteMethod();

	public boolean isVisible();

	public String getPublishMethod();

	public AbstractWidgetPrivItem getPrivItem();
}
