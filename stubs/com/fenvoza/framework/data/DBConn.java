// Stand-in for the platform's database connection: one shared JDBC connection to H2.
package com.fenvoza.framework.data;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DBConn {
	private static String url = "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
	private static Connection conn;

	public static synchronized void setURL(String jdbcURL) {
		if (!jdbcURL.equals(url)) {
			url = jdbcURL;
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				// the old connection is dropped anyway
			}
			conn = null;
		}
	}

	public static synchronized Connection get() {
		try {
			if (conn == null || conn.isClosed()) {
				conn = DriverManager.getConnection(url);
				conn.setAutoCommit(true);
			}
			return conn;
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot open " + url + ": " + e.getMessage(), e);
		}
	}

	public static void execute(String sql) {
		try (Statement st = get().createStatement()) {
			st.execute(sql);
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static void createTable(Class<? extends DAO<?>> cls) {
		List<String> defs = new ArrayList<>();
		String pk = null;
		for (Field f : DAO.columns(cls)) {
			Column c = f.getAnnotation(Column.class);
			defs.add(DAO.quote(f.getName()) + " " + sqlType(c, f.getType()));
			if (c.pk() && pk == null) {
				pk = f.getName();
			}
		}
		if (pk != null) {
			defs.add("primary key (" + DAO.quote(pk) + ")");
		}
		Table t = cls.getAnnotation(Table.class);
		execute("create table if not exists " + DAO.quote(t == null ? cls.getSimpleName() : t.value()) + " (" + String.join(", ", defs) + ")");
	}

	private static String sqlType(Column c, Class<?> type) {
		switch (c.type()) {
		case 1:
			return c.length() > 0 ? "varchar(" + c.length() + ")" : "varchar";
		case 7:
			return "bigint";
		case 8:
			return "double";
		case 10:
			return "varchar";
		case 12:
			return "timestamp";
		default:
			return type == Long.class ? "bigint" : type == Double.class ? "double" : type == Integer.class ? "int"
					: java.util.Date.class.isAssignableFrom(type) ? "timestamp" : "varchar";
		}
	}
}
