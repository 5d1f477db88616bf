/*
 * Publishes a player to the PC platform. copyNeedFile copies the support files listed by the
 * player's type into the player's folder under the site's PC publish root. publish then writes the
 * player's JS file, while preview returns the generated JS text instead.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.imageplayer.AbstractImagePlayerType;
import com.fenvoza.imageplayer.IImagePlayerPublishTarget;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;
import com.fenvoza.imageplayer.service.ImagePlayerTypeService;
import com.fenvoza.schema.ZCImagePlayer;

import java.io.File;
import java.util.List;

/**
 * PC发布平台
 */
public class ImagePlayerPCPublishPlatform implements IImagePlayerPublishTarget
{
	public static final String ID = "PCPublishPlatform";

	public static final String NAME = "图片播放器PC发布平台";

	public String getExtendItemID()
	{
		return ID;
	}

	public String getExtendItemName()
	{
		return NAME;
	}

	public String getPlatformID()
	{
		return "pc";
	}

	/**
	 * 把播放器所需要的文件拷贝到PC发布平台
	 */
	@SuppressWarnings("unchecked")
	public void copyNeedFile(ZCImagePlayer imagePlayer)
	{
		if (ObjectUtil.empty(imagePlayer))
		{
			return;
		}
		// The type is looked up by the player's ImagePlayerType code; an unknown code ends the
		// copy with nothing written.
		AbstractImagePlayerType imagePlayerType = ImagePlayerTypeService.getInstance().get(imagePlayer.getImagePlayerType());
		if (ObjectUtil.empty(imagePlayerType))
		{
			return;
		}
		List<String> fileList = imagePlayerType.getNeedFiles();
		if (ObjectUtil.empty(fileList) || fileList.size() <= 0)
		{
			return;
		}
		// The relative path is joined to each file name with no separator added, so it must end
		// with "/" for files to land inside the player's folder.
		String pathPrefix = PublishPlatformUtil.getPublishPlatformRoot(imagePlayer.getSiteID(), "pc") + ImagePlayerBL.getImagePlayerRelativePath(imagePlayer);

		for (String path : fileList)
		{
			// Only the last path segment is kept, so "a/b/now.gif" is written as pathPrefix +
			// "now.gif"; two listed files with the same name map to one target.
			String name = path.substring(path.lastIndexOf("/") + 1);
			String pcFile = pathPrefix + name;
			// Files already present are skipped, not overwritten, so a changed source file is not
			// recopied while the target exists.
			if (!new File(pcFile).exists())
			{
				String tempPath = pcFile.substring(0, pcFile.lastIndexOf("/"));
				if (!new File(tempPath).exists())
				{
					FileUtil.mkdir(tempPath);
				}
				// The resource type is decided from the extension after the last "."; images and
				// .swf files are copied as bytes, anything else is read and written as text.
				if ("image".equals(ResourceUtil.getResourceType(path.substring(path.lastIndexOf(".") + 1))) || path.endsWith(".swf"))// 图片
				{
					FileUtil.writeByte(pcFile, new UIResourceFile(path).readByte());
				}
				else
				{
					FileUtil.writeText(pcFile, new UIResourceFile(path).readText());
				}
			}
		}
	}

	public void publish(ZCImagePlayer imagePlayer)
	{
		if (ObjectUtil.empty(imagePlayer))
		{
			return;
		}
		// Support files are copied before the JS is written, in publish and preview alike.
		copyNeedFile(imagePlayer);
		ImagePlayerBL.createJSFile(imagePlayer, "pc");
	}

	public String preview(ZCImagePlayer imagePlayer)
	{
		if (ObjectUtil.empty(imagePlayer))
		{
			return null;
		}
		copyNeedFile(imagePlayer);
		return ImagePlayerBL.generateJsContent(imagePlayer, "pc", true);
	}

}
