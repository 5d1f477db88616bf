/*
 * Declares what an image player type extension must supply: a code, a display name, a preview
 * image name, a script name and a list of needed files.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.framework.extend.IExtendItem;

import java.util.List;

public abstract class AbstractImagePlayerType implements IExtendItem{
	/**
	 * 用于区分电子画报生成的类型 唯一。
	 */
	public abstract String getImageTypeCode();
	
	public abstract String getImageTypeName();
	
	public abstract String getPreviewImageName();
	
	public abstract String getJsName();
	
	public abstract List<String> getNeedFiles();
 
}
