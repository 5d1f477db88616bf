// Stand-in for the platform's publish folders: <publish root>/<site folder>/ for the pc platform, a
// sub-folder named by any other platform.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.utility.FileUtil;

public class PublishPlatformUtil {
	private static String root = "data/publish";

	public static void setRoot(String folder) {
		root = folder;
	}

	public static String getPublishPlatformRoot(long siteID, String platformID) {
		return FileUtil.normalizePath(root + "/" + SiteUtil.getPath(siteID) + "/" + ("pc".equals(platformID) ? "" : platformID + "/"));
	}
}
