// Stand-in for the platform's cache of catalogs: reads the table each time.
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCCatalog;

public class ContentCoreCache {
	public static ZCCatalog getCatalog(long catalogID) {
		return CatalogUtil.getDAO(catalogID);
	}
}
