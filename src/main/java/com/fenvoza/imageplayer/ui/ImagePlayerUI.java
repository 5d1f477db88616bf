/*
 * Serves the admin pages that manage image players (sets of rotating images) for the current site.
 * It lists, creates, edits, deletes, audits and publishes ZCImagePlayer rows, and adds, edits,
 * reorders and deletes the ZCImagePlayerResources rows that hold each player's images. Each
 * request method reads its input through $V/$L, loads or queries the records, and reports back
 * through $S, Response and success/fail, logging most outcomes with ContentLogBL. Methods that
 * change a player's images first call ImagePlayerBL.resetEditStatus and then save the player in
 * the same transaction as the image change. Delete and publish compare the player's status with
 * whether audit is required for its catalog or site.
 */
package com.fenvoza.imageplayer.ui;

import com.fenvoza.block.service.AutoBlockUtil;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.bl.ContentLogBL;
import com.fenvoza.contentcore.bl.ModulesPrivBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.contentcore.template.types.SiteIndexTemplate;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ContentCoreCache;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Verify;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Filter;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.imageplayer.AbstractImagePlayerType;
import com.fenvoza.imageplayer.IImagePlayerPublishTarget;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;
import com.fenvoza.imageplayer.code.ImagePlayerStatusCode;
import com.fenvoza.imageplayer.code.ImageSourceCode;
import com.fenvoza.imageplayer.item.ImagePlayerPCPublishPlatform;
import com.fenvoza.imageplayer.property.ImagePlayerIsNeedAudit;
import com.fenvoza.imageplayer.service.ImagePlayerPublishPlatformService;
import com.fenvoza.imageplayer.service.ImagePlayerTypeService;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.platform.config.AdminUserName;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.platform.util.OrderUtil;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCImagePlayer;
import com.fenvoza.schema.ZCImagePlayerResources;
import com.fenvoza.schema.ZCResources;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 轮换图管理UI
 */
@Alias("ImagePlayer")
public class ImagePlayerUI extends UIFacade {

	/**
	 * 获取轮换图<br>
	 */
	@Priv("ImagePlayerManage")
	public void getImagePlayerDataGrid(DataGridAction dga) {
		// The search text is optional. When present it is matched against both Name and Code.
		String name = $V("SearchContent");
		long siteID = SiteBL.getCurrentSite();
		// Only players of the current site are listed. They are sorted newest ID first.
		Q qb = new Q("select * from ZCImagePlayer where SiteID=? ", new Object[] { siteID });
		if (StringUtil.isNotNull(name)) {
			// The term is trimmed and wrapped in % wildcards for a substring match. For example, "
			// news " becomes "%news%", which is bound to both placeholders.
			name = "%" + name.trim() + "%";
			qb.append(" and (Name like ? or Code like ?)", new Object[] { name, name });
		}
		qb.append(" order by ID desc");
		DataTable dt = qb.fetch();
		// A null result leaves the grid unbound and stops here.
		if (dt == null) {
			return;
		}
		// The filter runs in memory after the query. Players with no catalog (CatalogID 0) are
		// always kept.
		dt = dt.filter(new Filter<DataRow>() {
			@Override
			public boolean filter(DataRow dr) {
				if (dr.getLong("CatalogID") == 0) {
					return true;
				}
				// The other players are checked with one privilege expression joined by "||". For
				// catalog 12 and player 5 it reads
				// com.fenvoza.cms.Catalog.12||ImagePlayerManage.5.
				return PrivCheck
						.check("com.fenvoza.cms.Catalog." + dr.getString("CatalogID") + "||" + "ImagePlayerManage." + dr.getString("ID"));
			}
		});
		if (dt.getRowCount() > 0) {
			// The stored type and status codes are replaced with display names from the type
			// service and the ImagePlayerStatus code map.
			dt.decodeColumn("ImagePlayerType", ImagePlayerTypeService.getImagePlayerTypeNameMap());
			dt.decodeColumn("Status", PlatformUtil.getCodeMap("ImagePlayerStatus"));
			dt.insertColumn("IsNeedAudit");
			for (int i = 0; i < dt.getRowCount(); i++) {
				// IsNeedAudit is worked out per row from the row's catalog and the current site.
				dt.set(i, "IsNeedAudit", ImagePlayerBL.getIsNeedAudit(dt.getLong(i, "CatalogID"), siteID));
			}
		}
		// The total is taken after permission filtering, so it counts only the visible rows.
		// Paging is then done on the in-memory table.
		dga.setTotal(dt.getRowCount());
		dt = dt.getPagedDataTable(dga.getPageSize(), dga.getPageIndex());
		dga.bindData(dt);
	}

	/**
	 * 获取轮换图<br>
	 */
	@Priv("ImagePlayerManage")
	public void getImagePlayerDataList(DataListAction dla) {
		String name = $V("SearchContent");
		long siteID = SiteBL.getCurrentSite();
		Q q = new Q("select * from ZCimagePlayer where SiteID=? ", new Object[] { siteID });
		if (StringUtil.isNotNull(name)) {
			// Unlike the grid, this list matches only Name, and it uses the query builder's like
			// instead of hand-built wildcards.
			q.and().like("Name", name.trim());
		}
		q.append(" order by ID desc");
		// Paging happens in the database here, so only one page of rows is fetched and decorated.
		DataTable dt = q.fetch(dla.getPageSize(), dla.getPageIndex());
		if (dt != null && dt.getRowCount() > 0) {
			dt.decodeColumn("ImagePlayerType", ImagePlayerTypeService.getImagePlayerTypeNameMap());
			dt.decodeColumn("Status", PlatformUtil.getCodeMap("ImagePlayerStatus"));
			dt.insertColumn("IsNeedAudit");
			for (int i = 0; i < dt.getRowCount(); i++) {
				dt.set(i, "IsNeedAudit", ImagePlayerBL.getIsNeedAudit(dt.getLong(i, "CatalogID"), siteID));
			}
		}
		// The total comes from the query itself rather than from the fetched page. No per-row
		// permission filter is applied in this list.
		dla.setTotal(q);
		dla.bindData(dt);
	}

	@Priv("ImagePlayerManage")
	public void initImagePlayerList() {
		// For ID 0 nothing is set, and the page keeps its own defaults.
		long id = $L("ID");
		if (id != 0) {
			ZCImagePlayer imagePlayer = new ZCImagePlayer();
			imagePlayer.setID(id);
			imagePlayer.fill();
			// Auto-sourced players list their images through imageList.zhtml and show the
			// condition controls. All other players use imagePlayerImages.zhtml and hide them.
			if (ImageSourceCode.isAuto(imagePlayer.getImageSource())) {
				$S("ImageListURL", "imageList.zhtml");
				$S("ConditionVisible", "true");
			} else {
				$S("ImageListURL", "imagePlayerImages.zhtml");
				$S("ConditionVisible", "false");
			}
		}
	}

	/**
	 * 初始化轮换图<br>
	 */
	@Priv("ImagePlayerManage")
	public void initImagePlayer() {
		long imagePlayerID = $L("ID");
		long catalogID = $L("CatalogID");
		// When a catalog is passed in, its cached name is pre-filled for the form even before any
		// player is loaded.
		if (catalogID != 0) {
			ZCCatalog schema = ContentCoreCache.getCatalog(catalogID);
			if (schema != null) {
				$S("MyCatalogName", schema.getName());
			}
		}
		$S("ImageTypeHidden", ImagePlayerBL.getPreviewimageUrl());
		// "upload" is the default image source for the form. The record's own fields are copied
		// into Response at the end of the method.
		$S("ImageSource", "upload");
		// A new player has no record yet. The first key of the type name map becomes the selected
		// type, and the method stops there.
		if (imagePlayerID == 0) {
			Mapx<String, Object> mapx = ImagePlayerTypeService.getImagePlayerTypeNameMap();
			if (mapx != null && mapx.size() > 0) {
				$S("ImagePlayerType", mapx.keySet().iterator().next());
			}
			return;
		}
		ZCImagePlayer imagePlayerDAO = new ZCImagePlayer();
		imagePlayerDAO.setID(imagePlayerID);
		// An ID that matches no row leaves only the defaults set above.
		if (!imagePlayerDAO.fill()) {
			return;
		}
		AbstractImagePlayerType type = ImagePlayerTypeService.getInstance().get(imagePlayerDAO.getImagePlayerType());
		StringBuilder str = new StringBuilder();
		// The preview path is the current site's preview prefix followed by the player's stored
		// Path.
		StringBuilder path = new StringBuilder(SiteBL.getPreviewPrefix(SiteBL.getCurrentSite()));
		// StyleImgSrc is built as "template/<type>/<preview image name>". For example, type
		// "slide" with preview "preview.jpg" gives "template/slide/preview.jpg".
		str.append("template/");
		str.append(imagePlayerDAO.getImagePlayerType());
		str.append("/");
		str.append(type.getPreviewImageName());
		path.append(imagePlayerDAO.getPath());
		$S("PreviewPath", path.toString());
		$S("StyleImgSrc", str.toString());
		$S("ImgPlayerType", imagePlayerDAO.getImagePlayerType());
		$S("ImgPlayerTypeName", type.getImageTypeName());
		// The script path joins the player's relative publish path with the type's JS file name.
		$S("JsName", ImagePlayerBL.getImagePlayerRelativePath(imagePlayerDAO) + type.getJsName());
		// The catalog name is filled only when the player belongs to a catalog that is found in
		// the cache.
		if (imagePlayerDAO.getCatalogID() > 0) {
			ZCCatalog catalogDAO = ContentCoreCache.getCatalog(imagePlayerDAO.getCatalogID());
			if (catalogDAO != null) {
				$S("CatalogName", catalogDAO.getName());
				$S("MyCatalogName", catalogDAO.getName());
			}
		}
		$S("IsNeedAudit", ImagePlayerBL.getIsNeedAudit(imagePlayerDAO.getCatalogID(), imagePlayerDAO.getSiteID()));
		Response.putAll(imagePlayerDAO.toMapx());
		// The status code is turned into its display name with the same ImagePlayerStatus code map
		// used by the list views.
		Mapx<String, Object> map = PlatformUtil.getCodeMap("ImagePlayerStatus");
		$S("StatusName", map.get(imagePlayerDAO.getStatus()));
	}

	/**
	 * 获取轮换图类型下拉框<br>
	 */
	@Priv("ImagePlayerManage")
	public DataTable getImagePlayerType() {
		// The type name map is turned into a table for the type drop-down.
		return ImagePlayerTypeService.getImagePlayerTypeNameMap().toDataTable();
	}

	/**
	 * 添加轮换图<br>
	 * 
	 */
	@Priv("ImagePlayerManage.Add")
	public void addImagePlayer() {
		String name = $V("Name");
		String code = $V("Code");
		// Name and Code are both required. Status "0" tells the page that the add failed.
		if (StringUtil.isEmpty(name) || StringUtil.isEmpty(code)) {
			$S("Status", "0");
			fail(Lang.get("Imageplayer.ImagePlayerUI.addImagePlayer.NameOrCodeNull"));
			return;
		} else {
			// One query finds any player in the current site that already has this name or this
			// code.
			Q qb = new Q("select Name,Code from ZCimagePlayer where SiteID=?", new Object[] { SiteBL.getCurrentSite() });
			qb.append(" and ( Name=? ", new Object[] { name });
			qb.append("  or Code=? )", new Object[] { code });
			DataTable dt = qb.fetch();
			if (dt != null && dt.getRowCount() > 0) {
				$S("Status", "0");
				// The clash rows are keyed first by Name and then by Code, so the message can
				// report either clash or both, joined by a comma.
				Mapx<String, Object> mapx = dt.toMapx("Name", "Code");
				StringBuilder message = new StringBuilder();
				if (mapx.containsKey(name)) {
					message.append(Lang.get("Imageplayer.ImagePlayerUI.addImagePlayer.NameExists"));
				}
				mapx = dt.toMapx("Code", "Name");
				if (mapx.containsKey(code)) {
					message.append((message.length() > 0 ? "," : "") + Lang.get("Imageplayer.ImagePlayerUI.addImagePlayer.CodeExists"));
				}
				fail(message.toString());
				return;
			}
		}
		ZCImagePlayer imagePlayer = new ZCImagePlayer();
		// Request values are copied first. ID, site, add time and user, and the "drafter" status
		// are then set, so the request cannot choose them.
		imagePlayer.setValue(Request);
		// The new ID comes from the ZCimagePlayerID sequence kept by NoUtil.
		imagePlayer.setID(NoUtil.getMaxID("ZCimagePlayerID"));
		imagePlayer.setSiteID(SiteBL.getCurrentSite());
		imagePlayer.setAddTime(new Date());
		imagePlayer.setAddUser(User.getUserName());
		imagePlayer.setStatus("drafter");
		// The catalog inner code is copied only when a catalog is chosen and found in the cache.
		if (imagePlayer.getCatalogID() > 0) {
			ZCCatalog catalog = ContentCoreCache.getCatalog(imagePlayer.getCatalogID());
			if (catalog != null) {
				imagePlayer.setCatalogInnerCode(catalog.getInnerCode());
			}
		}
		// The insert and the creator's privilege grant share the request's current transaction, so
		// they commit or fail together.
		Transaction trans = Current.getTransaction();
		trans.insert(imagePlayer);
		// The adding user is given privileges on the new player, keyed by module "ImagePlayer" and
		// the new ID.
		ModulesPrivBL.setPriv("ImagePlayer", imagePlayer.getID() + "", imagePlayer.getAddUser(), trans);
		if (!trans.commit()) {
			$S("Status", "0");
			fail(Lang.get("Imageplayer.ImagePlayerUI.addImagePlayer.addFailed"));
			ContentLogBL.fail(imagePlayer.getCatalogID(), "ImagePlayer", imagePlayer.getID(), "add",
					Lang.get("Common.New") + imagePlayer.getName());
		} else {
			// For users other than the configured admin, cached branch privileges are cleared and
			// the session's privileges are reloaded. The new player's rights then apply at once,
			// and they are sent back as Privs.
			if (!AdminUserName.getValue().equals(User.getUserName())) {
				CacheManager.removeType("Platform", "BranchPriv");
				User.setPrivilege(PrivBL.getUserPriv(User.getUserName()));
				String priv = User.getPrivilege().toString();
				$S("Privs", priv);
			}
			$S("Status", 1);
			success(Lang.get("Imageplayer.ImagePlayerUI.addImagePlayer.AddSuccess"));
			$S("ID", imagePlayer.getID());
			// 拷贝需要的文件到指定目录
			ImagePlayerPCPublishPlatform target = new ImagePlayerPCPublishPlatform();
			// This runs only after a successful commit, so a failed insert never copies template
			// files.
			target.copyNeedFile(imagePlayer);
			ContentLogBL.success(imagePlayer.getCatalogID(), "ImagePlayer", imagePlayer.getID(), "add", Lang.get("Common.New") + imagePlayer.getName());
		}
	}

	/**
	 * 初始化编辑<br>
	 */
	@Priv("ImagePlayerManage")
	public void initEditImagePlayer() {
		long id = $L("ID");
		// The preview image URL is set before the ID check, so even an empty form receives it.
		$S("ImageTypeHidden", ImagePlayerBL.getPreviewimageUrl());
		if (id == 0) {
			return;
		}
		ZCImagePlayer imagePlayer = new ZCImagePlayer();
		imagePlayer.setID(id);
		if (!imagePlayer.fill()) {
			return;
		}
		// The type is looked up by the stored type code to get its preview image name and display
		// name.
		AbstractImagePlayerType type = ImagePlayerTypeService.getInstance().get(imagePlayer.getImagePlayerType());
		StringBuilder str = new StringBuilder();
		str.append("template/");
		str.append(imagePlayer.getImagePlayerType());
		str.append("/");
		str.append(type.getPreviewImageName());
		$S("StyleImgSrc", str.toString());
		$S("ImagePlayerTypeName", type.getImageTypeName());
		// The catalog name is shown only for players that have a catalog found in the cache.
		if (imagePlayer.getCatalogID() > 0) {
			ZCCatalog catalogDAO = ContentCoreCache.getCatalog(imagePlayer.getCatalogID());
			if (catalogDAO != null) {
				$S("CatalogName", catalogDAO.getName());
			}
		}
		Response.putAll(imagePlayer.toMapx());
	}

	/**
	 * 编辑轮换<br>
	 * 
	 */
	@Priv("ImagePlayerManage.Edit.${ImagePlayerID}")
	public void editImagePlayer() {
		// The ID is read from ImagePlayerID, the same key that the Edit privilege on this method
		// refers to.
		long id = $L("ImagePlayerID");
		if (id == 0) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditSellectError"));
			return;
		}
		ZCImagePlayer playerDAO = new ZCImagePlayer();
		playerDAO.setID(id);
		if (!playerDAO.fill()) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditSellectError"));
			return;
		}
		// resetEditStatus decides whether the player may be edited in its current status. If it
		// may not, nothing is changed.
		if (!ImagePlayerBL.resetEditStatus(playerDAO)) {
			fail(Lang.get("Imageplayer.ImagePlayerCanNotEdit"));
			return;
		}
		// ID, SiteID and Status are kept before the request values are applied and put back
		// afterwards. An edit form therefore cannot move the player to another row or site or
		// change its workflow status.
		String oldName = playerDAO.getName();
		long playerID = playerDAO.getID();
		long playerSiteID = playerDAO.getSiteID();
		String playerStatus = playerDAO.getStatus();
		playerDAO.setValue(Request);
		playerDAO.setID(playerID);
		playerDAO.setSiteID(playerSiteID);
		playerDAO.setStatus(playerStatus);
		// Name uniqueness in the current site is checked only when the name has actually changed.
		if (!oldName.equals(playerDAO.getName())) {
			DataTable result = new Q("select ID from ZCimagePlayer where SiteID=? and Name=?", new Object[] { SiteBL.getCurrentSite(), playerDAO.getName() })
					.executeDataTable();
			if (result.getRowCount() > 0) {
				fail(Lang.get("Imageplayer.ImagePlayerUI.addImagePlayer.NameExists"));
				return;
			}
		}
		playerDAO.setModifyTime(new Date());
		playerDAO.setModifyUser(User.getUserName());
		// The catalog inner code is refreshed from the catalog that may have just been chosen in
		// the form.
		ZCCatalog catalogDAO = ContentCoreCache.getCatalog(playerDAO.getCatalogID());
		if (catalogDAO != null) {
			playerDAO.setCatalogInnerCode(catalogDAO.getInnerCode());
		}
		// The edit is a single update outside any transaction. The log entry records whether it
		// worked.
		if (playerDAO.update()) {
			success(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditSuccessed"));
			ContentLogBL.success(playerDAO.getCatalogID(), "ImagePlayer", playerDAO.getID(), "edit", Lang.get("Common.Edit") + playerDAO.getName());
		} else {
			fail(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditFailed"));
			ContentLogBL.fail(playerDAO.getCatalogID(), "ImagePlayer", playerDAO.getID(), "edit", Lang.get("Common.Edit") + playerDAO.getName());
		}
	}

	/**
	 * 删除轮换图<br>
	 */
	@Priv("ImagePlayerManage.Delete.${IDs}")
	public void delImagePlayer() {
		// IDs is a comma-separated list that must pass checkID before anything is queried.
		String ids = $V("IDs");
		if (!StringUtil.checkID(ids)) {
			$S("Status", "0");
			$S("Message", Lang.get("Imageplayer.ImagePlayerUI.delImagePlayer.DelSellectError"));
			return;
		}
		long siteID = SiteBL.getCurrentSite();
		Transaction trans = new Transaction();
		ZCImagePlayer ImagePlayer = new ZCImagePlayer();
		DAOSet<ZCImagePlayer> set = ImagePlayer.query(new Q().where().in("id", ids));
		if (set == null) {
			return;
		}
		if (set.size() > 0) {
			for (int i = 0; i < set.size(); i++) {
				// The whole delete stops if any selected player needs audit and is auditing or
				// passed, before anything is queued.
				if (ImagePlayerBL.getIsNeedAudit(set.get(i).getCatalogID(), siteID)) {
					if (ImagePlayerStatusCode.isAuditing(set.get(i).getStatus()) || ImagePlayerStatusCode.isPassed(set.get(i).getStatus())) {
						fail(Lang.get("Imageplayer.ImagePlayerCanNotDel"));
						return;
					}
				}
				// Players the user may not delete are dropped from the set. Stepping i back keeps
				// the loop on the element that moved into the removed slot.
				if (!PrivCheck.check("ImagePlayerManage.Delete." + set.get(i).getID())) {
					set.remove(set.get(i));
					i--;
				}
			}
		}
		// The remaining players are queued with operation code 5, the same code used for their
		// image rows below.
		trans.add(set, 5);
		ZCImagePlayerResources resourcesDAO = new ZCImagePlayerResources();
		// The image rows are found by joining the remaining player IDs into a comma list. For
		// example, players 3 and 7 give "3,7".
		DAOSet<ZCImagePlayerResources> resourcesSet = resourcesDAO.query(new Q().where().in("ImagePlayerID",
				set.stream().map(player -> String.valueOf(player.getID())).collect(Collectors.joining(","))));
		trans.add(resourcesSet, 5);
		// delImage adds its own image cleanup to the same transaction, so rows and related data
		// are removed together.
		ImagePlayerBL.delImage(resourcesSet, trans);
		if (!trans.commit()) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.delImagePlayer.DelFialed"));
			for (ZCImagePlayer imagePlayer : set) {
				ContentLogBL.fail(imagePlayer.getCatalogID(), "ImagePlayer", imagePlayer.getID(), "del", Lang.get("Common.Delete") + imagePlayer.getName());
			}
		} else {
			// This player-level cleanup runs only after the commit succeeds, outside the
			// transaction.
			ImagePlayerBL.delImagePlayer(set);
			success(Lang.get("Imageplayer.ImagePlayerUI.delImagePlayer.DelSuccess"));
			for (ZCImagePlayer imagePlayer : set) {
				ContentLogBL.success(imagePlayer.getCatalogID(), "ImagePlayer", imagePlayer.getID(), "del", Lang.get("Common.Delete") + imagePlayer.getName());
			}
		}
	}

	@Priv("ImagePlayerManage")
	public void getImagePlayerResoueces(DataGridAction dga) {
		// The grid is always bound. It gets an empty table when the ID is 0 or the player is
		// missing.
		long id = $L("ID");
		DataTable dt = new DataTable();
		if (id == 0) {
			dga.bindData(dt);
			return;
		}
		ZCImagePlayer player = new ZCImagePlayer();
		player.setID(id);
		if (!player.fill()) {
			dga.bindData(dt);
			return;
		}
		// Auto-sourced players build their image rows from the site index template context. Manual
		// players read their stored rows in OrderFlag order.
		if (ImageSourceCode.isAuto(player.getImageSource())) {
			AbstractExecuteContext context = new SiteIndexTemplate().getContext(player.getSiteID(), null, true);
			dt = ImagePlayerBL.getAutoImageResource(player, context);
		} else {
			Q qb = new Q("select * from ZCImagePlayerResources where ImagePlayerID=? order by orderflag", new Object[] { id });
			dt = qb.fetch();
		}
		if (dt != null && dt.getRowCount() > 0) {
			// Each row gets the current site ID and a display path SPath.
			dt.insertColumn("SiteID", SiteBL.getCurrentSite());
			String sitePrefix = SiteBL.getPreviewPrefix(SiteBL.getCurrentSite());
			dt.insertColumn("SPath");
			for (DataRow dr : dt) {
				String path = dr.getString("Path");
				// Paths without ":/" are site-relative, so a thumbnail name is built and the site
				// preview prefix is added. For example, "upload/pic.jpg" becomes prefix +
				// "upload/pic_120x120.jpg?<millis>". The timestamp stops the browser from showing
				// a stale cached image. Paths that contain ":/" are used as they are.
				if (!path.contains(":/")) {
					String filePathAndName = path.substring(0, path.lastIndexOf("."));
					path = sitePrefix + filePathAndName + "_120x120." + FileUtil.getExtension(path) + "?" + System.currentTimeMillis();
				}
				dr.set("SPath", path);
			}
		}
		// An empty or null result is replaced with a new table so the grid always gets a table.
		if (ObjectUtil.empty(dt)) {
			dt = new DataTable();
		}
		dga.bindData(dt);
	}

	/**
	 * 添加轮换图片
	 */
	@Priv("ImagePlayerManage.Edit.${ImagePlayerID}")
	public void upload() {
		// This adds one image whose file path is already known from the request. It does not
		// receive a file.
		long id = $L("ImagePlayerID");
		if (id == 0) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadCheckSelectError"));
			return;
		}
		ZCImagePlayer player = new ZCImagePlayer();
		player.setID(id);
		if (!player.fill()) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadCheckSelectError"));
			return;
		}
		// The player must be in an editable status. It is saved again in the same transaction as
		// the new image row.
		if (!ImagePlayerBL.resetEditStatus(player)) {
			fail(Lang.get("Imageplayer.ImagePlayerCanNotEdit"));
			return;
		}
		ZCImagePlayerResources resourcesDAO = new ZCImagePlayerResources();
		resourcesDAO.setValue(Request);
		String path = resourcesDAO.getPath();
		// An empty path is rejected before the name and suffix are cut from it.
		if (path.equals("")) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.noPicturePath"));
			return;
		}
		resourcesDAO.setID(NoUtil.getMaxID("PlayerResourcesID"));
		// The name is the part between the last "/" and the last "." and the suffix is the part
		// after the last ".". For example, "upload/2/banner.png" gives name "banner" and suffix
		// "png".
		resourcesDAO.setName(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
		resourcesDAO.setSuffix(path.substring(path.lastIndexOf(".") + 1));
		resourcesDAO.setAddTime(new Date());
		resourcesDAO.setAddUser(User.getUserName());
		// New images get the default order value from OrderUtil.
		resourcesDAO.setOrderFlag(OrderUtil.getDefaultOrder());
		Transaction trans = new Transaction();
		trans.update(player);
		// The new image row is queued with operation code 1, the same code used for each row in
		// batchUpload.
		trans.add(resourcesDAO, 1);
		// Any existing relationships for this image ID are removed before the link to its
		// ResourceID is added, so it ends up with exactly that one link.
		ResourceRelaBL.delAllRelationship(resourcesDAO.getID(), "ImagePlayer", trans);
		ResourceRelaBL.addRelationship(resourcesDAO.getID(), "ImagePlayer", resourcesDAO.getResourceID(), trans);
		if (trans.commit()) {
			success(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadSuccessed"));
		} else {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadFailed"));
		}
	}

	@Priv("ImagePlayerManage.Edit.${ImagePlayerID}")
	public void batchUpload(UploadAction ua) {
		long id = $L("ImagePlayerID");
		if (id == 0) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadCheckSelectError"));
			return;
		}
		ZCImagePlayer player = new ZCImagePlayer();
		player.setID(id);
		if (!player.fill()) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadCheckSelectError"));
			return;
		}
		if (!ImagePlayerBL.resetEditStatus(player)) {
			fail(Lang.get("Imageplayer.ImagePlayerCanNotEdit"));
			return;
		}
		// A request with no file list fails before any transaction is opened.
		if (ua.getAllFiles() == null) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadFailed"));
			return;
		}
		Transaction trans = new Transaction();
		trans.update(player);
		// The resource manager records new resources under the current user in the same
		// transaction as the image rows.
		ResourceManager rm = new ResourceManager(User.getUserName(), trans);
		for (FileItem fi : ua.getAllFiles()) {
			if (fi != null) {
				// Each file is registered as a resource under the player's catalog and site. Null
				// items are skipped.
				ZCResources r = rm.add(fi.getName(), fi.getSize(), player.getCatalogID(), player.getSiteID());
				ZCImagePlayerResources resourcesDAO = new ZCImagePlayerResources();
				resourcesDAO.setID(NoUtil.getMaxID("PlayerResourcesID"));
				// OldName keeps the uploaded file name without its last extension. For example,
				// "photo.final.jpg" gives "photo.final".
				resourcesDAO.setOldName(fi.getName().substring(0, fi.getName().lastIndexOf(".")));
				resourcesDAO.setImagePlayerID(player.getID());
				resourcesDAO.setName(ResourceBL.generateResourceFileName(r));
				resourcesDAO.setPath(r.getPath());
				resourcesDAO.setResourceID(r.getID());
				resourcesDAO.setSuffix(r.getSuffix());
				// One Info value from the request is applied to every image in the batch.
				resourcesDAO.setInfo($V("Info"));
				resourcesDAO.setOrderFlag(OrderUtil.getDefaultOrder());
				resourcesDAO.setAddTime(new Date());
				resourcesDAO.setAddUser(User.getUserName());
				trans.add(resourcesDAO, 1);
				ResourceRelaBL.addRelationship(resourcesDAO.getID(), "ImagePlayer", r, trans);
				// The file content is written for each file inside the loop, before the
				// transaction commits.
				ResourceBL.addResourceFile(fi, r);
			}
		}
		if (trans.commit()) {
			success(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadSuccessed"));
			ContentLogBL.success(player.getCatalogID(), "ImagePlayer", player.getID(), "edit",
					player.getName() + Lang.get("Imageplayer.BatchUpload"));
		} else {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadFailed"));
			ContentLogBL.fail(player.getCatalogID(), "ImagePlayer", player.getID(), "edit",
					player.getName() + Lang.get("Imageplayer.BatchUpload"));
		}
	}

	/**
	 * 初始化编辑界面
	 */
	@Priv("ImagePlayerManage")
	public void initEditImagePlayerReal() {
		long id = $L("ID");
		// A new image form gets a placeholder add-picture image and the current site ID.
		if (id == 0) {
			$S("SPath", "../platform/images/addpicture.png");
			$S("SiteID", SiteBL.getCurrentSite());
			return;
		}
		ZCImagePlayerResources resources = new ZCImagePlayerResources();
		resources.setID(id);
		if (!resources.fill()) {
			return;
		}
		String imagePath = resources.getPath();
		// For site-relative paths, the resource's logo file is used if one exists, and the preview
		// prefix is added. CanCat is set only for these local images.
		if (!imagePath.contains(":/")) {
			String path = ResourceUtil.getResourceLogoFile(resources.getResourceID());
			if (StringUtil.isNotNull(path)) {
				imagePath = path;
			}
			imagePath = SiteBL.getPreviewPrefix(SiteBL.getCurrentSite()) + imagePath;
			$S("CanCat", true);
		}
		Response.putAll(resources.toMapx());
		// Internal links are shown by name instead of as a raw URL. A link that has a content ID
		// shows the content type name and the content's title. Otherwise it shows the catalog's
		// name.
		if (InternalURLUtil.isInteralURL(resources.getLinkURL())) {
			long contentID = InternalURLUtil.parseInteralURL(resources.getLinkURL()).getContentID();
			long catID = InternalURLUtil.parseInteralURL(resources.getLinkURL()).getCatalogID();
			String type = InternalURLUtil.parseInteralURL(resources.getLinkURL()).getContentType();
			if (ObjectUtil.notEmpty(contentID)) {
				IContentType contype = ContentTypeService.getContentType(type);
				IContent con = contype.loadContent(contentID);
				// An empty title is shown as the content-not-found text.
				if (ObjectUtil.notEmpty(con.getTitle())) {
					$S("CName", LangUtil.decode(contype.getExtendItemName()) + "：" + con.getTitle());
				} else {
					$S("CName", LangUtil.decode(contype.getExtendItemName()) + "：" + Lang.get("ContentCore.ContentNotFound"));

				}
			} else {
				ZCCatalog catalog = CatalogUtil.getDAO(catID);
				// A catalog that cannot be loaded is shown with the not-found-catalog text.
				if (catalog != null && catalog.fill()) {
					$S("CName", Lang.get("Contentcore.Catalog") + "：" + catalog.getName());
				} else {
					$S("CName", Lang.get("Contentcore.Catalog") + "：" + Lang.get("Contentcore.NotFindCatalog"));
				}
			}
		} else {
			// External link URLs are shown as stored.
			$S("CName", resources.getLinkURL());
		}
		$S("SiteID", SiteBL.getCurrentSite());
		// The timestamp query makes the browser reload the image after it has been replaced.
		$S("SPath", imagePath + "?" + System.currentTimeMillis());
	}

	/**
	 * 编辑轮换图片<br>
	 */
	@Priv("ImagePlayerManage.Edit.${ImagePlayerID}")
	public void editImage() {
		// ID is the image row being edited. ImagePlayerID names its player.
		long id = $L("ID");
		if (id == 0) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadFailed"));
			return;
		}
		ZCImagePlayerResources resources = new ZCImagePlayerResources();
		resources.setID(id);
		if (!resources.fill()) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadFailed"));
			return;
		}
		resources.setValue(Request);
		String imagePlayerID = $V("ImagePlayerID");
		// The literal text "null" from the page counts as a missing player ID.
		if (StringUtil.isEmpty(imagePlayerID) || "null".equals(imagePlayerID)) {
			$S("Status", "0");
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadCheckSelectError"));
			return;
		}
		ZCImagePlayer playerDAO = new ZCImagePlayer();
		playerDAO.setID(imagePlayerID);
		if (!playerDAO.fill()) {
			$S("Status", "0");
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadCheckSelectError"));
			return;
		}
		// As with other image changes, the player must be editable and is saved in the same
		// transaction.
		if (!ImagePlayerBL.resetEditStatus(playerDAO)) {
			fail(Lang.get("Imageplayer.ImagePlayerCanNotEdit"));
			return;
		}
		resources.setValue(Request);
		String path = resources.getPath();
		// The name and suffix are worked out again from the possibly new path, with the same rule
		// as upload.
		resources.setName(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
		resources.setSuffix(path.substring(path.lastIndexOf(".") + 1));
		resources.setModifyTime(new Date());
		resources.setModifyUser(User.getUserName());
		Transaction trans = new Transaction();
		// The image's relationships are rebuilt so they point only at its current ResourceID.
		ResourceRelaBL.delAllRelationship(resources.getID(), "ImagePlayer", trans);
		ResourceRelaBL.addRelationship(resources.getID(), "ImagePlayer", resources.getResourceID(), trans);
		// The edited image row is queued with operation code 2 in the same transaction as the
		// relationship rebuild and the player update.
		trans.add(resources, 2);
		trans.update(playerDAO);
		if (trans.commit()) {
			$S("Status", 1);
			success(Lang.get("Imageplayer.ImagePlayerUI.editImage.EditSuccess"));
			ContentLogBL.success(playerDAO.getCatalogID(), "ImagePlayer", playerDAO.getID(), "edit", playerDAO.getName() + Lang.get("Imageplayer.EditImage"));
		} else {
			$S("Status", 0);
			fail(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditFialed"));
			ContentLogBL.fail(playerDAO.getCatalogID(), "ImagePlayer", playerDAO.getID(), "edit", playerDAO.getName() + Lang.get("Imageplayer.EditImage"));
		}
	}

	/*
	 * 删除轮换图片
	 */
	@Priv("ImagePlayerManage.Delete.${ID}")
	public void deleteImage() {
		// ID here is the player. IDs lists the images to remove from it.
		long imagePlayerID = $L("ID");
		String IDs = $V("IDs");
		if (!StringUtil.checkID(IDs)) {
			$S("Status", "0");
			fail(Lang.get("Imageplayer.ImagePlayerUI.deleteImage.DelSelectError"));
			return;
		}
		ZCImagePlayer playerDAO = new ZCImagePlayer();
		playerDAO.setID(imagePlayerID);
		if (!playerDAO.fill()) {
			$S("Status", "0");
			fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadCheckSelectError"));
			return;
		}
		if (!ImagePlayerBL.resetEditStatus(playerDAO)) {
			fail(Lang.get("Imageplayer.ImagePlayerCanNotEdit"));
			return;
		}
		ZCImagePlayerResources resourcesDAO = new ZCImagePlayerResources();
		// The query is also limited to this player, so listed IDs that belong to another player
		// are ignored.
		DAOSet<ZCImagePlayerResources> resourcesSet = resourcesDAO.query(new Q().where().in("id", IDs).and().eq("ImagePlayerID", imagePlayerID));
		Transaction trans = new Transaction();
		trans.update(playerDAO);
		trans.add(resourcesSet, 5);
		// delImage adds image cleanup to the transaction that removes the rows and saves the
		// player.
		ImagePlayerBL.delImage(resourcesSet, trans);
		if (trans.commit()) {
			success(Lang.get("Imageplayer.ImagePlayerUI.delImagePlayer.DelSuccess"));
		} else {
			fail(Lang.get("Imageplayer.ImagePlayerUI.delImagePlayer.DelFialed"));
		}
	}

	/**
	 * 提交审核<br>
	 */
	@Priv("ImagePlayerManage.CommitAudit.${IDs}")
	public void commitAudit() {
		// Every selected player is moved to "auditing" whatever its current status. All of them
		// are saved in one set update.
		String ids = $V("IDs");
		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Imageplayer.PleaseSelectToSubmmit"));
			return;
		}
		ZCImagePlayer playerDAO = new ZCImagePlayer();
		DAOSet<ZCImagePlayer> playerSet = playerDAO.query(new Q().where().in("id", ids));
		if (playerSet != null && playerSet.size() > 0) {
			for (int i = 0; i < playerSet.size(); i++) {
				playerSet.get(i).setStatus("auditing");
			}
			if (playerSet.update()) {
				success(Lang.get("Imageplayer.SubmmitSuccess"));
				for (ZCImagePlayer player : playerSet) {
					ContentLogBL.success(player.getCatalogID(), "ImagePlayer", player.getID(), "WORKFLOW", player.getName() + Lang.get("Imageplayer.SubmmitSuccess"));
				}
			} else {
				fail(Lang.get("Imageplayer.SubmmitFailure"));
				for (ZCImagePlayer player : playerSet) {
					ContentLogBL.fail(player.getCatalogID(), "ImagePlayer", player.getID(), "WORKFLOW", player.getName() + Lang.get("Imageplayer.SubmmitFailure"));
				}
			}
		} else {
			// An ID list that matches no rows fails the same way as an invalid list.
			fail(Lang.get("Imageplayer.PleaseSelectToSubmmit"));
			return;
		}
	}

	/**
	 * 审核功能<br>
	 */
	@Priv("ImagePlayerManage.Audit.${IDs}")
	public void audit() {
		String ids = $V("IDs");
		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Imageplayer.PleaseSelectRecoreToAudit"));
			return;
		}
		// Status is the requested audit outcome. It is checked for each row before the set is
		// saved.
		String status = $V("Status");
		if (StringUtil.isNull(status)) {
			fail(Lang.get("Imageplayer.ImagePlayerStatusEmpty"));
			return;
		}

		ZCImagePlayer player = new ZCImagePlayer();
		DAOSet<ZCImagePlayer> playerSet = player.query(new Q().where().in("id", ids));
		if (playerSet != null && playerSet.size() > 0) {
			for (int i = 0; i < playerSet.size(); i++) {
				// Not-pass, passed and edit-again map to their stored codes. Any other value fails
				// on the first row, before anything is saved.
				if (ImagePlayerStatusCode.isNotPass(status)) {
					playerSet.get(i).setStatus("notpass");
				} else if (ImagePlayerStatusCode.isPassed(status)) {
					playerSet.get(i).setStatus("passed");
				} else if (ImagePlayerStatusCode.isEditAgain(status)) {
					playerSet.get(i).setStatus("editagain");
				} else {
					fail(Lang.get("Imageplayer.ImagePlayerStatusEmpty"));
					return;
				}
				// The audit comment (Postil) is stored only for a not-pass decision.
				if (ImagePlayerStatusCode.isNotPass(status)) {
					playerSet.get(i).setPostil($V("Postil"));
				}
			}
			if (playerSet.update()) {
				String msg = null;
				// An edit-again decision gets the generic success message. Other decisions get the
				// audit-success message, which is also written to each log entry.
				if ("editagain".equals(status)) {
					msg = Lang.get("Common.ExecuteSuccess");
				} else {
					msg = Lang.get("Imageplayer.AuditSuccess");
				}
				success(msg);
				for (ZCImagePlayer auditedPlayer : playerSet) {
					ContentLogBL.success(auditedPlayer.getCatalogID(), "ImagePlayer", auditedPlayer.getID(), "WORKFLOW", auditedPlayer.getName() + msg);
				}
			} else {
				for (ZCImagePlayer auditedPlayer : playerSet) {
					ContentLogBL.fail(auditedPlayer.getCatalogID(), "ImagePlayer", auditedPlayer.getID(), "WORKFLOW",
							auditedPlayer.getName() + Lang.get("Imageplayer.AuditFailure"));
				}
				fail(Lang.get("Imageplayer.AuditFailure"));
			}
		} else {
			fail(Lang.get("Imageplayer.PleaseSelectRecoreToAudit"));
			return;
		}

	}

	@Priv("ImagePlayerManage||ContentCore.TemplateMenu.Edit")
	public DataTable getImagePlayers() {
		// This returns code and name pairs for all players of the current site, with no paging.
		Q qb = new Q("select code, name from ZCImagePlayer where SiteID=? ", new Object[] { SiteBL.getCurrentSite() });
		return qb.fetch();
	}

	@Priv("ImagePlayerManage.Edit.${IMPID}")
	public void sortColumn() {
		// TargetOrderFlag is the new position value for the image. It must be positive, and the ID
		// must be nonzero.
		long targetOrderFlag = $L("TargetOrderFlag");
		long id = $L("ID");
		if (id != 0 && targetOrderFlag > 0) {
			ZCImagePlayerResources resources = new ZCImagePlayerResources();
			resources.setID(id);
			if (!resources.fill()) {
				fail(Lang.get("Common.ExecuteFailed"));
				return;
			}
			ZCImagePlayer playerDAO = new ZCImagePlayer();
			// The parent player is loaded from the image row so its edit status can be checked and
			// it can be saved with the reorder.
			playerDAO.setID(resources.getImagePlayerID());
			if (!playerDAO.fill()) {
				fail(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditSellectError"));
				return;
			}
			if (!ImagePlayerBL.resetEditStatus(playerDAO)) {
				fail(Lang.get("Imageplayer.ImagePlayerCanNotEdit"));
				return;
			}
			// The where part limits reordering to images of the same player.
			Q wherePart = new Q().and().eq("ImagePlayerID", resources.getImagePlayerID());
			Transaction tran = Current.getTransaction();
			// updateOrder moves this image to the target OrderFlag within that player's images,
			// using the request's current transaction.
			OrderUtil.updateOrder(new ZCImagePlayerResources().table(), "OrderFlag", targetOrderFlag, wherePart, resources, tran);
			tran.update(playerDAO);
			if (tran.commit()) {
				success(Lang.get("Common.ExecuteSuccess"));
			} else {
				fail(Lang.get("Common.ExecuteFailed"));
			}
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

	@Priv("ImagePlayerManage.Edit.${ID}")
	@Verify(ignoredKeys = "Conditions")
	public void saveCondition() {
		long id = $L("ID");
		if (id == 0) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditSellectError"));
			return;
		}
		ZCImagePlayer player = new ZCImagePlayer();
		player.setID(id);
		if (!player.fill()) {
			fail(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditSellectError"));
			return;
		}
		if (!ImagePlayerBL.resetEditStatus(player)) {
			fail(Lang.get("Imageplayer.ImagePlayerCanNotEdit"));
			return;
		}
		player.setModifyTime(new Date());
		player.setModifyUser(User.getUserName());
		// The whole condition string from the request replaces the stored one.
		player.setConditions($V("Conditions"));
		// The catalog inner code is refreshed here as it is in editImagePlayer.
		ZCCatalog catalogDAO = ContentCoreCache.getCatalog(player.getCatalogID());
		if (catalogDAO != null) {
			player.setCatalogInnerCode(catalogDAO.getInnerCode());
		}
		if (player.update()) {
			success(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditSuccessed"));
		} else {
			fail(Lang.get("Imageplayer.ImagePlayerUI.editImagePlayer.EditFailed"));
		}
	}

	@Priv
	public void initCondition() {
		long id = $L("ID");
		ImagePlayerIsNeedAudit.getValue("");
		if (id != 0) {
			ZCImagePlayer player = new ZCImagePlayer();
			player.setID(id);
			if (player.fill()) {
				// The audit flag is read from the site property when the player has no catalog,
				// and from the catalog property otherwise.
				$S("IsNeedAudit", YesOrNo.isYes(player.getCatalogID() == 0 ? SiteUtil.getPropertyValue(player.getSiteID(), "ImagePlayerIsNeedAudit") : CatalogUtil.getProperty(
						player.getCatalogID(), "ImagePlayerIsNeedAudit", false)));
				// The content type shown on the page is worked out from the stored condition
				// string.
				String contentType = AutoBlockUtil.getContentType(player.getConditions());
				$S("ContentType", contentType);
				Response.putAll(player.toMapx());
			}
		}
	}

	@Priv
	public void initConditionDetail() {
		long id = $L("ID");
		// ContentType is the type the page asks for. It may be empty.
		String contentType = $V("ContentType");
		if (id != 0) {
			ZCImagePlayer player = new ZCImagePlayer();
			player.setID(id);
			if (!player.fill()) {
				Response.putAll(AutoBlockUtil.getCondition("", SiteBL.getCurrentSite()));
				$S("AllCondition", AutoBlockUtil.getAllCondition("", SiteBL.getCurrentSite()));
			} else {
				// Stored conditions are loaded only when they match the requested type, or when no
				// type is requested and they have one. For example, stored "Article" with a
				// requested "Image" gives a blank condition set.
				if (StringUtil.isNotNull(player.getConditions())) {
					String ownContentType = AutoBlockUtil.getContentType(player.getConditions());
					if ((StringUtil.isNotNull(contentType) && contentType.equals(ownContentType))
							|| (StringUtil.isNull(contentType) && StringUtil.isNotNull(ownContentType))) {
						Response.putAll(AutoBlockUtil.getCondition(player.getConditions(), player.getSiteID()));
						$S("AllCondition", AutoBlockUtil.getAllCondition(player.getConditions(), player.getSiteID()));
						$S("Conditions", player.getConditions());
					} else {
						// If they do not match, the page gets the empty condition set for the
						// current site.
						Response.putAll(AutoBlockUtil.getCondition("", SiteBL.getCurrentSite()));
						$S("AllCondition", AutoBlockUtil.getAllCondition("", SiteBL.getCurrentSite()));
					}
				} else {
					Response.putAll(AutoBlockUtil.getCondition("", SiteBL.getCurrentSite()));
					$S("AllCondition", AutoBlockUtil.getAllCondition("", SiteBL.getCurrentSite()));
				}
			}
		} else {
			// Without an ID, or when no player is found, the page gets the empty condition set for
			// the current site.
			Response.putAll(AutoBlockUtil.getCondition("", SiteBL.getCurrentSite()));
			$S("AllCondition", AutoBlockUtil.getAllCondition("", SiteBL.getCurrentSite()));
		}
	}

	@Priv("ImagePlayerManage.Publish.${IDs}")
	public void imgPublish() {
		String id = $V("IDs");
		if (!StringUtil.checkID(id)) {
			fail(Lang.get("Common.PleaseSelectRowFirst"));
			return;
		}
		ZCImagePlayer imagePlayer = new ZCImagePlayer();
		// The selected players are loaded in ID order.
		DAOSet<ZCImagePlayer> imageSet = imagePlayer.query(new Q().where().in("id", id).orderby("id"));

		if (imageSet == null || imageSet.size() <= 0) {
			fail(Lang.get("Common.PleaseSelectRowFirst"));
			return;
		}

		// The audit check covers every player before any is published. One player that needs audit
		// and is neither passed nor published stops the whole request.
		for (ZCImagePlayer schema : imageSet) {
			if (ImagePlayerBL.getIsNeedAudit(schema.getCatalogID(), SiteBL.getCurrentSite()) && !ImagePlayerStatusCode.isPassed(schema.getStatus())
					&& !ImagePlayerStatusCode.isPublished(schema.getStatus())) {
				fail(Lang.get("Imageplayer.ImageplayerNotPublish"));
				return;
			}
		}

		StringBuilder resuBuffer = new StringBuilder();
		// Each player goes to every publish platform its site uses that has an image player
		// target. Platforms without one are skipped.
		for (ZCImagePlayer dao : imageSet) {
			List<IPublishPlatform> list = PublishPlatformService.getUsedPublishPlatform(dao.getSiteID());
			for (IPublishPlatform pt : list) {
				IImagePlayerPublishTarget target = ImagePlayerPublishPlatformService.getPublishPlatform(pt.getExtendItemID());
				if (!ObjectUtil.empty(target)) {
					target.publish(dao);
				}
			}
			// The status is changed only in memory here. It is saved for all players together by
			// the set update below.
			dao.setStatus("published");
		}

		// Success requires an empty resuBuffer and a successful update of the whole set.
		if (!StringUtil.isNotNull(resuBuffer.toString()) && imageSet.update()) {
			success(Lang.get("Contentcore.PublishSuccess"));
			for (ZCImagePlayer schema : imageSet) {
				ContentLogBL.success(schema.getCatalogID(), "ImagePlayer", schema.getID(), "publish", schema.getName());
			}
		} else {
			// The failure text is added to the buffer, sent back, and a failure is logged for each
			// player.
			resuBuffer.append(Lang.get("Contentcore.PublishFailureMessage1"));
			fail(resuBuffer.toString());
			for (ZCImagePlayer schema : imageSet) {
				ContentLogBL.fail(schema.getCatalogID(), "ImagePlayer", schema.getID(), "publish", schema.getName());
			}
		}

	}
}
