// Stand-in for the platform's property that holds a site's front application address.
package com.fenvoza.contentcore.property.impl;

import com.fenvoza.contentcore.util.SiteUtil;

public class FrontAppContextAddr {
	public static final String ID = "FrontAppContextAddr";

	public static String getValue(long siteID, boolean endWithSlash) {
		String value = SiteUtil.getPropertyValue(siteID, ID);
		if (value == null) {
			value = "";
		}
		return endWithSlash && !value.endsWith("/") ? value + "/" : value;
	}
}
