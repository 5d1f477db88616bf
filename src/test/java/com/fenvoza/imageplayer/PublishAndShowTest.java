/*
 * Covers publishing a player's script and files, previewing it, the two template tags and the page
 * widget type. Results are read from the player row and from the publish folder. img inserts an
 * image row directly with path upload/<id>.jpg, link text T<id> and OrderFlag equal to its ID.
 * contents adds contents 11 and 12 in catalog 5; links to 11 are expected to resolve and links to
 * 12 to be dropped. player reloads a row with fill, and tag renders a template tag from name and
 * value pairs.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.contentcore.IPageWidgetType;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.Host;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.imageplayer.item.ImagePlayerPCPublishPlatform;
import com.fenvoza.schema.ZCImagePlayer;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

public class PublishAndShowTest extends HostTestBase {
	static final String SITE = "http://localhost/site1/";

	static void img(long id, long player, String link) {
		sql("insert into ZCImagePlayerResources(ID,OldName,Name,Path,ImagePlayerID,LinkURL,LinkText,OrderFlag,AddUser,AddTime)"
				+ " values(?,'o','n',?,?,?,?,?,'admin',now())", id, "upload/" + id + ".jpg", player, link, "T" + id, id);
	}

	static void contents() {
		sql("insert into ZCContent(ID,SiteID,CatalogID,CatalogInnerCode,Title,Status) values(11,1,5,'0001','A',30),(12,1,5,'0001','B',10)");
	}

	static ZCImagePlayer player(long id) {
		ZCImagePlayer p = new ZCImagePlayer();
		p.setID(id);
		p.fill();
		return p;
	}

	static Path dir(long id) {
		return publish.resolve("site1/imageplayer/" + id);
	}

	/**
	 * kv alternates attribute names and values, and an odd count throws on the last index.
	 */
	static String tag(String name, String... kv) throws Exception {
		Mapx<String, Object> attrs = new Mapx<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			attrs.put(kv[i], kv[i + 1]);
		}
		return Host.tag(name, attrs);
	}

	static String publish(long id) throws Exception {
		return (String) call("ImagePlayer.imgPublish", "IDs", "" + id).get("Message");
	}

	@Test
	void publishCopiesFilesWritesScriptAndMarksPublished() throws Exception {
		long id = addPlayer("p", "thumbnailandborder", 5);
		// DisplayCount 2 keeps the first two images in the script, so image 3 is left out.
		sql("update ZCImagePlayer set DisplayCount=2");
		contents();
		img(1, id, "internal:Article/5/11");
		img(2, id, "http://x/");
		img(3, id, "");
		// Image 2 gets an absolute path, which the script keeps as is rather than prefixing it
		// with the site URL.
		sql("update ZCImagePlayerResources set Path='http://cdn/2.jpg' where ID=2");
		assertEquals("发布成功", publish(id));
		assertEquals("published", player(id).getStatus());
		assertEquals("imageplayer/" + id + "/sChange.js", player(id).getPath());
		assertTrue(Files.exists(dir(id).resolve("now.gif")));
		String js = Files.readString(dir(id).resolve("sChange.js"));
		// Local paths and internal links become site URLs, such as news/11.shtml for content 11,
		// and the type and width are written into the JSON.
		for (String s : new String[] { "\"src\":\"" + SITE + "upload/1.jpg\"", "\"link\":\"" + SITE + "news/11.shtml\"", "\"title\":\"T1\"",
				"\"src\":\"http://cdn/2.jpg\"", "\"type\":\"thumbnailandborder\"", "\"width\":400" }) {
			assertTrue(js.contains(s), s);
		}
		assertFalse(js.contains("3.jpg"));
	}

	@Test
	void publishRefusesPlayerThatNeedsAuditUntilPassed() throws Exception {
		// The audit flag is set before adding, so the drafter is refused: its status stays and no
		// folder is written.
		sql("update ZCCatalog set Props='ImagePlayerIsNeedAudit=Y' where ID=5");
		long id = addPlayer("p", "titleanddigital", 5);
		assertEquals("未通过审核的图片播放器不能发布", publish(id));
		assertEquals("drafter", player(id).getStatus());
		assertFalse(Files.exists(dir(id)));
		sql("update ZCImagePlayer set Status='passed'");
		assertEquals("发布成功", publish(id));
	}

	@Test
	void previewAnswersScriptUnderPreviewPrefixWithoutPublishing() throws Exception {
		long id = addPlayer("p", "titleanddigital", 5);
		img(1, id, "");
		// Preview answers the script in @HTML, with paths under /preview/ instead of the site URL,
		// and writes no file.
		String js = (String) call("imageplayer/preview", "ID", "" + id, "PlatformID", "pc").get("@HTML");
		assertTrue(js.contains("\"src\":\"/preview/site1/upload/1.jpg\""), js);
		assertFalse(js.contains(SITE));
		assertFalse(Files.exists(dir(id).resolve("sChange.js")));
		assertEquals("drafter", player(id).getStatus());
		// An unknown player ID or platform gives an empty answer.
		assertEquals("", call("imageplayer/preview", "ID", "99", "PlatformID", "pc").get("@HTML"));
		assertEquals("", call("imageplayer/preview", "ID", "" + id, "PlatformID", "none").get("@HTML"));
	}

	@Test
	void imagePlayerTagWritesScriptElement() throws Exception {
		long id = addPlayer("home", "titleanddigital", 5);
		// The tag finds the player by code in the current site and points at its script, even
		// though the player has not been published.
		assertEquals("<script type=\"text/javascript\" src=\"" + SITE + "imageplayer/" + id + "/sChange.js\"></script>",
				tag("cms:imageplayer", "code", "home"));
	}

	@Test
	void tagsRefuseMissingCodeUnknownCodeAndMissingSite() throws Exception {
		img(1, addPlayer("home", "titleanddigital", 5), "");
		// The player tag throws for a missing or unknown code, while the image list tag answers
		// empty text.
		assertEquals("未指定图片播放器代码", assertThrows(TemplateRuntimeException.class, () -> tag("cms:imageplayer")).getMessage());
		assertEquals("未找到该代码的图片播放器", assertThrows(TemplateRuntimeException.class, () -> tag("cms:imageplayer", "code", "x")).getMessage());
		assertEquals("", tag("cms:playerimagelist"));
		assertEquals("", tag("cms:playerimagelist", "code", "x"));
		// With current site 9, the player tag throws with a missing-site message, but the list tag
		// still answers empty.
		SiteBL.setCurrentSite(9);
		assertEquals("未找到站点ID", assertThrows(TemplateRuntimeException.class, () -> tag("cms:imageplayer", "code", "home")).getMessage());
		assertEquals("", tag("cms:playerimagelist", "code", "home"));
	}

	@Test
	void imageListTagTakesDisplayCountThenDropsUnpublishedLinks() throws Exception {
		long id = addPlayer("home", "titleanddigital", 5);
		sql("update ZCImagePlayer set DisplayCount=2");
		contents();
		img(1, id, "internal:Article/5/11");
		img(2, id, "internal:Article/5/12");
		img(3, id, "http://x/");
		// Ascending order with DisplayCount 2 takes images 1 and 2, then drops 2 because its
		// content link is unpublished, leaving 1.
		String asc = tag("cms:playerimagelist", "code", "home", "orderFlag", "asc");
		assertTrue(asc.contains(SITE + "upload/1.jpg") && asc.contains(SITE + "news/11.shtml"), asc);
		assertFalse(asc.contains("upload/2") || asc.contains("upload/3"), asc);
		// Without orderFlag the order is descending, so 3 and 2 are taken; 2 is dropped and 3
		// stays.
		String desc = tag("cms:playerimagelist", "code", "home");
		assertTrue(desc.contains(SITE + "upload/3.jpg") && !desc.contains("upload/1"), desc);
	}

	@Test
	void widgetsListByCatalogSiteAndStatusAndRenderThePlayer() throws Exception {
		long a = addPlayer("a", "titleanddigital", 5), b = addPlayer("b", "thumbnail", 6);
		publish(a);
		// The first item at the widget point is taken to be the image player widget type.
		IPageWidgetType type = (IPageWidgetType) ExtendManager.getItems(Host.WIDGET_POINT).get(0);
		// Catalog 0 lists the site's players newest first, b then a, each with its status name.
		List<IPageWidget> all = type.loadWidgets(0, 1, false);
		assertEquals(List.of(b, a), all.stream().map(IPageWidget::getID).toList());
		assertEquals("初稿", all.get(0).getStatusName());
		assertEquals("已发布", all.get(1).getStatusName());
		// With published only, catalog 5 returns a despite site 99, and catalog 6 holds just the
		// draft b.
		assertEquals(List.of(a), type.loadWidgets(5, 99, true).stream().map(IPageWidget::getID).toList());
		assertTrue(type.loadWidgets(6, 1, true).isEmpty());
		assertEquals(1, type.getCount(5, 1, false));
		// Widget HTML matches the imageplayer tag for the player's code.
		assertEquals(tag("cms:imageplayer", "code", "a"), Host.widgetHtml("ImagePlayer", a));
	}

	@Test
	void templateEditorListsTheSitesPlayers() throws Exception {
		addPlayer("a", "titleanddigital", 5);
		// A player of site 2 is inserted directly and must not be listed.
		sql("insert into ZCImagePlayer(ID,Name,Code,SiteID) values(999,'o','o',2)");
		DataTable dt = (DataTable) call("ImagePlayer.getImagePlayers").get("@Return");
		assertEquals(1, dt.getRowCount());
		assertEquals("a/播放器a", dt.getString(0, "Code") + "/" + dt.getString(0, "Name"));
	}

	@Test
	void copyNeedFileSkipsFilelessTypeKeepsExistingFileAndCopiesBinariesByteForByte() throws Exception {
		ImagePlayerPCPublishPlatform pc = new ImagePlayerPCPublishPlatform();
		// titleanddigital has no files to copy, so no folder is created for it.
		long none = addPlayer("n", "titleanddigital", 5), gif = addPlayer("g", "thumbnailandborder", 5), swf = addPlayer("s", "titleanddigitalswf", 5);
		for (long id : new long[] { none, gif, swf }) {
			pc.copyNeedFile(player(id));
		}
		assertFalse(Files.exists(dir(none)));
		// Each string joins player ID, type and file name with slashes; the parts locate the
		// classpath source and the copied file.
		for (String f : new String[] { gif + "/thumbnailandborder/now.gif", swf + "/titleanddigitalswf/bcastr4.swf" }) {
			String[] p = f.split("/");
			assertArrayEquals(getClass().getResourceAsStream("/ui/imageplayer/template/" + p[1] + "/" + p[2]).readAllBytes(),
					Files.readAllBytes(dir(Long.parseLong(p[0])).resolve(p[2])), f);
		}
		// A file that already exists is not overwritten by a second copy.
		Files.writeString(dir(gif).resolve("now.gif"), "old");
		pc.copyNeedFile(player(gif));
		assertArrayEquals("old".getBytes(), Files.readAllBytes(dir(gif).resolve("now.gif")));
	}
}
