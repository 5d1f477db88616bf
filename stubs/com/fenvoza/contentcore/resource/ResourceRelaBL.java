// Stand-in for the platform's resource relations: which item uses which library resource.
package com.fenvoza.contentcore.resource;

import com.fenvoza.framework.data.DBConn;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.schema.ZCResources;

public class ResourceRelaBL {
	public static void createTable() {
		DBConn.execute("create table if not exists ZCResourceRela(RelaID bigint, RelaType varchar(50), ResourceID bigint)");
	}

	public static void delAllRelationship(long relaID, String relaType, Transaction tran) {
		tran.add(new Q("delete from ZCResourceRela where RelaID=? and RelaType=?", relaID, relaType));
	}

	public static void addRelationship(long relaID, String relaType, long resourceID, Transaction tran) {
		tran.add(new Q("insert into ZCResourceRela(RelaID,RelaType,ResourceID) values(?,?,?)", relaID, relaType, resourceID));
	}

	public static void addRelationship(long relaID, String relaType, ZCResources r, Transaction tran) {
		addRelationship(relaID, relaType, r.getID(), tran);
	}
}
