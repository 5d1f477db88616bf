/*
 * Menu privilege for image player management with one child item, Add, whose ID is the menu ID
 * followed by ".Add".
 */
package com.fenvoza.imageplayer;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class ImagePlayerPriv extends AbstractMenuPriv {

	public static final String MenuID = "ImagePlayerManage";

	public static final String Add = MenuID + ".Add";

	public ImagePlayerPriv() {
		super(MenuID, null);
		addItem(Add, "@{Common.Add}");
	}
}
