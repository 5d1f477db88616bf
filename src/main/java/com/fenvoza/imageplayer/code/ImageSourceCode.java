/*
 * Fixed code table naming the two ways a player's images are sourced, "upload" and "auto", with
 * i18n labels and null-safe, case-sensitive tests for each key.
 */
package com.fenvoza.imageplayer.code;

import com.fenvoza.platform.FixedCodeType;

/**
 * 图片来源的代码表
 * 
 */
public class ImageSourceCode extends FixedCodeType
{
	public static final String codeID = "ImageSource";

	public static final String UPLOAD = "upload";

	public static final String AUTO = "auto";

	public ImageSourceCode()
	{
		super(codeID,"@{Imageplayer.ImageSource}",true,true);
		addFixedItem(UPLOAD, "@{Imageplayer.Upload}", null);
		addFixedItem(AUTO, "@{Imageplayer.Auto}", null);
	}

	public static boolean isUpload(String code)
	{
		return UPLOAD.equals(code);
	}

	public static boolean isAuto(String code)
	{
		return AUTO.equals(code);
	}

}
