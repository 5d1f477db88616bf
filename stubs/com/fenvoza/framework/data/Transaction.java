// Stand-in for the platform's Transaction: queued DAO writes and statements run in one JDBC transaction.
package com.fenvoza.framework.data;

import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.LogUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Transaction {
	public static final int INSERT = 1, UPDATE = 2, DELETE = 5;
	private final List<Object[]> ops = new ArrayList<>();

	private static int check(int op) {
		if (op != INSERT && op != UPDATE && op != DELETE) {
			throw new IllegalArgumentException("Unknown operation " + op);
		}
		return op;
	}

	public void add(DAO<?> dao, int op) {
		ops.add(new Object[] { dao, check(op) });
	}

	public void add(DAOSet<?> set, int op) {
		ops.add(new Object[] { set, check(op) });
	}

	public void add(Q q) {
		ops.add(new Object[] { q, 0 });
	}

	public void insert(DAO<?> dao) {
		add(dao, INSERT);
	}

	public void update(DAO<?> dao) {
		add(dao, UPDATE);
	}


	public void deleteAndBackup(DAOSet<?> set) {
		add(set, DELETE);
	}

	private static void run(DAO<?> d, int op) {
		(op == INSERT ? d.insertQ() : op == UPDATE ? d.updateQ() : d.deleteQ()).executeNoQuery();
	}

	public boolean commit() {
		Connection c = DBConn.get();
		try {
			c.setAutoCommit(false);
			for (Object[] o : ops) {
				int op = (Integer) o[1];
				if (o[0] instanceof Q) {
					((Q) o[0]).executeNoQuery();
				} else if (o[0] instanceof DAO) {
					run((DAO<?>) o[0], op);
				} else {
					for (DAO<?> d : (DAOSet<?>) o[0]) {
						run(d, op);
					}
				}
			}
			c.commit();
			return true;
		} catch (Exception e) {
			try {
				c.rollback();
			} catch (SQLException x) {
				LogUtil.warn("Rollback failed: " + x.getMessage());
			}
			LogUtil.warn("Transaction rolled back: " + e.getMessage());
			return false;
		} finally {
			ops.clear();
			try {
				c.setAutoCommit(true);
			} catch (SQLException e) {
				LogUtil.warn(e.getMessage());
			}
		}
	}
}
