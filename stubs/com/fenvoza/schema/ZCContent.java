// Stand-in for the platform's content table (articles): title, logo image, status and publish date.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

@Table("ZCContent")
public class ZCContent extends DAO<ZCContent> {
	/** Status of a published content. */
	public static final long PUBLISHED = 30;

	@Column(pk = true, mandatory = true, type = 7)
	protected Long ID;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 7)
	protected Long CatalogID;
	@Column(type = 1, length = 100)
	protected String CatalogInnerCode;
	@Column(type = 1, length = 200)
	protected String Title;
	@Column(type = 1, length = 500)
	protected String LogoFile;
	@Column(type = 7)
	protected Long Status;
	@Column(type = 12)
	protected Date PublishDate;

	public long getID() { return ID == null ? 0 : ID; }
	public void setID(long v) { ID = v; }
	public void setID(String v) { ID = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public long getSiteID() { return SiteID == null ? 0 : SiteID; }
	public void setSiteID(String v) { SiteID = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public long getCatalogID() { return CatalogID == null ? 0 : CatalogID; }
	public void setCatalogID(String v) { CatalogID = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public String getCatalogInnerCode() { return CatalogInnerCode; }
	public void setCatalogInnerCode(String v) { CatalogInnerCode = v; }
	public String getTitle() { return Title; }
	public long getStatus() { return Status == null ? 0 : Status; }
	public void setStatus(String v) { Status = v == null || v.isEmpty() ? null : Long.valueOf(v); }
	public void setPublishDate(String v) { PublishDate = DateUtil.parseDateTime(v); }
}
