// Stand-in for the platform's content type.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IContentType extends IExtendItem {
	public IContent loadContent(long id);

	public String getDetailInteractiveURL();
}
