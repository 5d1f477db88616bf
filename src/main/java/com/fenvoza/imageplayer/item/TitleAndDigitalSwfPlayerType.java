/*
 * Declares the SWF digital style of image player with fixed constants, reusing the code as the
 * extension item ID and the name key as the item name. getNeedFiles names the single Flash file
 * this style depends on, located under the source path that ImagePlayerBL resolves for this code.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.imageplayer.AbstractImagePlayerType;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片播放器数字滚动型
 */
public class TitleAndDigitalSwfPlayerType extends AbstractImagePlayerType {

	public static final String typeCode = "titleanddigitalswf";
	public static final String typeName = "@{Imageplayer.TitleAndDigitalSwfPlayerTypeName}";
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
		List<String> fileList = new ArrayList<String>();
		// The path comes from this style's own code, so renaming typeCode moves where bcastr4.swf
		// is looked for.
		String sourcePath = ImagePlayerBL.getSourceFilePath(typeCode);
		fileList.add(sourcePath + "bcastr4.swf");
		return fileList;
	}
	

}
