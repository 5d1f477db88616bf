// Stand-in for the platform's core data user: a plug-in's tables kept in step with site and catalog
// events and with site export and import.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;
import java.util.Map;

public abstract class AbstractCoreDataUser implements IExtendItem {
	/**
	 * A column whose old value is rewritten through the ID map named mapKey (such as "ZCCatalog.ID").
	 */
	public static class VerifyMapping {
		public final String mapKey;
		public final boolean mandatory;

		public VerifyMapping(String mapKey, boolean mandatory) {
			this.mapKey = mapKey;
			this.mandatory = mandatory;
		}
	}

	/**
	 * Index of the last page of pageSize rows, -1 when there is none.
	 */
	protected int getStartIndex(int total, int pageSize) {
		return total <= 0 ? -1 : (total - 1) / pageSize;
	}

	/**
	 * Rewrites each mapped column through its ID map. An empty value, or 0 (no reference), stays as it is;
	 * a value the map does not hold is cleared, or fails the import when the column is mandatory.
	 */
	protected void setChangeData(Mapx<String, Mapx<String, String>> map, DataTable dt, Mapx<String, VerifyMapping> mapping) {
		for (Map.Entry<String, VerifyMapping> e : mapping.entrySet()) {
			Mapx<String, String> ids = map.get(e.getValue().mapKey);
			for (DataRow dr : dt) {
				String old = dr.getString(e.getKey());
				if (StringUtil.isEmpty(old) || "0".equals(old)) {
					continue;
				}
				String value = ids == null ? null : ids.getString(old);
				if (value == null && e.getValue().mandatory) {
					throw new IllegalStateException("No new value for " + e.getKey() + "=" + old + " in " + e.getValue().mapKey);
				}
				dr.set(e.getKey(), value);
			}
		}
	}

	public abstract String[] getTableNames();

	public abstract void onSiteCreate(ZCSite site, Transaction tran);

	public abstract void onSiteDelete(ZCSite site, Transaction tran);

	public abstract void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt, Transaction tran);

	public abstract void onDataExport(long siteID, RandomAccessFile braf);

	public abstract void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf);

	public abstract void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog, String tableName, DataTable dt,
			Transaction tran);

	public abstract void onCatalogCreate(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogDelete(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran);

	public abstract void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction tran);

	public abstract void onCatalogEdit(ZCCatalog catalog, Transaction tran);
}
