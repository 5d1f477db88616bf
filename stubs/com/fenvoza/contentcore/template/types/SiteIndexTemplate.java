// Stand-in for the platform's site index template: a context holding the site, and the prefix that
// site-relative paths get (the site URL, or the preview prefix).
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCSite;

public class SiteIndexTemplate {
	public AbstractExecuteContext getContext(long siteID, String platformID, boolean isPreview) {
		AbstractExecuteContext context = new AbstractExecuteContext() {
		};
		ZCSite site = SiteUtil.getDAO(siteID);
		if (site == null) {
			return context;
		}
		context.addVariable("Site.ID", site.getID());
		String url = site.getURL() == null ? "" : site.getURL();
		context.addVariable("Prefix", isPreview ? SiteBL.getPreviewPrefix(siteID) : url.endsWith("/") ? url : url + "/");
		return context;
	}
}
