// Stand-in for the platform's site look-ups.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.schema.ZCSite;

public class SiteUtil {
	public static ZCSite getDAO(long siteID) {
		ZCSite site = new ZCSite();
		site.setID(siteID);
		return site.fill() ? site : null;
	}

	public static String getPath(long siteID) {
		ZCSite site = getDAO(siteID);
		return site == null || site.getPath() == null ? "" : site.getPath();
	}

	public static String getPropertyValue(long siteID, String key) {
		ZCSite site = getDAO(siteID);
		return site == null ? null : PropertyUtil.getValue(site.getProps(), key);
	}
}
