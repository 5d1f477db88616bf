// Stand-in for the platform's NoUtil: named counters kept in the ZDMaxNo table.
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.DBConn;
import com.fenvoza.framework.data.Q;

public class NoUtil {
	public static long getMaxID(String name) {
		return getMaxID(name, 1);
	}

	/** One number per call; count (how many the caller takes in all) is not reserved ahead. */
	public static synchronized long getMaxID(String name, int count) {
		DBConn.execute("create table if not exists ZDMaxNo(NoType varchar(100) primary key, MaxValue bigint)");
		if (new Q("update ZDMaxNo set MaxValue=MaxValue+1 where NoType=?", name).executeNoQuery() == 0) {
			new Q("insert into ZDMaxNo(NoType, MaxValue) values (?, 1)", name).executeNoQuery();
		}
		return new Q("select MaxValue from ZDMaxNo where NoType=?", name).fetch().getLong(0, "MaxValue");
	}
}
