// Stand-in for the platform's resource helpers: a file's kind by extension, a resource's file.
package com.fenvoza.contentcore.resource;

import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCResources;

public class ResourceUtil {
	public static String getResourceType(String ext) {
		String e = ext == null ? "" : ext.toLowerCase();
		if (ObjectUtil.in(e, "jpg", "jpeg", "gif", "png", "bmp")) {
			return "image";
		}
		return ObjectUtil.in(e, "flv", "mp4", "avi") ? "video" : "attachment";
	}

	public static String getResourceLogoFile(long resourceID) {
		ZCResources r = new ZCResources();
		r.setID(resourceID);
		return r.fill() ? r.getPath() : null;
	}
}
