// Stand-in for the platform's publish platforms: every site publishes to the pc platform.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IPublishPlatform;

import java.util.ArrayList;
import java.util.List;

public class PublishPlatformService {
	private static final IPublishPlatform pc = new IPublishPlatform() {
		public String getExtendItemID() {
			return "pc";
		}

		public String getExtendItemName() {
			return "PC";
		}
	};

	public static List<IPublishPlatform> getUsedPublishPlatform(long siteID) {
		List<IPublishPlatform> list = new ArrayList<IPublishPlatform>();
		list.add(pc);
		return list;
	}
}
