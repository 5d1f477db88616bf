// Stand-in for the platform's privilege store: the stand-in keeps no privilege items.
package com.fenvoza.platform.bl;

import com.fenvoza.framework.collection.Mapx;

public class PrivBL {
	public static Mapx<String, Object> getUserPriv(String userName) {
		return new Mapx<String, Object>();
	}
}
