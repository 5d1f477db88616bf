/*
 * Defines the yes/no property that says whether image players need audit. Only "Y" and "N" pass
 * validation, the default is "N", and the label is a localized key. getValue reads this property,
 * stored under ID, from a properties string and turns it into a boolean.
 */
package com.fenvoza.imageplayer.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;

/**
 * 图片播放器是否需要审核
 */
public class ImagePlayerIsNeedAudit extends AbstractProperty {

	public static final String ID = "ImagePlayerIsNeedAudit";

	public boolean validate(String value) {
		return ObjectUtil.in(value, "Y", "N");
	}

	public String defaultValue() {
		return "N";
	}

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 3;
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return Lang.get("@{Imageplayer.IsNeedAudit}");
	}

	/**
	 * True only when YesOrNo.isYes accepts the stored value, so the default "N" reads as false.
	 */
	public static boolean getValue(String props) {
		return YesOrNo.isYes(PropertyUtil.getValue(props, ID));
	}

}
