/*
 * Adapts one image player record to the page widget interface. Each getter reads the record given
 * at construction, the status becomes a label through the ImagePlayerStatus code map, and HTML
 * rendering is handed to ImagePlayerBL together with the record.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCImagePlayer;

import java.util.Date;

public class ImagePlayerWidget implements IPageWidget{

	private ZCImagePlayer dao;
	
	public ImagePlayerWidget(ZCImagePlayer imagePlayer) {
		this.dao = imagePlayer;
	}
	@Override
	public long getID() {
		return dao.getID();
	}

	@Override
	public String getAlias() {
		return dao.getCode();
	}

	@Override
	public String getPageWidgetTypeID() {
		return ImagePlayerWidgetType.ID;
	}

	@Override
	public long getCatalogID() {
		return dao.getCatalogID();
	}

	@Override
	public String getName() {
		return dao.getName();
	}

	@Override
	public String getStatusName() {
		return PlatformUtil.getCodeMap("ImagePlayerStatus").getString(dao.getStatus());
	}

	@Override
	public int getWidth() {
		// Width and height are narrowed to int by a plain cast.
		return (int) dao.getWidth();
	}

	@Override
	public int getHeight() {
		return (int) dao.getHeight();
	}

	/**
	 * The size setters do nothing, so width and height always come from the record.
	 */
	@Override
	public void setWidth(int w) {
		
	}

	@Override
	public void setHeight(int h) {
		
	}

	@Override
	public Date getAddTime() {
		return dao.getAddTime();
	}

	@Override
	public String getHtml(AbstractExecuteContext context) {
		return ImagePlayerBL.getHtml(context, dao);
	}

}
