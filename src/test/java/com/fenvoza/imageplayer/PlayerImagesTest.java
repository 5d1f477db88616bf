/*
 * Exercises the actions that upload, batch upload, edit, delete and reorder a player's images,
 * plus the editor action that adds a content image. Each test checks the ZCImagePlayerResources
 * and ZCResourceRela rows and the player status these actions leave behind. data inserts one
 * content row (ID 11 in catalog 5) and one library resource (ID 900) before each test, and up and
 * the editor action link to them. player makes a thumbnail player with a distinct name; up uploads
 * an image to it and returns the new image's ID.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

public class PlayerImagesTest extends HostTestBase {
	@BeforeEach
	void data() {
		sql("insert into ZCContent(ID,SiteID,CatalogID,Title,Status) values(11,1,5,'标题',30)");
		sql("insert into ZCResources(ID,SiteID,OldName,Path) values(900,1,'海.JPG','upload/image/r.JPG')");
	}

	/**
	 * Drops the first line of the DataTable text, which is the header. The expectations show cells
	 * split by tabs and rows by newlines.
	 */
	static String rows(String sql, Object... ps) {
		String s = new Q(sql, ps).fetch().toString();
		return s.substring(s.indexOf('\n') + 1);
	}

	static String status(long p) {
		return rows("select Status from ZCImagePlayer where ID=?", p);
	}

	/**
	 * Compares with the language entry under the Imageplayer. prefix, so the test does not hang on
	 * the message text.
	 */
	static void fails(String key, Mapx<String, Object> r) {
		assertEquals(Lang.get("Imageplayer." + key), r.get("Message"));
	}

	/**
	 * nanoTime keeps names distinct, since a second player with the same name is refused.
	 */
	static long player(long catalogID) throws Exception {
		return addPlayer("p" + System.nanoTime(), "thumbnail", catalogID);
	}

	/**
	 * Every upload links resource 900. The new image is taken to be the row with the largest ID in
	 * the whole table.
	 */
	static long up(long p, String path, String link) throws Exception {
		call("ImagePlayer.upload", "ImagePlayerID", p, "Path", path, "ResourceID", 900L, "LinkURL", link);
		return new Q("select max(ID) from ZCImagePlayerResources").executeInt();
	}

	@Test
	void gridListsByOrderFlagWithThumbnailPath() throws Exception {
		long p = player(5);
		up(p, "upload/b.jpg", "");
		long net = up(p, "http://x.cn/c.png", "");
		up(player(5), "upload/z.jpg", "");
		// OrderFlag set to -ID puts later images first, so the grid lists the network image before
		// b.jpg.
		sql("update ZCImagePlayerResources set OrderFlag=-ID");
		// Only p's two images are listed; the other player's image is left out.
		DataTable dt = (DataTable) call("ImagePlayer.getImagePlayerResoueces", "ID", p).get("@Data");
		assertEquals(2, dt.getRowCount());
		assertEquals(net, dt.getLong(0, "ID"));
		// A network path is shown as is, while a local path gets the /preview/site1/ prefix, a
		// 120x120 thumbnail name and a query string.
		assertEquals("http://x.cn/c.png", dt.getString(0, "SPath"));
		assertTrue(dt.getString(1, "SPath").startsWith("/preview/site1/upload/b_120x120.jpg?"));
	}

	@Test
	void uploadTakesNameAndSuffixFromPathAndRecordsRelation() throws Exception {
		long p = player(5);
		// The name is everything before the last dot and the suffix keeps its case: sea.v1.PNG
		// gives sea.v1 and PNG.
		long id = up(p, "upload/x/sea.v1.PNG", "");
		assertEquals("sea.v1\tPNG\t" + p, rows("select Name,Suffix,ImagePlayerID from ZCImagePlayerResources where ID=?", id));
		assertEquals("ImagePlayer\t900", rows("select RelaType,ResourceID from ZCResourceRela where RelaID=?", id));
		assertEquals("drafter", status(p));
		// An empty path is refused, and no second image row is added.
		fails("ImagePlayerUI.upload.noPicturePath", call("ImagePlayer.upload", "ImagePlayerID", p, "Path", ""));
		assertEquals("" + id, rows("select ID from ZCImagePlayerResources"));
	}

	@Test
	void batchUploadPutsEachFileInLibraryAndPlayer() throws Exception {
		long p = player(6);
		// Files written under the publish folder stand for the uploaded files, and their full
		// paths go in the file list.
		String a = Files.write(publish.resolve("a.jpg"), new byte[] { 1, 2 }).toString();
		String b = Files.write(publish.resolve("b.png"), new byte[] { 3 }).toString();
		call("ImagePlayer.batchUpload", "ImagePlayerID", p, "file", List.of(a, b));
		// Each file becomes a library resource in the player's catalog 6 under its file name, and
		// also a player image whose OldName is the bare name, with a relation row linking the two.
		assertEquals("a.jpg\t6\ta\tImagePlayer\nb.png\t6\tb\tImagePlayer", rows("select r.OldName,r.CatalogID,i.OldName,a.RelaType"
				+ " from ZCImagePlayerResources i join ZCResources r on r.ID=i.ResourceID and r.Path=i.Path"
				+ " join ZCResourceRela a on a.RelaID=i.ID and a.ResourceID=r.ID where i.ImagePlayerID=? order by i.OrderFlag", p));
		String path = rows("select Path from ZCResources where OldName='b.png'");
		// The library copy lands under site1 at the resource's Path with the same bytes.
		assertArrayEquals(new byte[] { 3 }, Files.readAllBytes(publish.resolve("site1/" + path)));
		// A call without files reports the upload failure.
		fails("ImagePlayerUI.upload.UploadFailed", call("ImagePlayer.batchUpload", "ImagePlayerID", p));
	}

	@Test
	void initEditNamesTheLinkTarget() throws Exception {
		long p = player(5);
		String init = "ImagePlayer.initEditImagePlayerReal";
		// CName names the link target: the article title for an internal article link, a not-found
		// note for a missing article, the catalog name for a catalog link, and the URL itself
		// otherwise. SPath comes from resource 900's path, not from the image's own Path.
		Mapx<String, Object> r = call(init, "ID", up(p, "upload/o.jpg", "internal:Article/5/11"));
		assertEquals("文章：标题", r.get("CName"));
		assertTrue(r.get("SPath").toString().startsWith("/preview/site1/upload/image/r.JPG?"));
		assertEquals("文章：内容不存在", call(init, "ID", up(p, "a.jpg", "internal:Article/5/77")).get("CName"));
		assertEquals("栏目：体育", call(init, "ID", up(p, "a.jpg", "internal:Catalog/6")).get("CName"));
		assertEquals("http://x.cn/", call(init, "ID", up(p, "a.jpg", "http://x.cn/")).get("CName"));
	}

	@Test
	void editImageRederivesNameAndReplacesRelation() throws Exception {
		long p = player(5);
		long id = up(p, "upload/a.jpg", "");
		// A published player moves to edit once one of its images is changed.
		sql("update ZCImagePlayer set Status='published' where ID=?", p);
		// Name and suffix are derived again from the new path, ModifyUser is the calling user, and
		// the relation is replaced so that it points at resource 901.
		call("ImagePlayer.editImage", "ID", id, "ImagePlayerID", p, "Path", "upload/n/b.gif", "ResourceID", 901L, "LinkText", "新");
		assertEquals("b\tgif\t新\tadmin", rows("select Name,Suffix,LinkText,ModifyUser from ZCImagePlayerResources where ID=?", id));
		assertEquals("901", rows("select ResourceID from ZCResourceRela where RelaID=?", id));
		assertEquals("edit", status(p));
	}

	@Test
	void deleteImageDropsImagesAndRelationsKeepsResource() throws Exception {
		long p = player(5), q = player(5);
		long a = up(p, "a.jpg", ""), b = up(p, "b.jpg", ""), c = up(p, "c.jpg", ""), d = up(q, "d.jpg", "");
		call("ImagePlayer.deleteImage", "ID", p, "IDs", a + "," + b + "," + d); // d is another player's: kept
		// Only a and b are removed with their relations, and resource 900 stays in the library.
		assertEquals(c + "\n" + d, rows("select ID from ZCImagePlayerResources order by ID"));
		assertEquals(c + "\n" + d, rows("select RelaID from ZCResourceRela order by RelaID"));
		assertEquals("900", rows("select ID from ZCResources"));
		// A non-numeric ID refuses the delete.
		fails("ImagePlayerUI.deleteImage.DelSelectError", call("ImagePlayer.deleteImage", "ID", p, "IDs", c + ",x"));
	}

	@Test
	void sortColumnMovesImageAndShiftsOnlyItsPlayer() throws Exception {
		long p = player(5);
		// Images a to d go to p, and one more b goes to another player. OrderFlag is then set from
		// the name: ascii('a')-96 gives 1, so a=1, b=2, c=3, d=4.
		for (String n : "abc".split("")) {
			up(p, n + ".jpg", "");
		}
		long d = up(p, "d.jpg", "");
		up(player(5), "b.jpg", "");
		sql("update ZCImagePlayerResources set OrderFlag=ascii(Name)-96");
		String q = "select Name,OrderFlag from ZCImagePlayerResources order by ImagePlayerID,OrderFlag";
		// Moving d to 1 shifts a, b, c to 2, 3, 4, and the other player's b keeps 2.
		call("ImagePlayer.sortColumn", "ID", d, "TargetOrderFlag", 1L);
		assertEquals("d\t1\na\t2\nb\t3\nc\t4\nb\t2", rows(q));
		// Moving d to 3 shifts a and b back to 1 and 2 and leaves c at 4.
		call("ImagePlayer.sortColumn", "ID", d, "TargetOrderFlag", 3L);
		assertEquals("a\t1\nb\t2\nd\t3\nc\t4\nb\t2", rows(q));
	}

	@Test
	void editorAddTakesResourceFileAndArticle() throws Exception {
		long p = player(5);
		String add = "ImagePlayerCKEditor.addToImagePlayer";
		// Adding by resource takes its path, its file name r.JPG as Name, a lowercased suffix, its
		// original name, the content title as link text and info, and an internal article link.
		call(add, "ImagePlayerID", p, "ArticleID", 11L, "ImageResourceID", 900L);
		// Resource ID 0 stands for a network image and is refused, so one row is stored.
		fails("CannotAddNetworkImage", call(add, "ImagePlayerID", p, "ArticleID", 11L, "ImageResourceID", 0L));
		assertEquals("upload/image/r.JPG\tr.JPG\tjpg\t海.JPG\t标题\t标题\tinternal:Article/5/11",
				rows("select Path,Name,Suffix,OldName,LinkText,Info,LinkURL from ZCImagePlayerResources where ImagePlayerID=?", p));
	}

	@Test
	void auditedPlayerAuditingOrPassedRefusesEveryImageChange() throws Exception {
		// p is in catalog 6 and s in catalog 0, so the catalog flag covers p and the site flag
		// covers s.
		long p = player(6), s = player(0);
		long id = up(p, "a.jpg", "");
		String f = Files.write(publish.resolve("f.jpg"), new byte[] { 1 }).toString();
		sql("update ZCCatalog set Props='ImagePlayerIsNeedAudit=Y' where ID=6");
		sql("update ZCSite set Props='ImagePlayerIsNeedAudit=Y'");
		// For both statuses every image action, including the upload to s, is refused, and the
		// status stays as set.
		for (String st : List.of("auditing", "passed")) {
			sql("update ZCImagePlayer set Status=?", st);
			for (Mapx<String, Object> r : List.of(call("ImagePlayer.upload", "ImagePlayerID", p, "Path", "b.jpg"),
					call("ImagePlayer.batchUpload", "ImagePlayerID", p, "file", List.of(f)),
					call("ImagePlayer.editImage", "ID", id, "ImagePlayerID", p),
					call("ImagePlayer.deleteImage", "ID", p, "IDs", "" + id), call("ImagePlayer.sortColumn", "ID", id, "TargetOrderFlag", 9L),
					call("ImagePlayerCKEditor.addToImagePlayer", "ImagePlayerID", p, "ArticleID", 11L, "ImageResourceID", 900L),
					call("ImagePlayer.upload", "ImagePlayerID", s, "Path", "b.jpg"))) {
				fails("ImagePlayerCanNotEdit", r);
			}
			assertEquals(st, status(p));
		}
		// The refusals changed nothing: only the first image remains.
		assertEquals(id + "\ta.jpg", rows("select ID,Path from ZCImagePlayerResources"));
		// With catalog 6's flag cleared, p accepts an upload even though it is passed and the site
		// flag is still set, and it moves to edit.
		sql("update ZCCatalog set Props='' where ID=6");
		up(p, "b.jpg", "");
		assertEquals("edit", status(p));
	}
}
