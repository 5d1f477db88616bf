// Stand-in for the platform's DAOSet: a list of rows of one DAO class, written in one transaction.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.data.Transaction;

import java.util.ArrayList;

public class DAOSet<T extends DAO<T>> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public boolean update() {
		Transaction t = new Transaction();
		t.add(this, Transaction.UPDATE);
		return t.commit();
	}
}
