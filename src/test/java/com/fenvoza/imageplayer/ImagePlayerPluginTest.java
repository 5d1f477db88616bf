/*
 * Checks that the plug-in is found by its ID at startup and that its extension items are
 * registered. These are the six player types in order with the script name of one, the PC publish
 * platform returned for a null platform, and the seven ImagePlayerStatus names in order.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.imageplayer.service.ImagePlayerPublishPlatformService;
import com.fenvoza.imageplayer.service.ImagePlayerTypeService;
import com.fenvoza.platform.util.PlatformUtil;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

public class ImagePlayerPluginTest extends HostTestBase {
	@Test
	void startsFromItsDescriptorAndRegistersItsItems() {
		assertNotNull(ExtendManager.getPlugin(ImagePlayerPlugin.ID));
		assertEquals(List.of("thumbnail", "thumbnailandborder", "thumbnailandtitle", "titleandbutton", "titleanddigital", "titleanddigitalswf"),
				List.copyOf(ImagePlayerTypeService.getImagePlayerTypeNameMap().keySet()));
		assertEquals("sChange.js", ImagePlayerTypeService.getInstance().get("titleandbutton").getJsName());
		assertEquals("PCPublishPlatform", ImagePlayerPublishPlatformService.getPublishPlatform(null).getExtendItemID());
		assertEquals("[初稿, 编辑, 审核中, 已通过, 未通过, 重新编辑, 已发布]", PlatformUtil.getCodeMap("ImagePlayerStatus").values().toString());
	}
}
