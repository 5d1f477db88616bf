/*
 * Describes the bordered thumbnail player type. It reports its code, i18n name, preview image and
 * JS file names, and lists one support file, now.gif, under the path
 * ImagePlayerBL.getSourceFilePath gives for the type code, for copyNeedFile to copy at publish.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.imageplayer.AbstractImagePlayerType;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 带边框
 */
public class ThumbnailAndBorderPlayerType extends AbstractImagePlayerType
{
	public static final String typeCode = "thumbnailandborder";

	public static final String typeName = "@{Imageplayer.ThumbnailAdnBorderPlayerTypeName}";
	/**获得类型预览图名称*/
	public static final String previewImageName = "thumbIMG.jpg" ;
	/**获得js文件名称*/
	public static final String jsName = "sChange.js" ;

	public String getImageTypeCode()
	{
		return typeCode;
	}

	public String getImageTypeName()
	{
		return typeName;
	}

	public String getPreviewImageName()
	{
		return previewImageName;
	}

	public String getJsName()
	{
		return jsName;
	}

	public String getExtendItemID()
	{
		return typeCode;
	}

	public String getExtendItemName()
	{
		return typeName;
	}

	/**
	 * The list is rebuilt on each call; copyNeedFile places the file in the player's folder under
	 * its bare name "now.gif".
	 */
	public List<String> getNeedFiles()
	{
		List<String> fileList = new ArrayList<String>();
		String prefix = ImagePlayerBL.getSourceFilePath(typeCode);
		fileList.add(prefix + "now.gif") ;
		return fileList;
	}


}
