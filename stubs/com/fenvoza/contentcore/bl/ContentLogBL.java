// Stand-in for the platform's operation log: one log line per entry.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.utility.LogUtil;

public class ContentLogBL {
	public static void success(long catalogID, String type, long id, String action, String message) {
		LogUtil.info("[log] " + type + " " + id + " " + action + " ok: " + message);
	}

	public static void fail(long catalogID, String type, long id, String action, String message) {
		LogUtil.info("[log] " + type + " " + id + " " + action + " failed: " + message);
	}
}
