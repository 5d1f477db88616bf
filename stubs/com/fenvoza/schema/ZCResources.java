// Stand-in for the platform's resource library table: one stored file of a site.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCResources")
public class ZCResources extends DAO<ZCResources> {
	@Column(pk = true, mandatory = true, type = 7)
	protected Long ID;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 7)
	protected Long CatalogID;
	@Column(type = 1, length = 100)
	protected String Name;
	@Column(type = 1, length = 200)
	protected String OldName;
	@Column(type = 1, length = 500)
	protected String Path;
	@Column(type = 1, length = 20)
	protected String Suffix;
	@Column(type = 7)
	protected Long FileSize;
	@Column(type = 1, length = 50)
	protected String AddUser;

	public long getID() { return ID == null ? 0 : ID; }
	public void setID(long v) { ID = v; }
	public void setID(String v) { ID = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public long getSiteID() { return SiteID == null ? 0 : SiteID; }
	public void setSiteID(long v) { SiteID = v; }
	public void setSiteID(String v) { SiteID = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public long getCatalogID() { return CatalogID == null ? 0 : CatalogID; }
	public void setCatalogID(long v) { CatalogID = v; }
	public void setCatalogID(String v) { CatalogID = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public String getName() { return Name; }
	public void setName(String v) { Name = v; }
	public String getOldName() { return OldName; }
	public void setOldName(String v) { OldName = v; }
	public String getPath() { return Path; }
	public void setPath(String v) { Path = v; }
	public String getSuffix() { return Suffix; }
	public void setSuffix(String v) { Suffix = v; }
	public long getFileSize() { return FileSize == null ? 0 : FileSize; }
	public void setFileSize(long v) { FileSize = v; }
	public void setFileSize(String v) { FileSize = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public String getAddUser() { return AddUser; }
	public void setAddUser(String v) { AddUser = v; }
}
