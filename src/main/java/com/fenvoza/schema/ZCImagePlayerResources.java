/*
 * Maps one image of an image player to a row of ZCImagePlayerResources through the framework DAO,
 * with one protected field per column carrying its @Column settings. ImagePlayerBL reads Path,
 * LinkURL and LinkText from these rows in OrderFlag order to build the player script, and removes
 * their resource relations by ID. Number getters answer 0 for a null column, so 0 and null look
 * alike through them. String setters map a blank value to null and parse anything else, so
 * non-numeric text throws NumberFormatException and date text goes through DateUtil.parseDateTime.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.StringUtil;

import java.util.Date;

/**
 * Row of the ZCImagePlayerResources table: one image of an image player.
 */
@Table(value = "ZCImagePlayerResources")
@Indexes("")
public class ZCImagePlayerResources extends DAO<ZCImagePlayerResources> {
    /**
     * A row not yet numbered reports 0 here.
     */
    public long getID() {
        if (ID == null)
            return 0L;
        return ID.longValue();
    }

    /**
     * Primary key, numbered through NoUtil ("PlayerResourcesID").
     */
    @Column(pk = true, mandatory = true, type = 7)
    protected Long ID;

    public void setID(long value) {
        ID = new Long(value);
    }

    /**
     * Used when values arrive as text; a blank clears the key rather than setting 0.
     */
    public void setID(String value) {
        if (StringUtil.isNull(value)) {
            ID = null;
            return;
        }
        // new Long parses base ten; text such as x throws NumberFormatException, which this setter
        // does not catch.
        ID = new Long(value);
    }

    public String getOldName() {
        return OldName;
    }

    /**
     * OldName and Name are both marked mandatory, up to 100 characters each.
     */
    @Column(mandatory = true, type = 1, length = 100)
    protected String OldName;

    public void setOldName(String value) {
        OldName = value;
    }

    public String getName() {
        return Name;
    }

    @Column(mandatory = true, type = 1, length = 100)
    protected String Name;

    public void setName(String value) {
        Name = value;
    }

    public String getPath() {
        return Path;
    }

    /**
     * Either a path relative to the site URL or a full URL containing :/, which generateJsContent
     * leaves unchanged; up to 500 characters.
     */
    @Column(type = 1, length = 500)
    protected String Path;

    public void setPath(String value) {
        Path = value;
    }

    public long getResourceID() {
        if (ResourceID == null)
            return 0L;
        return ResourceID.longValue();
    }

    @Column(type = 7)
    protected Long ResourceID;

    public void setResourceID(long value) {
        ResourceID = new Long(value);
    }

    public void setResourceID(String value) {
        if (StringUtil.isNull(value)) {
            ResourceID = null;
            return;
        }
        ResourceID = new Long(value);
    }

    /**
     * generateJsContent finds a player's rows by this column; a null value reads as 0.
     */
    public long getImagePlayerID() {
        if (ImagePlayerID == null)
            return 0L;
        return ImagePlayerID.longValue();
    }

    /**
     * The player this image belongs to.
     */
    @Column(type = 7)
    protected Long ImagePlayerID;

    public void setImagePlayerID(long value) {
        ImagePlayerID = new Long(value);
    }

    public void setImagePlayerID(String value) {
        if (StringUtil.isNull(value)) {
            ImagePlayerID = null;
            return;
        }
        ImagePlayerID = new Long(value);
    }

    public long getFileSize() {
        if (FileSize == null)
            return 0L;
        return FileSize.longValue();
    }

    @Column(type = 7)
    protected Long FileSize;

    public void setFileSize(long value) {
        FileSize = new Long(value);
    }

    public void setFileSize(String value) {
        if (StringUtil.isNull(value)) {
            FileSize = null;
            return;
        }
        FileSize = new Long(value);
    }

    public String getSuffix() {
        return Suffix;
    }

    @Column(type = 1, length = 20)
    protected String Suffix;

    public void setSuffix(String value) {
        Suffix = value;
    }

    public String getInfo() {
        return Info;
    }

    @Column(type = 1, length = 200)
    protected String Info;

    public void setInfo(String value) {
        Info = value;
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

    /**
     * Holds either an internal link such as internal:Article/6/100 or internal:Catalog/5, resolved
     * to a page URL when the script is generated, or an ordinary URL.
     */
    @Column(type = 1, length = 500)
    protected String LinkURL;

    public void setLinkURL(String value) {
        LinkURL = value;
    }

    /**
     * Sort key for the manual image list; rows with equal values have no defined order among
     * themselves.
     */
    public long getOrderFlag() {
        if (OrderFlag == null)
            return 0L;
        return OrderFlag.longValue();
    }

    /**
     * Display order within the player.
     */
    @Column(type = 7)
    protected Long OrderFlag;

    public void setOrderFlag(long value) {
        OrderFlag = new Long(value);
    }

    public void setOrderFlag(String value) {
        if (StringUtil.isNull(value)) {
            OrderFlag = null;
            return;
        }
        OrderFlag = new Long(value);
    }

    public String getMemo() {
        return Memo;
    }

    @Column(type = 1, length = 400)
    protected String Memo;

    public void setMemo(String value) {
        Memo = value;
    }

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
     * AddUser and AddTime are both marked mandatory.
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
     * Blank text clears the time; other text is parsed by DateUtil.parseDateTime, so its accepted
     * formats apply.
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

    @Column(type = 1, length = 50)
    protected String ModifyUser;

    public void setModifyUser(String value) {
        ModifyUser = value;
    }

    public Date getModifyTime() {
        return ModifyTime;
    }

    /**
     * ModifyUser and ModifyTime are optional and stay null until set.
     */
    @Column(type = 12)
    protected Date ModifyTime;

    public void setModifyTime(Date value) {
        ModifyTime = value;
    }

    public void setModifyTime(String value) {
        if (StringUtil.isNull(value)) {
            ModifyTime = null;
            return;
        }
        ModifyTime = DateUtil.parseDateTime(value);
    }
}
