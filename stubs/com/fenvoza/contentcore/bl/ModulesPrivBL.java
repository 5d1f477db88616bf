// Stand-in for the platform's per-item privilege store: the stand-in's admin holds every privilege, so
// nothing is recorded.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.data.Transaction;

public class ModulesPrivBL {
	public static void setPriv(String type, String id, String userName, Transaction tran) {
	}
}
