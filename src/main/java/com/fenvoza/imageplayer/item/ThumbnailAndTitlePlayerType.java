/*
 * Describes the thumbnail-and-title player type. It shares its preview image and JS file names
 * with the other thumbnail types and differs in its code, its name and its single support file,
 * now2.gif.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.imageplayer.AbstractImagePlayerType;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩略图与标题
 */
public class ThumbnailAndTitlePlayerType extends AbstractImagePlayerType
{
	public static final String typeCode ="thumbnailandtitle";

	public static final String typeName = "@{Imageplayer.ThumbnailAndTitlePlayerTypeName}";
	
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
		return typeCode ;
	}

	public String getExtendItemName()
	{
		return typeName;
	}
	
	
	/**
	 * Each call returns a fresh one-element list built from the path getSourceFilePath gives for
	 * the type code; copyNeedFile writes it to the player's folder as "now2.gif".
	 */
	public List<String> getNeedFiles()
	{
		List<String> fileList = new ArrayList<String>();
		String prefix = ImagePlayerBL.getSourceFilePath(typeCode);
		fileList.add(prefix + "now2.gif") ;
		return fileList;
	}

}
