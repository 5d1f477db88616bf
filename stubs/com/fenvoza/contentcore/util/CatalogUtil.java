// Stand-in for the platform's catalog look-ups.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.schema.ZCCatalog;

public class CatalogUtil {
	public static ZCCatalog getDAO(long catalogID) {
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(catalogID);
		return catalog.fill() ? catalog : null;
	}

	/**
	 * The catalog's own value of the property (inherit: whether the platform would fall back to the
	 * parent's; the stand-in reads the catalog's own only).
	 */
	public static String getProperty(long catalogID, String key, boolean inherit) {
		ZCCatalog catalog = getDAO(catalogID);
		return catalog == null ? null : PropertyUtil.getValue(catalog.getProps(), key);
	}

	/**
	 * The catalog's folder under the site, ending in "/".
	 */
	public static String getFullPath(long catalogID) {
		ZCCatalog catalog = getDAO(catalogID);
		if (catalog == null || catalog.getPath() == null || catalog.getPath().isEmpty()) {
			return "";
		}
		return catalog.getPath().endsWith("/") ? catalog.getPath() : catalog.getPath() + "/";
	}
}
