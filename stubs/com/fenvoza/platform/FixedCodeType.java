// Stand-in for the platform's fixed code table: a code type with its items, registered as an extend item.
package com.fenvoza.platform;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

public class FixedCodeType implements IExtendItem {
	private final String codeType;
	private final String codeName;
	private final Mapx<String, String> items = new Mapx<String, String>();

	public FixedCodeType(String codeType, String codeName, boolean allowAddItem, boolean multiLevel) {
		this.codeType = codeType;
		this.codeName = codeName;
	}

	public void addFixedItem(String code, String name, String icon) {
		items.put(code, name);
	}

	public Mapx<String, String> getItems() {
		return items;
	}

	public String getExtendItemID() {
		return codeType;
	}

	public String getExtendItemName() {
		return codeName;
	}
}
