/*
 * Keeps image player rows and their resource rows in step with site and catalog lifecycle events.
 * Site deletion removes a site's players page by page, each page together with its players'
 * resources. Export writes a site's players and then their joined resources in pages of 500.
 * Import gives every row a new ID and records old-to-new pairs in the shared map so later tables
 * and catalog references can be rewritten. Catalog delete and move find players by catalog
 * inner-code prefix and queue deletes or inner-code updates on the given transaction; the
 * remaining hooks do nothing.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.imageplayer.code.ImageSourceCode;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCImagePlayer;
import com.fenvoza.schema.ZCImagePlayerResources;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;

public class ImagePlayerCoreDataUser extends AbstractCoreDataUser {
	public static final String ID = "ImagePlayerCoreDataUser";
	/**
	 * Players are listed before their resources, the same order in which onDataExport writes them.
	 */
	private static final String[] tableNames = { "ZCImagePlayer",
			"ZCImagePlayerResources" };

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return Lang.get("Imageplayer.ImagePlayerCoreDataUser");
	}

	public String[] getTableNames() {
		return tableNames;
	}

	public void onSiteCreate(ZCSite site, Transaction tran) {

	}

	public void onSiteDelete(ZCSite site, Transaction tran) {
		// The count only sizes the page loop below, whose pages hold 500 rows.
		int total = new Q(
				"select count(1) from ZCImagePlayer where SiteID=?",
				new Object[] { site.getID() }).executeInt();
		// Pages are visited from the index getStartIndex gives for the count down to page 0.
		for (int i = getStartIndex(total, 500); i >= 0; i--) {
			DAOSet<ZCImagePlayer> set = new ZCImagePlayer().query(new Q(
					"where SiteID=?", site.getID()), 500, i);
			for (ZCImagePlayer imagePlayer : set) {
				// total is reused here for each player's resource count; the outer loop fixed its
				// start index at entry, so overwriting it does not change the outer walk.
				total = new Q(
						"select count(1) from ZCImagePlayerResources where ImagePlayerID=?",
						new Object[] { imagePlayer.getID() }).executeInt();
				for (int j = getStartIndex(total, 500); j >= 0; j--) {
					DAOSet<ZCImagePlayerResources> resourcesSet = new ZCImagePlayerResources()
							.query(new Q("where ImagePlayerID=?", imagePlayer
									.getID()), 500, j);
					// The resources of every player on the page are passed to deleteAndBackup
					// before the page of players itself.
					tran.deleteAndBackup(resourcesSet);
				}
			}
			tran.deleteAndBackup(set);
		}

	}

	public void onDataImport(Mapx<String, Mapx<String, String>> map,
			String tableName, DataTable dt, Transaction tran) {
		int total = dt.getRowCount();
		// The table name is matched ignoring case, and names other than the two handled tables
		// fall through with no effect.
		if (tableName.equalsIgnoreCase("ZCImagePlayer")) {
			Mapx<String, String> catalogIDs = map.get("ZCCatalog.ID");
			// The map is registered under ZCImagePlayer.ID, the key the resource branch's
			// ImagePlayerID mapping names, so player IDs can be translated when resources arrive.
			Mapx<String, String> imagePlayerIDs = new Mapx();
			map.put("ZCImagePlayer.ID", imagePlayerIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				// Each row gets a fresh ID and the old one becomes the lookup key, so a row
				// exported with ID 42 is recorded as 42 mapping to the value NoUtil returns.
				dr.set("ID", NoUtil.getMaxID("ZCimagePlayerID", total));
				imagePlayerIDs.put(oldID, dr.getString("ID"));
				// For auto image sources, Conditions is parsed as a JSON object and its
				// fromCatalogID, when present, is swapped for the new ID from the ZCCatalog.ID
				// map.
				if (ImageSourceCode.isAuto(dr.getString("ImageSource"))) {
					String conditions = dr.getString("Conditions");
					JSONObject obj = (JSONObject) JSON.parse(conditions);
					String oldFromCatalogID = null;
					if (ObjectUtil.notEmpty(obj))
						oldFromCatalogID = (String) obj.get("fromCatalogID");
					if (StringUtil.isNotNull(oldFromCatalogID)) {
						String newFromCatalogID = catalogIDs
								.getString(oldFromCatalogID);
						obj.put("fromCatalogID", newFromCatalogID);
						dr.set("Conditions", obj.toString());
					}
				}
				// 处理参数条件中的fromCatalogID
				String conditions = dr.getString("Conditions");
				// This pass reads Conditions as a property string through PropertyUtil, so the
				// catalog remap also runs for rows that are not auto sourced.
				String oldFromCatalogID = PropertyUtil.getValue(conditions,
						"fromCatalogID");
				if (StringUtil.isNotNull(oldFromCatalogID)) {
					String newFromCatalogID = catalogIDs
							.getString(oldFromCatalogID);
					String newConditions = PropertyUtil.setValue(conditions,
							"fromCatalogID", newFromCatalogID);
					dr.set("Conditions", newConditions);
				}
			}
			// Each entry pairs a column with the shared-map key that holds its old-to-new values;
			// SiteID is flagged true and the catalog columns false.
			Mapx<String, VerifyMapping> mapping = new Mapx();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			mapping.put("CatalogID", new VerifyMapping("ZCCatalog.ID", false));
			mapping.put("CatalogInnerCode", new VerifyMapping(
					"ZCCatalog.InnerCode", false));
			setChangeData(map, dt, mapping);
			// Rows are written only after their IDs and references have been rewritten above.
			CoreDataUserBL.importDataTable(ZCImagePlayer.class, dt, tran);
		} else if (tableName.equalsIgnoreCase("ZCImagePlayerResources")) {
			Mapx<String, String> resourcesIDs = new Mapx();
			map.put("ZCImagePlayerResources.ID", resourcesIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				// Resource rows are renumbered the same way and their pairs recorded under
				// ZCImagePlayerResources.ID.
				dr.set("ID", NoUtil.getMaxID("PlayerResourcesID", total));
				resourcesIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, VerifyMapping> mapping = new Mapx();
			mapping.put("ImagePlayerID", new VerifyMapping("ZCImagePlayer.ID",
					true));
			mapping.put("ResourceID", new VerifyMapping("ZCResources.ID", false));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCImagePlayerResources.class, dt,
					tran);
		}

	}

	public void onDataExport(long siteID, RandomAccessFile braf) {
		Q qbImagePlayer = new Q("select * from ZCImagePlayer where SiteID=?",
				new Object[] { siteID });
		int imagePlayerTotal = new Q(
				"select count(1) from ZCImagePlayer where SiteID=? ",
				new Object[] { siteID }).executeInt();
		// Pages of 500 are fetched while i*500 is below the count: 1200 rows give pages 0, 1 and
		// 2, and 0 rows give none.
		for (int i = 0; i * 500 < imagePlayerTotal; i++) {
			DataTable dt = qbImagePlayer.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCImagePlayer.class, braf);
		}

		// Resources are selected through a join to the site's players because resource rows carry
		// only ImagePlayerID; they are written after all players.
		Q qbResource = new Q(
				"select R.* from ZCImagePlayer P inner join ZCImagePlayerResources R on R.ImagePlayerID=P.ID where P.SiteID=?",
				new Object[] { siteID });
		int resourceTotal = new Q(
				"select count(1) from ZCImagePlayer P inner join ZCImagePlayerResources R on R.ImagePlayerID=P.ID where P.SiteID=?",
				new Object[] { siteID }).executeInt();
		for (int i = 0; i * 500 < resourceTotal; i++) {
			DataTable dt = qbResource.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCImagePlayerResources.class, braf);
		}
	}

	public void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf) {

	}

	public void onCatalogDataImport(Mapx<String, Mapx<String, String>> map,
			ZCCatalog catalog, String tableName, DataTable dt, Transaction tran) {

	}

	public void onCatalogCreate(ZCCatalog catalog, Transaction tran) {

	}

	public void onCatalogDelete(ZCCatalog catalog, Transaction tran) {
		// 栏目删除时，删除该栏目及其下级栏目包含的数据
		if (catalog == null || tran == null) {
			LogUtil.info("图片播放器插件进行数据同步时---onCatalogDelete---传入的参数错误");
			return;
		}

		String innerCode = catalog.getInnerCode();
		if (StringUtil.isNull(innerCode)) {
			LogUtil.info("图片播放器插件进行数据同步时---onCatalogDelete--传入的参数错误,栏目的innerCode不存在");
			return;
		}
		ZCImagePlayer schema = new ZCImagePlayer();
		// The LIKE prefix matches the catalog's own inner code and every code that begins with it,
		// so 0001 matches both 0001 and 000102.
		DAOSet<ZCImagePlayer> set = schema.query(new Q(
				" where CatalogInnerCode like ?", catalog.getInnerCode() + "%"));
		if (set != null && set.size() > 0) {
			// Players are added to the transaction first; resources are looked up only when at
			// least one player matched.
			tran.add(set, 5);

			// 删除图片对应的关联图片数据
			DAOSet<ZCImagePlayerResources> resourcesSet = new DAOSet<ZCImagePlayerResources>();
			// Resources use the same prefix through a join, and each returned DataTable row is
			// copied into a DAO so the transaction receives a DAOSet.
			Q qb = new Q(
					"select R.* from ZCImagePlayerResources R,ZCImagePlayer I where R.ImagePlayerID=I.ID and I.CatalogInnerCode like ?",
					catalog.getInnerCode() + "%");
			DataTable dt = qb.fetch();
			if (dt != null && dt.getRowCount() > 0) {
				for (int i = 0; i < dt.getRowCount(); i++) {
					ZCImagePlayerResources resourcesDAO = new ZCImagePlayerResources();
					resourcesDAO.setValue(dt.get(i));
					resourcesSet.add(resourcesDAO);
				}
			}
			// An empty resource set is not added to the transaction.
			if (resourcesSet.size() > 0)
				tran.add(resourcesSet, 5);
		}

	}

	public void onCatalogMerge(ZCCatalog catalog, ZCCatalog target,
			Transaction tran) {

	}

	public void onCatalogMove(ZCCatalog catalog, String oldInnerCode,
			Transaction tran) {
		// 修改栏目移动导致的相应数据的InnerCode的变化
		if (catalog == null || tran == null || StringUtil.isNull(oldInnerCode)) {
			LogUtil.info("图片播放器插件进行数据同步时---onCatalogMove---传入的参数错误");
			return;
		}

		ZCImagePlayer schema = new ZCImagePlayer();
		// Players are matched by the old prefix because their stored inner codes still hold it.
		DAOSet<ZCImagePlayer> set = schema.query(new Q(
				" where CatalogInnerCode like ?", oldInnerCode + "%"));
		if (set != null && set.size() > 0) {
			// Rows whose CatalogID is the moved catalog take its new inner code outright; other
			// matches have the leading old code replaced, so old 0001 and new 0003 turn 000105
			// into 000305.
			for (int i = 0; i < set.size(); i++) {
				// 移动栏目的innerCode
				if (set.get(i).getCatalogID() == catalog.getID())
					set.get(i).setCatalogInnerCode(catalog.getInnerCode());
				// 下级栏目的innerCode
				else if (set.get(i).getCatalogInnerCode()
						.startsWith(oldInnerCode))
					set.get(i).setCatalogInnerCode(
							set.get(i).getCatalogInnerCode().replaceFirst(
									oldInnerCode, catalog.getInnerCode()));
			}
			// All matched rows are queued as one set, including any whose inner code was left
			// unchanged.
			tran.add(set, 2);
		}

	}

	public void onCatalogEdit(ZCCatalog catalog, Transaction tran) {

	}
}
