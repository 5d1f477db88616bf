/*
 * Describes the plain thumbnail player type, giving its code, i18n name, preview image and JS file
 * names, with no support files to copy.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.imageplayer.AbstractImagePlayerType;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩略图
 */
public class ThumbnailPlayerType extends AbstractImagePlayerType
{
	/**类型code*/
	public static final String typeCode = "thumbnail";
	/**缩略图类型名称*/
	public static final String typeName = "@{Imageplayer.ThumbnailPlayerTypeName}";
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
	 * 缩略图不需要其他额和文件
	 */
	public List<String> getNeedFiles()
	{
		// The empty list makes copyNeedFile return before touching the file system, so publishing
		// this type copies nothing.
		List<String> fileList = new ArrayList<String>();
		return fileList;
	}

}
