// Stand-in for the platform's Current: hands out a fresh Transaction.
package com.fenvoza.framework;

import com.fenvoza.framework.data.Transaction;

public class Current {
	public static Transaction getTransaction() {
		return new Transaction();
	}
}
