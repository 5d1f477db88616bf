/*
 * Registers the image player as a template editor tool, giving its ID, label key, toolbar icon
 * path and configuration page path.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.contentcore.ITemplateEditorTool;

public class ImageplayerTemplateEditorTool implements ITemplateEditorTool
{
	public static final String ID = "ImagePlayer";
	public String getExtendItemID()
	{
		return ID;
	}

	public String getExtendItemName()
	{
		return "@{Contentcore.ImagePlayer}";
	}

	public String getIcon()
	{
		return "imageplayer/templateeditor/imagePlayer.gif";
	}

	public String getConfigURL()
	{
		return "imageplayer/templateeditor/imagePlayer.zhtml";
	}

}
