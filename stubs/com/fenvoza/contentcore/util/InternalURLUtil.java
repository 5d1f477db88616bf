// Stand-in for the platform's internal links, written internal:Catalog/<catalogID> and
// internal:<ContentType>/<catalogID>/<contentID>, turned into real URLs when a page is made.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.code.DetailNameRule;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;

public class InternalURLUtil {
	public static final String PREFIX = "internal:";

	public static class InternalURL {
		private String contentType;
		private long catalogID;
		private long contentID;

		public void parse(String url) {
			String[] parts = url.substring(PREFIX.length()).split("/");
			contentType = parts[0];
			catalogID = parts.length > 1 ? Long.parseLong(parts[1]) : 0;
			contentID = parts.length > 2 ? Long.parseLong(parts[2]) : 0;
		}

		public String getContentType() {
			return contentType;
		}

		public long getCatalogID() {
			return catalogID;
		}

		public long getContentID() {
			return contentID;
		}
	}

	public static boolean isInteralURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public static InternalURL parseInteralURL(String url) {
		InternalURL iu = new InternalURL();
		iu.parse(url);
		return iu;
	}

	public static String getInteralURL(long catalogID, long contentID) {
		return PREFIX + (contentID == 0 ? "Catalog/" + catalogID : ContentTypeService.ARTICLE + "/" + catalogID + "/" + contentID);
	}

	/**
	 * An internal link is published when its content is, or when its catalog exists; other links are.
	 */
	public static boolean isPublished(String url) {
		if (!isInteralURL(url)) {
			return true;
		}
		InternalURL iu = parseInteralURL(url);
		if (iu.getContentID() == 0) {
			return CatalogUtil.getDAO(iu.getCatalogID()) != null;
		}
		ZCContent c = new ZCContent();
		c.setID(iu.getContentID());
		return c.fill() && c.getStatus() == ZCContent.PUBLISHED;
	}

	public static String getActualURL(String url, AbstractExecuteContext context) {
		if (!isInteralURL(url)) {
			return url;
		}
		InternalURL iu = parseInteralURL(url);
		ZCCatalog catalog = CatalogUtil.getDAO(iu.getCatalogID());
		if (iu.getContentID() == 0 && catalog != null && catalog.getURL() != null && !catalog.getURL().isEmpty()) {
			return catalog.getURL();
		}
		String prefix = context.eval("${Prefix}");
		if (iu.getContentID() == 0) {
			return prefix + CatalogUtil.getFullPath(iu.getCatalogID());
		}
		ZCContent c = new ZCContent();
		c.setID(iu.getContentID());
		c.fill();
		return prefix + DetailNameRule.getContentPath(c);
	}
}
