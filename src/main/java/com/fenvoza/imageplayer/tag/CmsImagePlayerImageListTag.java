/*
 * A list tag that loads the images of one image player on the current site. prepareData looks up
 * the player by site ID and the code attribute, exposes its record as the ImagePlayer variable,
 * and then queries its resource rows. Those rows can be filtered by the tag's condition, are
 * sorted by OrderFlag, and are fetched using the player's display count. Each row gets an ImageUrl
 * built from Prefix and Path, and rows whose link is not published are dropped. A missing site,
 * missing code or unknown player logs a message and leaves an empty table.
 */
package com.fenvoza.imageplayer.tag;

import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCImagePlayer;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.List;

/**
 * 图片播放器---图片列表标签
 */
public class CmsImagePlayerImageListTag extends AbstractListTag {

	/**
	 * Set from the required code attribute and matched together with the site ID to select the
	 * player.
	 */
	private String code;
	/**
	 * Only the value "asc", in any letter case, changes the sort direction; see the ordering step
	 * in prepareData.
	 */
	private String orderflag;

	@Override
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("code", true, 1, "@{Imageplayer.ImagePlayerDialogJSP.CodeName}"));
		
		list.add(new TagAttr("orderFlag", false, 1, "@{Imageplayer.OrderFlag}"));
		return list;
	}

	public void prepareData() throws TemplateRuntimeException {
		// The item name is set before any early return, so it holds even when data ends up empty.
		item = "Image";
		long siteID = context.evalLong("Site.ID");
		// A site ID of zero means the context has no current site, so an empty table is produced
		// instead of an error.
		if (siteID == 0) {
			LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
			data = new DataTable();
			return;
		}
		if(StringUtil.isNull(code)){
			LogUtil.info("标签中没有指定需要使用的图片播放器,请检查模板");
			data = new DataTable();
			return;
		}
		ZCImagePlayer qb = new ZCImagePlayer();
		qb.setSiteID(siteID);
		qb.setCode(code);
		DAOSet<ZCImagePlayer> imagePlayerSet = qb.query();
		// When several players share the site and code, only the first one is used.
		if (imagePlayerSet != null && imagePlayerSet.size() > 0) {
			context.addDataVariable("ImagePlayer", imagePlayerSet.get(0).toMapx());
			Q sql = new Q("select * from ZCimagePlayerResources where ImagePlayerID=?",
					imagePlayerSet.get(0).getID());
			// The tag's condition, when present, is appended verbatim after the ImagePlayerID
			// filter.
			if (ObjectUtil.notEmpty(condition)) {
				sql.append(" and ").append(condition);
			}
			sql.append(" order by OrderFlag");
			// An empty orderflag gives descending order and "asc" gives ascending order. Any other
			// value, such as "DESC" or "xyz", adds no direction, which SQL treats as ascending.
			if(StringUtil.isEmpty(orderflag)){
				sql.append(" desc");
			}else if("asc".equals(orderflag.toLowerCase())){
				sql.append(" asc");
			}
			data = sql.fetch((int) imagePlayerSet.get(0).getDisplayCount(), 0);
			if (data != null && data.getRowCount() > 0) {
				data.insertColumn("ImageUrl");
				// 倒序遍历，删除行时不影响尚未处理的下标
				for (int i = data.getRowCount() - 1; i >= 0; i--) {
					// Prefix is evaluated for each row, so a prefix of "../" and a Path of
					// "upload/a.jpg" give "../upload/a.jpg".
					data.set(i, "ImageUrl", context.eval("${Prefix}") + data.getString(i, "Path"));
					String url = data.getString(i, "LinkURL");
					// A published internal link is rewritten to its actual URL for this context.
					// An unpublished link removes the whole row, so fewer rows than were fetched
					// may remain.
					if (InternalURLUtil.isPublished(url)) {
						data.set(i, "LinkURL", InternalURLUtil.getActualURL(url, context));
					} else {
						data.deleteRow(i);
					}
				}
			}
		} else {
			LogUtil.info("标签中指定需要使用的图片播放器不存在,请检查模板");
			data = new DataTable();
		}

	}

	public int getPageTotal() {
		return 0;
	}

	public String getPrefix() {
		return "cms";
	}

	public String getTagName() {
		return "playerimagelist";
	}

	public String getExtendItemName() {
		return "@{Imageplayer.ImagePlayerImageListTagName}";
	}

	public String getPluginID() {
		return "com.fenvoza.imageplayer";
	}

	public String getDescription() {
		return "@{Imageplayer.ImagePlayerImageListTagName}";
	}

	/**
	 * Uses the same edit page as CmsImagePlayerTag.
	 */
	public String getEditURL() {
		return "imageplayer/cmsImagePlayerTag.zhtml";
	}
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}public String getOrderflag() {
		return orderflag;
	}

	public void setOrderflag(String orderflag) {
		this.orderflag = orderflag;
	}
}
