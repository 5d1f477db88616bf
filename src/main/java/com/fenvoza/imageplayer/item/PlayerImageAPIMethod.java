/*
 * Serves a player's image resources to external callers. execute selects ZCImagePlayerResources
 * rows for one player, chosen by numeric ID or else by code. It then rewrites each row's Path into
 * a full site URL and turns internal LinkURL values into concrete static or dynamic page addresses
 * before handing the rows to the response.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.code.DetailNameRule;
import com.fenvoza.contentcore.property.impl.FrontAppContextAddr;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCImagePlayer;
import com.fenvoza.schema.ZCSite;

/**
 * 外部程序获得播放器图片资源数据 <br>
 */

public class PlayerImageAPIMethod extends AbstractAPIMethod
{
	public static final String ID = "playerimagedata";

	public PlayerImageAPIMethod()
	{
		addOutput("", "DataTable", 13, false, "@{Platform.API.DataTable}");
		addOutput("DataTable", "ID", 7, false, "ID");
		addOutput("DataTable", "OldName", 1, false, "@{Imageplayer.InputUsername}");
		addOutput("DataTable", "Name", 1, false, "@{Imageplayer.SystemGenName}");
		addOutput("DataTable", "Path", 1, true, "@{Imageplayer.RelativePath}");
		addOutput("DataTable", "ResourceID", 7, true, "@{Imageplayer.ResourceID}");
		addOutput("DataTable", "ImagePlayerID", 7, true, "@{Imageplayer.PlayerID}");
		addOutput("DataTable", "FileSize", 7, true, "@{Contentcore.FileSize}");
		addOutput("DataTable", "Suffix", 1, true, "@{Imageplayer.Suffix}");
		addOutput("DataTable", "Info", 1, true, "@{Contentcore.Description}");
		addOutput("DataTable", "LinkText", 1, true, "@{Imageplayer.LinkText}");
		addOutput("DataTable", "LinkURL", 1, true, "@{Imageplayer.ImageUploadJSP.ImageLinkUrl}");
		addOutput("DataTable", "OrderFlag", 7, true, "@{Contentcore.OrderFlag}");
		addOutput("DataTable", "Memo", 1, true, "@{Common.Memo}");
		addOutput("DataTable", "Prop1", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "Prop2", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "Prop3", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "Prop4", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "AddUser", 1, false, "@{Common.AddUser}");
		addOutput("DataTable", "AddTime", 12, false, "@{Common.AddTime}");
		addOutput("DataTable", "ModifyUser", 1, true, "@{Platform.ModifyUser}");
		addOutput("DataTable", "ModifyTime", 12, true, "@{Contentcore.LastModifyTime}");

		addParam("imageplayerid", "@{Imageplayer.ImageplayerID}", 1, true);
		addParam("imageplayercode", "@{Imageplayer.ImageplayerCode}", 1, true);
		addParam("columns", "@{Platform.FieldList}", 1, true);
	}

	public String getExtendItemID()
	{
		return ID;
	}

	public String getExtendItemName()
	{
		return "@{Imageplayer.DataType.PlayerImageData}";
	}

	public void execute(APIRequest request, APIResponse response)
	{
		Mapx<String, Object> params = request.getParameters();
		// The base query has no WHERE clause, so whichever filter is chosen below adds its own "
		// where".
		Q qb = new Q("select * from ZCImagePlayerResources");
		// A numeric imageplayerid takes precedence; imageplayercode is consulted only when the ID
		// is absent or not numeric.
		if (NumberUtil.isLong(params.getString("imageplayerid")))
		{
			qb.append(" where ImagePlayerID=?", params.getLong("imageplayerid"));
		}
		else if (StringUtil.isNotNull(params.getString("imageplayercode")))
		{
			// When several players share the code, the first fetched is used; when none matches,
			// no filter is added and the resources of every player are returned.
			DAOSet<ZCImagePlayer> imagePlayers = new ZCImagePlayer().fetch(new Q("where Code=?", params.getString("imageplayercode")));
			if (imagePlayers != null && imagePlayers.size() > 0)
			{
				qb.append(" where ImagePlayerID=?", imagePlayers.get(0).getID());
			}
		}

		DataTable dt = qb.fetch();
		// 图片路径处理
		if (dt != null && dt.getRowCount() > 0)
		{
			// Paths are rewritten before links; both steps run only when the query returned rows.
			dealImagePath(dt);
			// 处理内部链接
			dealInternalURL(dt);
		}
		response.setStatus(1);
		response.setMessage(Lang.get("Common.ExecuteSuccess"));
		response.setDataTable(params.getString("columns"), dt);
	}

	/**
	 * 处理内部链接
	 * @param dt
	 */
	public void dealInternalURL(DataTable dt)
	{
		for (DataRow dr : dt)
		{
			String link = dr.getString("LinkURL");
			// A link containing ":/" is treated as external and kept as is; links not in the
			// internal-link format are kept as well.
			if (link.contains(":/"))
			{
				continue;// 如果是外链，不做处理
			}
			if (!InternalURLUtil.isInteralURL(link))
			{
				continue;
			}
			// The parsed link supplies the catalog ID and, for content links, the content ID and
			// type; rows whose catalog or site does not load keep their original link.
			InternalURLUtil.InternalURL iu = InternalURLUtil.parseInteralURL(link);

			// 解析链接
			iu.parse(link);
			// 查询目录信息
			ZCCatalog catalog = CatalogUtil.getDAO(iu.getCatalogID());
			if (catalog == null)
				continue;
			// 查询站点信息
			ZCSite site = SiteUtil.getDAO(catalog.getSiteID());
			if (site == null)
				continue;
			// fac is the site's front application address used for dynamic pages; siteURL gets a
			// trailing "/" so static paths can be appended directly.
			String fac = FrontAppContextAddr.getValue(site.getID(), true);
			String siteURL = site.getURL();
			if (!siteURL.endsWith("/"))
			{
				siteURL += "/";
			}
			String replaceurl = null;
			// 处理目录内链
			if (iu.getContentID() != 0)
			{
				// 内容类链接处理
				IContentType ct = ContentTypeService.getContentType(iu.getContentType());
				// 必要的检查
				if (ct != null)
				{
					// A nonzero content ID marks a content link. If the catalog's generate flag is
					// not yes, it becomes fac + the type's interactive detail URL +
					// "?ContentType=<type ID>&ID=<content ID>"; otherwise it becomes siteURL + the
					// content's static path.
					IContent c = ct.loadContent(iu.getContentID());
					// 判断是否是动态
					if (!(YesOrNo.isYes(catalog.getGenerateFlag())))
					{
						// 动态
						replaceurl = fac + ct.getDetailInteractiveURL() + "?ContentType=" + ct.getExtendItemID() + "&ID=" + c.getID();
					}
					else
					{
						// 静态
						replaceurl = siteURL + DetailNameRule.getContentPath(c.getContentDAO());
					}
				}
				// If the content type cannot be found, replaceurl is still null here and LinkURL
				// is set to null.
				dr.set("LinkURL", replaceurl);
			}
			else
			{
				// A catalog link whose catalog has its own URL is left unchanged. Otherwise
				// dynamic catalogs link to fac + "catalog/show?ID=<catalog ID>" and generated ones
				// to siteURL + the catalog's full path.
				String url = catalog.getURL();
				// 如果是外链
				if (StringUtil.isNotEmpty(url))
				{
					continue;
				}
				else
				{
					// 判断是否是动态
					if (!(YesOrNo.isYes(catalog.getGenerateFlag())))
					{
						// 动态
						replaceurl = fac + "catalog/show?ID=" + catalog.getID();
					}
					else
					{
						replaceurl = siteURL + CatalogUtil.getFullPath(catalog.getID());
					}
					dr.set("LinkURL", replaceurl);
				}
			}
		}
	}

	/**
	 * 处理图片资源的路径
	 * @param dt
	 */
	public static void dealImagePath(DataTable dt)
	{
		for (DataRow dr : dt)
		{
			// Runs of slashes collapse to one first, so "upload//2/a.jpg" becomes
			// "upload/2/a.jpg".
			String imagePath = dr.getString("Path").replaceAll("/+", "/");
			// A path with ":/" after its first character is taken as an absolute URL and left
			// unchanged.
			if (imagePath.indexOf(":/") > 0)
			{
				continue;
			}
			// 查询播放器信息
			ZCImagePlayer player = new ZCImagePlayer();
			player.setID(dr.getLong("ImagePlayerID"));
			// fill loads the owning player by ImagePlayerID; if it does not load, or its site is
			// missing, the row keeps its original path.
			if (!player.fill())
			{
				continue;
			}
			ZCSite site = SiteUtil.getDAO(player.getSiteID());
			if (site == null)
				continue;
			String siteURL = site.getURL();
			if (!siteURL.endsWith("/"))
			{
				siteURL += "/";
			}
			String filePath = siteURL + imagePath;
			filePath = filePath.replaceAll("(?<!:)/+", "/");
			dr.set("Path", filePath);

		}
	}

}
