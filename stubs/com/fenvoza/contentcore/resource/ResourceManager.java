// Stand-in for the platform's resource library: a new resource row for an uploaded file, queued in the
// caller's transaction.
package com.fenvoza.contentcore.resource;

import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCResources;

public class ResourceManager {
	private final String userName;
	private final Transaction tran;

	public ResourceManager(String userName, Transaction tran) {
		this.userName = userName;
		this.tran = tran;
	}

	public ZCResources add(String fileName, long size, long catalogID, long siteID) {
		ZCResources r = new ZCResources();
		r.setID(NoUtil.getMaxID("ResourceID"));
		r.setSiteID(siteID);
		r.setCatalogID(catalogID);
		r.setOldName(fileName);
		r.setSuffix(FileUtil.getExtension(fileName));
		r.setName(String.valueOf(r.getID()));
		r.setPath("upload/image/" + ResourceBL.generateResourceFileName(r));
		r.setFileSize(size);
		r.setAddUser(userName);
		tran.add(r, Transaction.INSERT);
		return r;
	}
}
