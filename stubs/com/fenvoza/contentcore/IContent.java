// Stand-in for the platform's content: one loaded article.
package com.fenvoza.contentcore;

import com.fenvoza.schema.ZCContent;

public interface IContent {
	public long getID();

	public String getTitle();

	public ZCContent getContentDAO();
}
