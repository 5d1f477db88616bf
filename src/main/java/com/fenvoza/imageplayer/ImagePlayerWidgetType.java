/*
 * Page widget type for image players. It supplies the type ID, icon and dialog URLs, loads one
 * widget by ID, and counts or lists a site's players as ImagePlayerWidget instances. Optional
 * filters narrow results to one catalog and to published status.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.contentcore.AbstractWidgetPrivItem;
import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.contentcore.IPageWidgetType;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.imageplayer.item.ImagePlayerModulePriv;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCImagePlayer;

import java.util.ArrayList;
import java.util.List;

public class ImagePlayerWidgetType implements IPageWidgetType{
	public final static String ID = "ImagePlayer";
	
	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Imageplayer.ImagePlayerWidgetTypeName}";
	}

	/**
	 * The record is filled from storage by ID before it is wrapped.
	 */
	public IPageWidget loadWidget(long id){
		ZCImagePlayer imagePlayer = new ZCImagePlayer();
		imagePlayer.setID(id);
		imagePlayer.fill();
		return new ImagePlayerWidget(imagePlayer);
	}

	/**
	 * A catalogID of 0 or less counts the whole site, and isPublished adds Status='published';
	 * unlike loadWidgets, siteID is used exactly as passed.
	 */
	public int getCount(long catalogID,long siteID,boolean isPublished){
		Q qb = new Q("select count(1) from ZCImagePlayer where SiteID=?", siteID);
		if(catalogID>0){
			qb.append(" and CatalogID=? ", catalogID);
		}
		if(isPublished){
			qb.append(" and Status=? ", "published");
		}
		return qb.executeInt();
	}
	
	@Override
	public String getIcon() {
		return "icons/icon030a1.png";
	}

	@Override
	public String getDetailEditURL() {
		return "imageplayer/imageListTabs.zhtml";
	}
	
	public List<IPageWidget> loadWidgets(long catalogID,long siteID,boolean isPublished){
		// Throws unless the caller holds the ImagePlayerManage privilege, before any data is read.
		PrivCheck.assertPriv("ImagePlayerManage");
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		// When the catalog exists, its site replaces the siteID argument, so the site and catalog
		// filters cannot disagree.
		if(!ObjectUtil.empty(catalog)){
			siteID = catalog.getSiteID();
		}
		Q q = new Q("where SiteID=?", siteID);
		if(catalogID>0){
			q.append(" and CatalogID=? ", catalogID);
		}
		if(isPublished){
			q.append(" and Status=? ", "published");
		}
		// Newest IDs come first.
		q.append(" order by ID desc");
		DAOSet<ZCImagePlayer> set = new ZCImagePlayer().query(q);
		List<IPageWidget> list = new ArrayList<IPageWidget>();
		for(ZCImagePlayer dao:set){
			list.add(new ImagePlayerWidget(dao));
		}
		return list;
	}
	@Override
	public String getAddURL() {
		return "imageplayer/imagePlayerDialog.zhtml";
	}

	@Override
	public String getPreviewURL() {
		return "imageplayer/imageplayerPreview.zhtml";
	}

	@Override
	public String getEditURL() {
		return "imageplayer/imagePlayerEditDialog.zhtml";
	}

	@Override
	public String getDeleteMethod() {
		return "ImagePlayer.delImagePlayer";
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public String getPublishMethod() {
		return "ImagePlayer.imgPublish";
	}

	@Override
	public AbstractWidgetPrivItem getPrivItem() {
		return new ImagePlayerModulePriv();
	}
}
