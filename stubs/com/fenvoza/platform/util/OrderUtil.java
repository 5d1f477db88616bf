// Stand-in for the platform's OrderUtil: default order values and moving a row within its group.
package com.fenvoza.platform.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;

import java.util.Map;

public class OrderUtil {
	private static long last;

	public static synchronized long getDefaultOrder() {
		last = Math.max(System.currentTimeMillis(), last + 1);
		return last;
	}

	public static void updateOrder(String table, String col, long target, Q wherePart, DAO<?> dao, Transaction tran) {
		Mapx<String, Object> row = dao.toMapx();
		long current = 0;
		for (Map.Entry<String, Object> e : row.entrySet()) {
			if (e.getKey().equalsIgnoreCase(col)) {
				current = row.getLong(e.getKey());
			}
		}
		Q shift = null;
		if (target > current) {
			shift = new Q("update " + table + " set " + col + "=" + col + "-1 where " + col + ">? and " + col + "<=?", current, target);
		} else if (target < current) {
			shift = new Q("update " + table + " set " + col + "=" + col + "+1 where " + col + ">=? and " + col + "<?", target, current);
		}
		if (shift != null) {
			if (wherePart != null) {
				shift.append(wherePart.getSQL(), wherePart.getParams().toArray());
			}
			tran.add(shift);
		}
		tran.add(new Q("update " + table + " set " + col + "=? where " + dao.pk() + "=?", target, row.get(dao.pk())));
	}
}
