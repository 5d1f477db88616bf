// Stand-in for the platform's resource files: stored under the site's folder of the publish root.
package com.fenvoza.contentcore.resource;

import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.schema.ZCResources;

public class ResourceBL {
	public static String generateResourceFileName(ZCResources r) {
		return r.getName() + "." + r.getSuffix();
	}

	public static boolean addResourceFile(FileItem fi, ZCResources r) {
		return FileUtil.writeByte(PublishPlatformUtil.getPublishPlatformRoot(r.getSiteID(), "pc") + r.getPath(), fi.get());
	}
}
