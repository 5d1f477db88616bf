// Stand-in for the platform's Q: SQL text with ? parameters, run on the shared H2 connection.
package com.fenvoza.framework.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Q {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> params = new ArrayList<>();

	public Q() {
	}

	public Q(String sql, Object... params) {
		append(sql, params);
	}

	public Q append(String part, Object... ps) {
		sql.append(part == null ? "" : part);
		if (ps != null) {
			for (Object p : ps) {
				params.add(p);
			}
		}
		return this;
	}

	public Q where() {
		return append(" where ");
	}

	public Q and() {
		return append(" and ");
	}

	public Q in(String col, String ids) {
		List<Object> vs = new ArrayList<>();
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				vs.add(Long.valueOf(id.trim()));
			}
		}
		if (vs.isEmpty()) {
			return append("1=0");
		}
		return append(col + " in (" + "?,".repeat(vs.size() - 1) + "?)", vs.toArray());
	}

	public Q eq(String col, Object v) {
		return append(col + "=?", v);
	}

	public Q like(String col, String v) {
		return append(col + " like ?", "%" + v + "%");
	}

	public Q orderby(String col) {
		return append(" order by " + col);
	}

	public String getSQL() {
		return sql.toString();
	}

	public List<Object> getParams() {
		return params;
	}


	private PreparedStatement prepare(String text) throws SQLException {
		PreparedStatement ps = DBConn.get().prepareStatement(text);
		for (int i = 0; i < params.size(); i++) {
			Object p = params.get(i);
			ps.setObject(i + 1, p instanceof Date && !(p instanceof Timestamp) ? new Timestamp(((Date) p).getTime()) : p);
		}
		return ps;
	}

	public DataTable fetch() {
		return fetch(0, 0);
	}

	public DataTable fetch(int pageSize, int pageIndex) {
		String text = getSQL();
		if (pageSize > 0) {
			text += " limit " + pageSize + " offset " + (long) pageSize * Math.max(pageIndex, 0);
		}
		try (PreparedStatement ps = prepare(text); ResultSet rs = ps.executeQuery()) {
			return new DataTable(rs);
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public DataTable executeDataTable() {
		return fetch();
	}

	public int executeInt() {
		DataTable dt = fetch();
		Object v = dt.getRowCount() == 0 || dt.getColumnNames().length == 0 ? null : dt.get(0).values.get(0);
		return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : Integer.parseInt(v.toString().trim());
	}

	public int executeNoQuery() {
		try (PreparedStatement ps = prepare(getSQL())) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	@Override
	public String toString() {
		return getSQL() + " " + params;
	}
}
