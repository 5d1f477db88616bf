// Stand-in for the platform's catalog table: a site's catalog tree by inner code (4 digits a level).
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCCatalog")
public class ZCCatalog extends DAO<ZCCatalog> {
	@Column(pk = true, mandatory = true, type = 7)
	protected Long ID;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 1, length = 100)
	protected String Name;
	@Column(type = 1, length = 100)
	protected String InnerCode;
	@Column(type = 1, length = 200)
	protected String URL;
	@Column(type = 1, length = 200)
	protected String Path;
	@Column(type = 1, length = 2)
	protected String GenerateFlag;
	@Column(type = 10)
	protected String Props;

	public long getID() { return ID == null ? 0 : ID; }
	public void setID(long v) { ID = v; }
	public void setID(String v) { ID = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public long getSiteID() { return SiteID == null ? 0 : SiteID; }
	public void setSiteID(String v) { SiteID = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public String getName() { return Name; }
	public void setName(String v) { Name = v; }
	public String getInnerCode() { return InnerCode; }
	public void setInnerCode(String v) { InnerCode = v; }
	public String getURL() { return URL; }
	public void setURL(String v) { URL = v; }
	public String getPath() { return Path; }
	public void setPath(String v) { Path = v; }
	public String getGenerateFlag() { return GenerateFlag; }
	public String getProps() { return Props; }
	public void setProps(String v) { Props = v; }
}
