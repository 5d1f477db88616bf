// Stand-in for the platform's detail page naming: <catalog path><content ID>.shtml.
package com.fenvoza.contentcore.code;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.schema.ZCContent;

public class DetailNameRule {
	public static String getContentPath(ZCContent content) {
		return CatalogUtil.getFullPath(content.getCatalogID()) + content.getID() + ".shtml";
	}
}
