/*
 * Maps one image player to the ZCImagePlayer table through the DAO base class, with one protected
 * field per column. Callers set the ID and call fill to load a row. The UI code then reads site,
 * catalog and status for the audit check, and passes the whole object to a publish target for
 * preview. Every Long getter returns 0 in place of null. Each String setter for a numeric or date
 * column clears the field on a value that StringUtil.isNull accepts, and otherwise parses the
 * text.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.StringUtil;

import java.util.Date;

@Table(value = "ZCImagePlayer")
@Indexes("")
public class ZCImagePlayer extends DAO<ZCImagePlayer> {
    /**
     * Because null becomes 0, an unset ID looks the same as ID 0, which is the value the UI code
     * rejects before calling fill.
     */
    public long getID() {
        if (ID == null)
            return 0L;
        return ID.longValue();
    }

    /**
     * ID is the only primary-key column, so setting it alone is enough to identify the row that
     * fill loads.
     */
    @Column(pk = true, mandatory = true, type = 7)
    protected Long ID;

    public void setID(long value) {
        ID = new Long(value);
    }

    /**
     * "42" sets ID to 42. A non-numeric text such as "abc" makes new Long throw
     * NumberFormatException instead of clearing the field.
     */
    public void setID(String value) {
        if (StringUtil.isNull(value)) {
            ID = null;
            return;
        }
        ID = new Long(value);
    }

    public String getName() {
        return Name;
    }

    /**
     * Name and Code are both marked mandatory and are limited to 50 characters.
     */
    @Column(mandatory = true, type = 1, length = 50)
    protected String Name;

    public void setName(String value) {
        Name = value;
    }

    public String getCode() {
        return Code;
    }

    @Column(mandatory = true, type = 1, length = 50)
    protected String Code;

    public void setCode(String value) {
        Code = value;
    }

    /**
     * The UI uses SiteID together with CatalogID to decide whether this player needs audit.
     */
    public long getSiteID() {
        if (SiteID == null)
            return 0L;
        return SiteID.longValue();
    }

    @Column(mandatory = true, type = 7)
    protected Long SiteID;

    public void setSiteID(long value) {
        SiteID = new Long(value);
    }

    public void setSiteID(String value) {
        if (StringUtil.isNull(value)) {
            SiteID = null;
            return;
        }
        SiteID = new Long(value);
    }

    public long getCatalogID() {
        if (CatalogID == null)
            return 0L;
        return CatalogID.longValue();
    }

    /**
     * CatalogID is not marked mandatory; when it is null the getter hands 0 to the audit lookup.
     */
    @Column(type = 7)
    protected Long CatalogID;

    public void setCatalogID(long value) {
        CatalogID = new Long(value);
    }

    public void setCatalogID(String value) {
        if (StringUtil.isNull(value)) {
            CatalogID = null;
            return;
        }
        CatalogID = new Long(value);
    }

    public String getCatalogInnerCode() {
        return CatalogInnerCode;
    }

    @Column(type = 1, length = 100)
    protected String CatalogInnerCode;

    public void setCatalogInnerCode(String value) {
        CatalogInnerCode = value;
    }

    public String getImagePlayerType() {
        return ImagePlayerType;
    }

    /**
    图片类型
    */
    @Column(mandatory = true, type = 1, length = 50)
    protected String ImagePlayerType;

    public void setImagePlayerType(String value) {
        ImagePlayerType = value;
    }

    public String getLinkText() {
        return LinkText;
    }

    @Column(type = 1, length = 200)
    protected String LinkText;

    public void setLinkText(String value) {
        LinkText = value;
    }

    public String getLinkURL() {
        return LinkURL;
    }

    @Column(type = 1, length = 200)
    protected String LinkURL;

    public void setLinkURL(String value) {
        LinkURL = value;
    }

    /**
     * Height and Width are both marked mandatory, yet the getters still return 0 when a field is
     * null, for example before fill.
     */
    public long getHeight() {
        if (Height == null)
            return 0L;
        return Height.longValue();
    }

    /**
    高度
    */
    @Column(mandatory = true, type = 7)
    protected Long Height;

    public void setHeight(long value) {
        Height = new Long(value);
    }

    public void setHeight(String value) {
        if (StringUtil.isNull(value)) {
            Height = null;
            return;
        }
        Height = new Long(value);
    }

    public long getWidth() {
        if (Width == null)
            return 0L;
        return Width.longValue();
    }

    /**
    宽度
    */
    @Column(mandatory = true, type = 7)
    protected Long Width;

    public void setWidth(long value) {
        Width = new Long(value);
    }

    public void setWidth(String value) {
        if (StringUtil.isNull(value)) {
            Width = null;
            return;
        }
        Width = new Long(value);
    }

    public long getDisplayCount() {
        if (DisplayCount == null)
            return 0L;
        return DisplayCount.longValue();
    }

    @Column(type = 7)
    protected Long DisplayCount;

    public void setDisplayCount(long value) {
        DisplayCount = new Long(value);
    }

    public void setDisplayCount(String value) {
        if (StringUtil.isNull(value)) {
            DisplayCount = null;
            return;
        }
        DisplayCount = new Long(value);
    }

    /**
     * Status is kept as raw text. Only ImagePlayerStatusCode's checks give it meaning, and the UI
     * uses them to lock audited or passed players.
     */
    public String getStatus() {
        return Status;
    }

    /**
    状态
    */
    @Column(type = 1, length = 20)
    protected String Status;

    public void setStatus(String value) {
        Status = value;
    }

    public String getUsageInfo() {
        return UsageInfo;
    }

    /**
    说明
    */
    @Column(type = 1, length = 500)
    protected String UsageInfo;

    public void setUsageInfo(String value) {
        UsageInfo = value;
    }

    public String getPath() {
        return Path;
    }

    @Column(type = 1, length = 500)
    protected String Path;

    public void setPath(String value) {
        Path = value;
    }

    public String getMemo() {
        return Memo;
    }

    @Column(type = 1, length = 400)
    protected String Memo;

    public void setMemo(String value) {
        Memo = value;
    }

    public String getPostil() {
        return Postil;
    }

    /**
    审核意见
    */
    @Column(type = 1, length = 500)
    protected String Postil;

    public void setPostil(String value) {
        Postil = value;
    }

    public String getImageSource() {
        return ImageSource;
    }

    /**
    图片来源
    */
    @Column(type = 1, length = 20)
    protected String ImageSource;

    public void setImageSource(String value) {
        ImageSource = value;
    }

    public String getConditions() {
        return Conditions;
    }

    /**
     * Conditions is the only String column with type 10 and no length limit.
     */
    @Column(type = 10)
    protected String Conditions;

    public void setConditions(String value) {
        Conditions = value;
    }

    /**
     * Prop1 to Prop4 are spare text columns limited to 50, 50, 200 and 200 characters; nothing in
     * this class gives them a meaning.
     */
    public String getProp1() {
        return Prop1;
    }

    @Column(type = 1, length = 50)
    protected String Prop1;

    public void setProp1(String value) {
        Prop1 = value;
    }

    public String getProp2() {
        return Prop2;
    }

    @Column(type = 1, length = 50)
    protected String Prop2;

    public void setProp2(String value) {
        Prop2 = value;
    }

    public String getProp3() {
        return Prop3;
    }

    @Column(type = 1, length = 200)
    protected String Prop3;

    public void setProp3(String value) {
        Prop3 = value;
    }

    public String getProp4() {
        return Prop4;
    }

    @Column(type = 1, length = 200)
    protected String Prop4;

    public void setProp4(String value) {
        Prop4 = value;
    }

    public String getAddUser() {
        return AddUser;
    }

    /**
     * AddUser and AddTime are marked mandatory, so a new row needs both. The CKEditor UI fills the
     * matching fields on the resource rows it creates.
     */
    @Column(mandatory = true, type = 1, length = 50)
    protected String AddUser;

    public void setAddUser(String value) {
        AddUser = value;
    }

    public Date getAddTime() {
        return AddTime;
    }

    @Column(mandatory = true, type = 12)
    protected Date AddTime;

    public void setAddTime(Date value) {
        AddTime = value;
    }

    /**
     * Text is turned into a Date by DateUtil.parseDateTime; blank text clears the field.
     */
    public void setAddTime(String value) {
        if (StringUtil.isNull(value)) {
            AddTime = null;
            return;
        }
        AddTime = DateUtil.parseDateTime(value);
    }

    public String getModifyUser() {
        return ModifyUser;
    }

    /**
     * ModifyUser and ModifyTime are optional, unlike their Add counterparts, so a row that was
     * never edited can leave them null.
     */
    @Column(type = 1, length = 50)
    protected String ModifyUser;

    public void setModifyUser(String value) {
        ModifyUser = value;
    }

    public Date getModifyTime() {
        return ModifyTime;
    }

    @Column(type = 12)
    protected Date ModifyTime;

    public void setModifyTime(Date value) {
        ModifyTime = value;
    }

    /**
     * Works like setAddTime(String): blank text clears the field, and other text is parsed by
     * DateUtil.parseDateTime.
     */
    public void setModifyTime(String value) {
        if (StringUtil.isNull(value)) {
            ModifyTime = null;
            return;
        }
        ModifyTime = DateUtil.parseDateTime(value);
    }
}
