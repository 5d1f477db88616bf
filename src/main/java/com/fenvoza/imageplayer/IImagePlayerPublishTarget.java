/*
 * Extension contract for a publish target identified by a platform ID, which copies needed files
 * for, publishes and previews a ZCImagePlayer record.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCImagePlayer;

public interface IImagePlayerPublishTarget extends IExtendItem{
	public String getPlatformID();

	public void copyNeedFile(ZCImagePlayer dao);

	public void publish(ZCImagePlayer dao);

	public String preview(ZCImagePlayer dao);

}
