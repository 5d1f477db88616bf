/*
 * Finds the registered publish target for a site platform. getPublishPlatform asks the shared
 * service for all registered targets and returns the first whose platform ID equals the one
 * requested.
 */
package com.fenvoza.imageplayer.service;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.imageplayer.IImagePlayerPublishTarget;

/**
 * 发布平台服务
 */
public class ImagePlayerPublishPlatformService extends AbstractExtendService<IImagePlayerPublishTarget> {

	public static ImagePlayerPublishPlatformService getInstance() {
		return findInstance(ImagePlayerPublishPlatformService.class);
	}

	/**
	 * 根据平台ID获取发布器
	 * @param sitePlatformID 平台ID，为空时取"pc"
	 * @return 对应的发布器，没有时返回null
	 */
	public static IImagePlayerPublishTarget getPublishPlatform(String sitePlatformID) {
		// When the ID counts as missing, "pc" is used instead.
		if (StringUtil.isNull(sitePlatformID)) {
			sitePlatformID = "pc";
		}
		for (IImagePlayerPublishTarget p : getInstance().getAll()) {
			// The match is an exact, case-sensitive equals, and null is returned when nothing
			// matches, so callers must check the result.
			if (sitePlatformID.equals(p.getPlatformID())) {
				return p;
			}
		}
		return null;
	}
}
