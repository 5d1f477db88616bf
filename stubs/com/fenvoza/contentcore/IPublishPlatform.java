// Stand-in for the platform's publish platform of a site (pc, mobile ...); its ID is the platform's.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IPublishPlatform extends IExtendItem {
}
