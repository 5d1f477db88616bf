/*
 * Declares the digital style of image player with fixed constants: code, @{...} name key, preview
 * image and script name. The code doubles as the extension item ID and the key doubles as the item
 * name.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.imageplayer.AbstractImagePlayerType;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片播放器数字滚动型
 */
public class TitleAndDigitalPlayerType extends AbstractImagePlayerType {

	public static final String typeCode = "titleanddigital";
	public static final String typeName = "@{Imageplayer.TitleAndDgitalPlayerTypeName}";
	public static final String previewImageName = "thumbIMG.jpg";
	public static final String jsName = "sChange.js";

	public String getImageTypeCode() {
		return typeCode;
	}

	public String getImageTypeName() {

		return typeName;
	}

	public String getPreviewImageName() {
		return previewImageName;
	}

	public String getJsName() {
		return jsName;
	}

	@Override
	public String getExtendItemID() {
		return typeCode;
	}

	@Override
	public String getExtendItemName() {
		return typeName;
	}

	@Override
	public List<String> getNeedFiles() {
		// A new empty list is built on each call, so this style names no extra files and callers
		// may add to it freely.
		List<String> fileList = new ArrayList<String>();
		return fileList;
	}

}
