/*
 * Adds an uploaded image resource to an existing image player as a new entry that links to an
 * article. addToImagePlayer checks each input in turn and stops with a message at the first
 * failure. It checks the player ID, loads the player, applies the audit lock, loads the article,
 * then checks and loads the resource. It then derives the entry's file name, suffix and
 * site-relative path from the resource path, copies the link text and URL from the article, and
 * inserts the row in one transaction.
 */
package com.fenvoza.imageplayer.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Verify;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;
import com.fenvoza.imageplayer.code.ImagePlayerStatusCode;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.platform.util.OrderUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCImagePlayer;
import com.fenvoza.schema.ZCImagePlayerResources;
import com.fenvoza.schema.ZCResources;

import java.util.Date;

@Alias("ImagePlayerCKEditor")
public class ImagePlayerCKEditorUI extends UIFacade {
    @Priv
    @Verify(ignoredKeys = { "Title" })
    public void addToImagePlayer() {
        long ImagePlayerID = $L("ImagePlayerID");
        // A zero ID and an ID whose player row cannot be loaded both fail with the same
        // selection-error message.
        if (ImagePlayerID == 0) {
            fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadCheckSelectError"));
            return;
        }
        ZCImagePlayer imagePlayer = new ZCImagePlayer();
        imagePlayer.setID(ImagePlayerID);
        if (!imagePlayer.fill()) {
            fail(Lang.get("Imageplayer.ImagePlayerUI.upload.UploadCheckSelectError"));
            return;
        }
        // The status check only runs when the player's catalog and site require audit; then a
        // player under audit or already passed gets no new images.
        if (ImagePlayerBL.getIsNeedAudit(imagePlayer.getCatalogID(), imagePlayer.getSiteID())
                && (ImagePlayerStatusCode.isAuditing(imagePlayer.getStatus())
                || ImagePlayerStatusCode.isPassed(imagePlayer.getStatus()))) {
            fail(Lang.get("Imageplayer.ImagePlayerCanNotEdit"));
            return;
        }
        ZCContent article = new ZCContent();
        article.setID($L("ArticleID"));
        if (!article.fill()) {
            fail(Lang.get("ContentCore.ContentNotFound"));
            return;
        }
        ZCImagePlayerResources imagePlayerResources = new ZCImagePlayerResources();
        long ImageResourceID = $L("ImageResourceID");
        // A zero resource ID fails with the network-image message, so only images held as stored
        // resources can be added.
        if (ImageResourceID == 0) {
            fail(Lang.get("Imageplayer.CannotAddNetworkImage"));
            return;
        }
        ZCResources resources = new ZCResources();
        resources.setID(ImageResourceID);
        if (!resources.fill()) {
            fail(Lang.get("Common.ExecuteFailed"));
            return;
        }
        // Example: site path "mysite" and resource path "upload/a.JPG" give a path ending
        // "preview/mysite/upload/a.JPG", so the suffix is "jpg" and the name is "a.JPG".
        String path = FileUtil.normalizePath(Config.getContextPath() + "preview/"
                + SiteUtil.getPath(SiteBL.getCurrentSite()) + "/" + resources.getPath());
        String suffix = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
        imagePlayerResources.setSuffix(suffix);
        imagePlayerResources.setName(path.substring(path.lastIndexOf("/") + 1));
        imagePlayerResources.setOldName(resources.getOldName());
        String siteRoot = SiteUtil.getPath(SiteBL.getCurrentSite());
        // The trailing slash makes the cut below start after the whole "mysite/" segment, leaving
        // "upload/a.JPG" rather than "/upload/a.JPG".
        if (!siteRoot.endsWith("/")) {
            siteRoot += "/";
        }
        imagePlayerResources.setPath(path.substring(path.indexOf(siteRoot) + siteRoot.length()));
        imagePlayerResources.setImagePlayerID(imagePlayer.getID());
        imagePlayerResources.setResourceID(ImageResourceID);

        // A fresh key is drawn from the "PlayerResourcesID" sequence for each call, so repeated
        // adds of the same resource create separate rows.
        imagePlayerResources.setID(NoUtil.getMaxID("PlayerResourcesID"));
        // The article title is used both as the link text and as the info text.
        imagePlayerResources.setLinkText(article.getTitle());
        imagePlayerResources.setLinkURL(InternalURLUtil.getInteralURL(article.getCatalogID(), article.getID()));
        imagePlayerResources.setInfo(article.getTitle());
        imagePlayerResources.setAddTime(new Date());
        imagePlayerResources.setAddUser(User.getUserName());
        imagePlayerResources.setOrderFlag(OrderUtil.getDefaultOrder());
        Transaction t = new Transaction();
        t.add(imagePlayerResources, 1);
        // Success is reported only after the commit succeeds; a failed commit reports the generic
        // failure message.
        if (t.commit()) {
            success(Lang.get("Common.ExecuteSuccess"));
        } else {
            fail(Lang.get("Common.ExecuteFailed"));
        }
    }
}
