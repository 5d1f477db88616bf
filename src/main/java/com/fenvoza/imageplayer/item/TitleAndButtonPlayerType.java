/*
 * Declares one image player style with fixed constants: its code, an @{...} name key, a preview
 * image and a script name. The code is also the extension item ID. getNeedFiles lists the two
 * image files this style needs, each under the source path that ImagePlayerBL gives for this code.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.imageplayer.AbstractImagePlayerType;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片播放器扩展位
 */
public class TitleAndButtonPlayerType extends AbstractImagePlayerType {

	public static final String typeCode = "titleandbutton";
	public static final String typeName = "@{Imageplayer.TitleAndButtonPlayerType}";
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
	public List<String> getNeedFiles(){
		List<String> fileList = new ArrayList<String>();
		// File names are appended to this path without adding a separator, so any separator has to
		// come from the returned path itself.
		String resourcePath = ImagePlayerBL.getSourceFilePath(typeCode);
		fileList.add(resourcePath + "bot3.gif");
		fileList.add(resourcePath + "bot3.png");
		return fileList;
	}
}
