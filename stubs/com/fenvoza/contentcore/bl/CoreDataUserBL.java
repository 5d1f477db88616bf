// Stand-in for the platform's site data file: tables written as blocks (table name, columns, rows as
// text), read back by the host's import, and imported rows queued as inserts.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.Date;

public class CoreDataUserBL {
	public static <T extends DAO<T>> void importDataTable(Class<T> cls, DataTable dt, Transaction tran) {
		for (DataRow dr : dt) {
			try {
				T dao = cls.getDeclaredConstructor().newInstance();
				dao.setValue(dr);
				tran.add(dao, Transaction.INSERT);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static void writeToBraf(DataTable dt, Class<?> cls, RandomAccessFile braf) {
		try {
			braf.writeUTF(cls.getAnnotation(Table.class).value());
			String[] cols = dt.getColumnNames();
			braf.writeInt(cols.length);
			for (String col : cols) {
				braf.writeUTF(col);
			}
			braf.writeInt(dt.getRowCount());
			for (int i = 0; i < dt.getRowCount(); i++) {
				for (String col : cols) {
					Object v = dt.get(i, col);
					braf.writeBoolean(v != null);
					if (v != null) {
						byte[] text = (v instanceof Date ? DateUtil.toDateTimeString((Date) v) : String.valueOf(v)).getBytes("UTF-8");
						braf.writeInt(text.length);
						braf.write(text);
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The next block: its table name and rows, or null at the end of the file.
	 */
	public static Object[] readFromBraf(RandomAccessFile braf) throws IOException {
		if (braf.getFilePointer() >= braf.length()) {
			return null;
		}
		String table = braf.readUTF();
		DataTable dt = new DataTable();
		int count = braf.readInt();
		for (int j = 0; j < count; j++) {
			dt.insertColumn(braf.readUTF());
		}
		int rows = braf.readInt();
		for (int i = 0; i < rows; i++) {
			Object[] row = new Object[count];
			for (int j = 0; j < count; j++) {
				if (braf.readBoolean()) {
					byte[] text = new byte[braf.readInt()];
					braf.readFully(text);
					row[j] = new String(text, "UTF-8");
				}
			}
			dt.addRow(row);
		}
		return new Object[] { table, dt };
	}
}
