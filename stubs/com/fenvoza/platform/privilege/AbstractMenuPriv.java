// Stand-in for the platform's menu privilege: a menu ID and its privilege items.
package com.fenvoza.platform.privilege;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

public class AbstractMenuPriv implements IExtendItem {
	private final String menuID;
	private final Mapx<String, String> items = new Mapx<String, String>();

	public AbstractMenuPriv(String menuID, String memo) {
		this.menuID = menuID;
	}

	public void addItem(String privID, String name) {
		items.put(privID, name);
	}


	public String getExtendItemID() {
		return menuID;
	}

	public String getExtendItemName() {
		return menuID;
	}
}
