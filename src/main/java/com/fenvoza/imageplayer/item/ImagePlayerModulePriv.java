/*
 * Registers the image player's widget privilege item: its ID, label key, the "ImagePlayerManage."
 * prefix under which its action privileges are named, and the table whose rows the privileges
 * cover.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.contentcore.AbstractWidgetPrivItem;

/**
 * 播放器操作权限
 * 
 */
public class ImagePlayerModulePriv extends AbstractWidgetPrivItem
{

	public static final String ID = "ImagePlayer";

	public static final String Prefix = "ImagePlayerManage.";

	/**
	 * Each action constant spells out Prefix followed by the action name as a literal, so changing
	 * Prefix means changing these strings too.
	 */
	public static final String Edit = "ImagePlayerManage.Edit";

	public static final String Delete = "ImagePlayerManage.Delete";

	public static final String CommitAudit = "ImagePlayerManage.CommitAudit";

	public static final String Audit = "ImagePlayerManage.Audit";

	public static final String Publish = "ImagePlayerManage.Publish";

	public String getExtendItemID()
	{
		return ID;
	}

	public String getExtendItemName()
	{
		return "@{Imageplayer.PluginName}";
	}

	public String getPrefix()
	{
		return Prefix;
	}

	public String getListTableName()
	{
		return "ZCImagePlayer";
	}

}
