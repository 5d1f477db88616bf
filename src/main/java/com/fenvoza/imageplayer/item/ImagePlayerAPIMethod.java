/*
 * Exposes image player records to external callers through the platform API. The constructor
 * declares the output table layout and the optional filter parameters. execute queries
 * ZCImagePlayer, narrowing by site and catalog when those parameters are numeric, and hands the
 * rows to the response limited to the requested columns.
 */
package com.fenvoza.imageplayer.item;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

/**
 * 外部程序获得播放器数据 <br>
 */

public class ImagePlayerAPIMethod extends AbstractAPIMethod
{
	public static final String ID = "imageplayer";

	public ImagePlayerAPIMethod()
	{
		// The root output is a table named "DataTable"; every later addOutput names it as parent,
		// declaring one column of the returned rows with its type code, an optional flag and an
		// i18n label.
		addOutput("", "DataTable", 13, false, "@{Platform.API.DataTable}");
		addOutput("DataTable", "ID", 7, false, "ID");
		addOutput("DataTable", "Name", 1, false, "@{Imageplayer.ImagePlayerJSP.SearchRowName}");
		addOutput("DataTable", "Code", 1, false, "@{Common.Code}");
		addOutput("DataTable", "SiteID", 7, false, "@{Article.BelongsSiteID}");
		addOutput("DataTable", "CatalogID", 7, true, "@{Imageplayer.RelatedCatalogID}");
		addOutput("DataTable", "CatalogInnerCode", 1, true, "@{Imageplayer.RelatedCatalogCode}");
		addOutput("DataTable", "ImagePlayerType", 1, false, "@{Imageplayer.PlayerType}");
		addOutput("DataTable", "LinkText", 1, true, "@{Imageplayer.LinkText}");
		addOutput("DataTable", "LinkURL", 1, true, "@{Imageplayer.LinkAddress}");
		addOutput("DataTable", "Height", 7, false, "@{Imageplayer.ImagePlayerDialogJSP.HeigthRowName}");
		addOutput("DataTable", "Width", 7, false, "@{Imageplayer.ImagePlayerDialogJSP.WidthRowName}");
		addOutput("DataTable", "DisplayCount", 7, true, "@{Imageplayer.DisplayCount}");
		addOutput("DataTable", "Status", 1, true, "@{Common.Status}");
		addOutput("DataTable", "UsageInfo", 1, true, "@{Imageplayer.UseInfo}");
		addOutput("DataTable", "Path", 1, true, "@{Imageplayer.Path}");
		addOutput("DataTable", "Memo", 1, true, "@{Common.Memo}");
		addOutput("DataTable", "Postil", 1, true, "@{Contentcore.Endorse}");
		addOutput("DataTable", "ImageSource", 1, true, "@{Imageplayer.ImageSource}");
		addOutput("DataTable", "Conditions", 10, true, "@{Imageplayer.GrabCondition}");
		addOutput("DataTable", "Prop1", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "Prop2", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "Prop3", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "Prop4", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "AddUser", 1, false, "@{Common.AddUser}");
		addOutput("DataTable", "AddTime", 12, false, "@{Common.AddTime}");
		addOutput("DataTable", "ModifyUser", 1, true, "@{Platform.ModifyUser}");
		addOutput("DataTable", "ModifyTime", 12, true, "@{Contentcore.LastModifyTime}");

		// All three parameters are optional; "columns" is passed straight to setDataTable as the
		// field list.
		addParam("columns", "@{Platform.FieldList}", 1, true);
		addParam("SiteID", "@{Contentcore.SiteID}", 7, true);
		addParam("CatalogID", "@{Media.ImageGroupTag.CatalogIDUsage}", 7, true);
	}

	public String getExtendItemID()
	{
		return ID;
	}

	public String getExtendItemName()
	{
		return "@{Imageplayer.DreamweaverDataType}";
	}

	public void execute(APIRequest request, APIResponse response)
	{
		Mapx<String, Object> params = request.getParameters();
		// The "1=1" clause lets each filter be appended as " and ..." whether or not an earlier
		// filter was added.
		Q qb = new Q("select * from ZCImagePlayer where 1=1");
		// A missing or non-numeric value skips the filter rather than failing, so with SiteID "12"
		// and CatalogID "abc" only the site filter applies, and with neither every player row is
		// returned.
		if (NumberUtil.isLong(params.getString("SiteID")))
			qb.append(" and SiteID=?", params.getString("SiteID"));
		if (NumberUtil.isLong(params.getString("CatalogID")))
			qb.append(" and CatalogID=?", params.getString("CatalogID"));
		DataTable dt = qb.fetch();
		// Status 1 is set unconditionally, so a query that matches nothing still reports status 1
		// with no rows.
		response.setStatus(1);
		response.setDataTable(params.getString("columns"), dt);
	}
}
