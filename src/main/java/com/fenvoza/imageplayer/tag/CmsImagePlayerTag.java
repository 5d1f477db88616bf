/*
 * A template tag that writes the HTML of one image player where the tag stands. onTagStart
 * requires a current site ID and the code attribute. It then loads the player whose SiteID and
 * Code match, passes that player with the context to ImagePlayerBL.getHtml, and writes the result
 * to the page output. A missing site, an empty code or an unknown player stops rendering with a
 * TemplateRuntimeException that carries a localized message.
 */
package com.fenvoza.imageplayer.tag;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;
import com.fenvoza.schema.ZCImagePlayer;
import com.fenvoza.staticize.tag.SimpleTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片播放器标签
 */
public class CmsImagePlayerTag extends SimpleTag {

	private String code;

	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = new ArrayList<TagAttr>();
		list.add(new TagAttr("code", true, 1, "@{Imageplayer.ImagePlayerDialogJSP.CodeName}"));
		return list;
	}

	public int onTagStart() throws TemplateRuntimeException {
		long siteID = context.evalLong("Site.ID");
		ZCImagePlayer imagePlayer;
		// Both checks run before the query. A site ID of zero means the context has no registered
		// site.
		if (siteID == 0) {
			throw new TemplateRuntimeException(Lang.get("Imageplayer.SiteIDNotFound"), this);
		}
		if (StringUtil.isEmpty(code)) {
			throw new TemplateRuntimeException(Lang.get("Imageplayer.AliasNotAssign"), this);
		}
		ZCImagePlayer qb = new ZCImagePlayer();
		// The lookup uses an explicit where clause on SiteID and Code, and only the first match is
		// used when there are several.
		DAOSet<ZCImagePlayer> imagePlayerSet = qb.query(new Q("where SiteID=? and Code=?", siteID, this.code));
		if (imagePlayerSet != null && imagePlayerSet.size() != 0) {
			imagePlayer = imagePlayerSet.get(0);
		} else {
			throw new TemplateRuntimeException(Lang.get("Imageplayer.HasNotData"), this);
		}
		pageContext.getOut().write(ImagePlayerBL.getHtml(context, imagePlayer));
		return 0;
	}

	/**
	 * Editing is enabled and uses the page returned by getEditURL, which the image list tag also
	 * uses.
	 */
	public boolean isEditEnable() {
		return true;
	}

	public String getPrefix() {
		return "cms";
	}

	public String getTagName() {
		return "imageplayer";
	}

	public String getDescription() {
		return "@{Imageplayer.CmsImagePlayerTagDescription}";
	}

	public String getExtendItemName() {
		return "@{Imageplayer.CmsImagePlayerTagName}";
	}

	public String getPluginID() {
		return "com.fenvoza.imageplayer";
	}

	public String getEditURL() {
		return "imageplayer/cmsImagePlayerTag.zhtml";
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
