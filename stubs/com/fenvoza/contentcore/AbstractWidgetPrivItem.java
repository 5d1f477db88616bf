// Stand-in for the platform's widget privilege item.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractWidgetPrivItem implements IExtendItem {
	public abstract String getPrefix();

	public abstract String getListTableName();
}
