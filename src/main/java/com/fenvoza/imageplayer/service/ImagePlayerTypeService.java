/*
 * Turns the registered image player styles into a map from extension item ID to item name, for
 * example "titleandbutton" mapped to its @{...} key. The styles come from this extension service's
 * getAll through the shared instance.
 */
package com.fenvoza.imageplayer.service;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.imageplayer.AbstractImagePlayerType;

/**
 * 获取图片播放器配置
 */
public class ImagePlayerTypeService extends AbstractExtendService<AbstractImagePlayerType> {
	public static ImagePlayerTypeService getInstance() {
		return findInstance(ImagePlayerTypeService.class);
	}

	/**
	 * <ul>
	 * 返回配置的图片播放器类型编号及相应的名称
	 * <li>返回格式：<nobr>Mapx&lt;String,Object&gt;</nobr></li>
	 * </ul>
	 * 
	 * @return Mapx映射对象
	 */
	public static Mapx<String,Object> getImagePlayerTypeNameMap() {
		Mapx<String,Object> resourceNameMap = new Mapx<String,Object>();
		for (AbstractImagePlayerType imageType : getInstance().getAll()) {
			// Names are stored exactly as returned, which for the styles declared here means
			// untranslated @{...} keys.
			resourceNameMap.put(imageType.getExtendItemID(), imageType.getExtendItemName());
		}
		return resourceNameMap;
	}
}
