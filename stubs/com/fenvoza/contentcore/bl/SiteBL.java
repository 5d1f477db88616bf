// Stand-in for the platform's site logic: the current site (set by the host command line) and the
// preview prefix under which a site's files are shown before publishing.
package com.fenvoza.contentcore.bl;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.utility.FileUtil;

public class SiteBL {
	private static long currentSite;

	public static long getCurrentSite() {
		return currentSite;
	}

	public static void setCurrentSite(long siteID) {
		currentSite = siteID;
	}

	public static String getPreviewPrefix(long siteID) {
		return FileUtil.normalizePath(Config.getContextPath() + "preview/" + SiteUtil.getPath(siteID) + "/");
	}
}
