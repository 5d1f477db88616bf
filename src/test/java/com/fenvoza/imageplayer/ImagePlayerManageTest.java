/*
 * Drives the image player management actions through call and checks both the messages they answer
 * and the rows they leave in ZCImagePlayer and its resource tables. Small helpers flatten each
 * result into one space-separated string so that a single assertEquals compares a whole row or
 * grid. get joins the columns of a row, rows adds the grid total and decodes localized names, and
 * text reads one V column from SQL. needAudit must run before players are added, because the grids
 * and the refusals read that flag.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.LangUtil;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.*;

public class ImagePlayerManageTest extends HostTestBase {
	/**
	 * Joins the value of each named column with single spaces, then cuts the leading space with
	 * substring(1). For example, columns A=x and B=y give "x y". It needs at least one column,
	 * because substring(1) of an empty string throws.
	 */
	private static String get(Function<String, Object> row, String... cols) {
		String s = "";
		for (String col : cols) {
			s += " " + row.apply(col);
		}
		return s.substring(1);
	}

	/**
	 * Replaces the whole Props value of one site or catalog row with the audit flag, so any other
	 * props on that row are lost.
	 */
	private static void needAudit(String table, long id) {
		sql("update " + table + " set Props='ImagePlayerIsNeedAudit=Y' where ID=?", id);
	}

	/**
	 * Expects the query to alias its single result column as V and returns the first row's value,
	 * so a concat_ws or listagg result compares as one string.
	 */
	private static String text(String sql, Object... params) {
		return new Q(sql, params).fetch().getString(0, "V");
	}

	/**
	 * The name must start with a slash: id 7 and "/bot3.gif" resolve to
	 * site1/imageplayer/7/bot3.gif under the publish folder. It throws when the file is missing.
	 */
	private static byte[] file(long id, String name) throws Exception {
		return Files.readAllBytes(publish.resolve("site1/imageplayer/" + id + name));
	}

	private static Object msg(String alias, Object... keyValues) throws Exception {
		return call("ImagePlayer." + alias, keyValues).get("Message");
	}

	private static Object add(String name, String code) throws Exception {
		return msg("addImagePlayer", "Name", name, "Code", code);
	}

	/**
	 * Renders the total, a colon, then Code, type name, status name and audit flag of each row,
	 * each row followed by a semicolon. The total counts every match, not just the rows on the
	 * page.
	 */
	private static String rows(String alias, Object... keyValues) throws Exception {
		var r = call("ImagePlayer." + alias, keyValues);
		String s = r.get("@Total") + ":";
		for (var dr : (DataTable) r.get("@Data")) {
			s += get(dr::getString, "Code", "ImagePlayerType", "Status", "IsNeedAudit") + ";";
		}
		return LangUtil.decode(s);
	}

	@Test
	void listsPagedWithNamesAndAuditFlags() throws Exception {
		// The site flag covers player c, which is in catalog 0, and the catalog 6 flag covers b; a
		// in catalog 5 stays false.
		needAudit("ZCSite", 1);
		needAudit("ZCCatalog", 6);
		addPlayer("a", "thumbnail", 5);
		addPlayer("b", "titleandbutton", 6);
		addPlayer("c", "thumbnail", 0);
		// Three players match, but page index 1 of size 2 holds just the third row, a, so the grid
		// lists newest first.
		assertEquals("3:a 缩略图 初稿 false;", rows("getImagePlayerDataGrid", "PageSize", "2", "PageIndex", "1"));
		// The search text is trimmed before matching, so " b " finds code b alone.
		assertEquals("1:b 标题带按钮 初稿 true;", rows("getImagePlayerDataGrid", "SearchContent", " b "));
		// The search text is part of every player's name, so all three count while the page holds
		// two.
		assertEquals("3:c 缩略图 初稿 true;b 标题带按钮 初稿 true;",
				rows("getImagePlayerDataList", "SearchContent", "播放器", "PageSize", "2"));
	}

	@Test
	void addSavesADrafterAndCopiesTheTypeFiles() throws Exception {
		// The stored row gets site 1, the inner code of catalog 6 and status drafter, along with
		// the given width and display count.
		var r = call("ImagePlayer.addImagePlayer", "Name", "首页", "Code", "home", "ImagePlayerType", "titleandbutton", "Width", "400",
				"DisplayCount", "5", "CatalogID", "6");
		assertEquals("添加成功", r.get("Message"));
		long id = r.getLong("ID");
		assertEquals("首页 1 00010002 drafter 400 5",
				text("select concat_ws(' ',Name,SiteID,CatalogInnerCode,Status,Width,DisplayCount) V from ZCImagePlayer where ID=?", id));
		// The type's template files are copied from the classpath into the new player's folder
		// byte for byte.
		for (String f : new String[] { "/bot3.gif", "/bot3.png" }) {
			assertArrayEquals(getClass().getResourceAsStream("/ui/imageplayer/template/titleandbutton" + f).readAllBytes(), file(id, f));
		}
		// Moving every player to site 2 frees the code home in site 1, so the same code is
		// accepted again and gets a higher ID.
		sql("update ZCImagePlayer set SiteID=2");
		assertTrue(addPlayer("home", "thumbnail", 0) > id);
	}

	@Test
	void dialogsStartFromThePlayer() throws Exception {
		// Catalog 5 needs audit, so the dialog of a player there reports IsNeedAudit true.
		needAudit("ZCCatalog", 5);
		String id = "" + addPlayer("a", "titleanddigitalswf", 5), style = "template/titleanddigitalswf/thumbIMG.jpg";
		// Without an ID, the dialog starts from defaults: the thumbnail type, the given catalog's
		// name, upload as image source, and a type list that embeds each type's style image.
		var r = call("ImagePlayer.initImagePlayer", "CatalogID", "5");
		assertEquals("thumbnail 新闻 upload", get(r::get, "ImagePlayerType", "MyCatalogName", "ImageSource"));
		assertTrue(r.getString("ImageTypeHidden").contains(style));
		// With an ID, the dialog reads the player: its style image, its script under
		// imageplayer/<id>/, its catalog name, audit flag and status name.
		r = call("ImagePlayer.initImagePlayer", "ID", id);
		assertEquals(style + " imageplayer/" + id + "/sChange.js 新闻 true 初稿",
				get(r::get, "StyleImgSrc", "JsName", "CatalogName", "IsNeedAudit", "StatusName"));
		assertEquals(style + " a", get(call("ImagePlayer.initEditImagePlayer", "ID", id)::get, "StyleImgSrc", "Code"));
		// The image list URL follows ImageSource: upload gives imagePlayerImages.zhtml and auto
		// gives imageList.zhtml.
		String list = "ImagePlayer.initImagePlayerList", upload = "" + call(list, "ID", id).get("ImageListURL");
		sql("update ZCImagePlayer set ImageSource='auto'");
		assertEquals("imagePlayerImages.zhtml imageList.zhtml", upload + " " + call(list, "ID", id).get("ImageListURL"));
		// Six types are listed in registration order, and titleanddigitalswf is the sixth.
		DataTable types = (DataTable) call("ImagePlayer.getImagePlayerType").get("@Return");
		assertEquals("6 titleanddigitalswf", types.getRowCount() + " " + types.getString(5, "Key"));
	}

	@Test
	void editKeepsIDSiteAndResetStatus() throws Exception {
		// q reads the single player row, so text(q) needs no parameter.
		String id = "" + addPlayer("a", "thumbnail", 5), q = "select concat_ws(' ',ID,SiteID,Status,Name,Width,CatalogInnerCode) V from ZCImagePlayer";
		// ID, SiteID and Status sent with the edit are ignored: the row keeps its ID and site and
		// goes back to drafter, while name, width and catalog change.
		assertEquals("修改成功", msg("editImagePlayer", "ImagePlayerID", id, "ID", "99", "SiteID", "9", "Status", "passed", "Name", "新名", "Width",
				"640", "CatalogID", "6"));
		assertEquals(id + " 1 drafter 新名 640 00010002", text(q));
		// A published player that is edited moves to edit rather than drafter.
		sql("update ZCImagePlayer set Status='published'");
		assertEquals("修改成功", msg("editImagePlayer", "ImagePlayerID", id, "Name", "新名"));
		assertEquals(id + " 1 edit 新名 640 00010002", text(q));
	}

	@Test
	void deleteRemovesImagesAndFolders() throws Exception {
		// Each player gets one resource row and one relation row whose IDs equal the player's, so
		// leftovers of all three tables show as player IDs in the union below.
		long a = addPlayer("a", "titleandbutton", 5), b = addPlayer("b", "thumbnail", 0), c = addPlayer("c", "thumbnailandtitle", 5);
		sql("update ZCImagePlayer set Status='auditing' where ID=?", a);
		for (long id : new long[] { a, b, c }) {
			sql("insert into ZCImagePlayerResources(ID,ImagePlayerID) values(?,?)", id, id);
			sql("insert into ZCResourceRela(RelaID,RelaType) values(?,'ImagePlayer')", id);
		}
		// a is auditing, but catalog 5 needs no audit here, so the delete goes through.
		assertEquals("删除成功", msg("delImagePlayer", "IDs", a + "," + b));
		// The player, resource and relation tables each keep c's row alone.
		assertEquals(c + " " + c + " " + c, text("select listagg(ID,' ') V from (select ID from ZCImagePlayer union all select ImagePlayerID"
				+ " from ZCImagePlayerResources union all select RelaID from ZCResourceRela) t"));
		// a's folder is removed with its files, while c's copied type files stay.
		assertThrows(Exception.class, () -> file(a, "/bot3.gif"));
		assertTrue(file(c, "/now2.gif").length > 0);
	}

	@Test
	void refusalsChangeNothing() throws Exception {
		// Both players live in catalog 6, whose audit flag makes the auditing and passed refusals
		// apply.
		needAudit("ZCCatalog", 6);
		long a = addPlayer("a", "thumbnail", 6), b = addPlayer("b", "thumbnail", 6);
		// The order is: empty name, empty code, both taken, name taken, code taken. When both are
		// taken, one message joins the two with a comma.
		assertEquals("名称或代码不能为空 名称或代码不能为空 名称已存在,代码已存在 名称已存在 代码已存在",
				add("", "x") + " " + add("x", "") + " " + add("播放器a", "a") + " " + add("播放器a", "x") + " " + add("x", "a"));
		// Renaming b to a's name is refused as a duplicate.
		assertEquals("名称已存在", msg("editImagePlayer", "ImagePlayerID", "" + b, "Name", "播放器a"));
		sql("update ZCImagePlayer set Status='auditing' where ID=?", a);
		assertEquals("审核中或已通过的图片播放器不能修改", msg("editImagePlayer", "ImagePlayerID", "" + a, "Name", "y"));
		sql("update ZCImagePlayer set Status='passed' where ID=?", a);
		// One passed player in the ID list refuses the whole delete, so b stays too.
		assertEquals("审核中或已通过的图片播放器不能删除", msg("delImagePlayer", "IDs", b + "," + a));
		// A non-numeric entry in the ID list refuses the delete.
		assertEquals("请选择要删除的图片播放器", msg("delImagePlayer", "IDs", b + ",x"));
		// A foreign key row pointing at b makes the database refuse the delete, and the call then
		// answers Status 0. The table is dropped in finally so that later statements are not
		// blocked by it.
		sql("create table PlayerRef(PlayerID bigint references ZCImagePlayer(ID))");
		sql("insert into PlayerRef values(?)", b);
		try {
			assertEquals(0, call("ImagePlayer.delImagePlayer", "IDs", "" + b).get("Status")); // the delete can't commit
		} finally {
			sql("drop table PlayerRef");
		}
		// After every refusal, a is still passed and b still drafter.
		assertEquals("播放器a passed 播放器b drafter",
				text("select listagg(Name||' '||Status,' ') within group (order by ID) V from ZCImagePlayer"));
	}
}
