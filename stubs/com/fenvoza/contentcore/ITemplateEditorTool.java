// Stand-in for the platform's template editor tool.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface ITemplateEditorTool extends IExtendItem {
	public String getIcon();

	public String getConfigURL();
}
