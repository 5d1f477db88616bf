// Stand-in for the platform's code table look-up: code to name, names decoded.
package com.fenvoza.platform.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.platform.FixedCodeType;

import java.util.Map;

public class PlatformUtil {
	public static final String CODE_POINT = "com.fenvoza.platform.service.CodeService";

	public static Mapx<String, Object> getCodeMap(String codeType) {
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (Object item : ExtendManager.getItems(CODE_POINT)) {
			FixedCodeType code = (FixedCodeType) item;
			if (code.getExtendItemID().equals(codeType)) {
				for (Map.Entry<String, String> e : code.getItems().entrySet()) {
					map.put(e.getKey(), LangUtil.decode(e.getValue()));
				}
			}
		}
		return map;
	}
}
