/*
 * Writes the preview HTML of one image player for a chosen publish platform. preview loads the
 * player row by its ID and asks the platform's publish target for markup built from that row. It
 * writes that markup to the action.
 */
package com.fenvoza.imageplayer.ui;

import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.imageplayer.IImagePlayerPublishTarget;
import com.fenvoza.imageplayer.service.ImagePlayerPublishPlatformService;
import com.fenvoza.schema.ZCImagePlayer;

public class ImagePlayerPreviewUI extends UIFacade {
    @Priv({ "ImagePlayerManage" })
    @Alias("imageplayer/preview")
    public void preview(ZAction za) {
        long ImagePlayerID = $L("ID");
        // A zero ID or a player row that cannot be loaded ends the call with no HTML written.
        if (ImagePlayerID == 0)
            return;
        String PlatformID = $V("PlatformID");
        ZCImagePlayer dao = new ZCImagePlayer();
        dao.setID(ImagePlayerID);
        if (!dao.fill()) {
            return;
        }
        // PlatformID picks the publish target whose preview markup is written back; an unknown one writes nothing.
        IImagePlayerPublishTarget target = ImagePlayerPublishPlatformService.getPublishPlatform(PlatformID);
        if (target == null)
            return;
        String html = target.preview(dao);
        za.writeHTML(html);
    }
}
