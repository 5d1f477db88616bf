/*
 * Checks the host-facing side of image players: the imageplayer and playerimagedata data APIs, and
 * how site delete, catalog delete and move, and site export/import treat players and their images.
 * Each test starts from HostTestBase's site 1 with catalogs 5 and 6. When a second site is needed,
 * site2 adds site 2 with a dynamic catalog 7 and its static child 8. Results are compared as
 * DataTable text, a tab-separated header row then one line per row, so column order and row order
 * are part of each expectation.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.Host;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.schema.ZCImagePlayerResources;
import org.junit.jupiter.api.Test;

import java.io.RandomAccessFile;

import static org.junit.jupiter.api.Assertions.*;

public class ApiAndSiteDataTest extends HostTestBase {
	/**
	 * Pairs alternate key then value; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	static String api(String id, String... kv) {
		Mapx<String, Object> p = new Mapx<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		// The response table's text is the value each test compares.
		return Host.api(id, p).getDataTable().toString();
	}

	static void img(long player, String path, String link) throws Exception {
		// Adds one image row to the player; OldName is filled because the row marks it mandatory.
		call("ImagePlayer.upload", "ImagePlayerID", "" + player, "Path", path, "OldName", "o", "LinkURL", link);
	}

	static String q(String sql) {
		return new Q(sql).fetch().toString();
	}

	static void site2() {
		// Its FrontAppContextAddr is the base the tests expect for links into the dynamic catalog.
		sql("insert into ZCSite(ID,Name,URL,Path,Props) values(2,'二','http://localhost/site2','site2','FrontAppContextAddr=http://front/app')");
		// Catalog 7 (0003, GenerateFlag N) and its child 8 (00030001, GenerateFlag Y) serve as
		// import targets for catalogs 5 and 6.
		sql("insert into ZCCatalog(ID,SiteID,Name,InnerCode,Path,GenerateFlag) values(7,2,'动','0003','d/','N'),(8,2,'静','00030001','d/s/','Y')");
	}

	static boolean importInto2(String... oldNew) throws Exception {
		Mapx<String, String> m = new Mapx<String, String>();
		for (int i = 0; i < oldNew.length; i += 2) {
			m.put(oldNew[i], oldNew[i + 1]);
		}
		// Exports site 1 into the temporary publish directory, then imports it into site 2 with
		// the given old-to-new catalog ID map.
		String file = publish.resolve("site1.dat").toString();
		Host.export(1, file);
		return Host.importData(file, 2, m);
	}

	@Test
	void imageplayerApiFiltersByNumbersAndCutsColumns() throws Exception {
		long a = addPlayer("a", "thumbnail", 5);
		addPlayer("b", "thumbnail", 6);
		site2();
		SiteBL.setCurrentSite(2);
		addPlayer("c", "thumbnail", 7);
		// The numeric filters combine, so site 1 and catalog 5 leave only a; columns trims the
		// result to the named columns in that order.
		assertEquals("ID\tCode\n" + a + "\ta", api("imageplayer", "SiteID", "1", "CatalogID", "5", "columns", "ID,Code"));
		assertEquals("Code\na\nb", api("imageplayer", "SiteID", "1", "columns", "Code"));
		// A non-numeric SiteID is dropped as a filter, so players of both sites come back.
		assertEquals("Code\na\nb\nc", api("imageplayer", "SiteID", "x", "columns", "Code"));
	}

	@Test
	void playerImageDataMakesPathsAbsoluteAndStaticLinksSiteURLs() throws Exception {
		sql("insert into ZCContent(ID,SiteID,CatalogID,CatalogInnerCode,Title,Status) values(100,1,6,'00010002','A',30)");
		long a = addPlayer("a", "thumbnail", 5);
		// The doubled slash in this path is expected to collapse in the output.
		img(a, "upload//img/a.jpg", "internal:Article/6/100");
		img(a, "upload/b.jpg", "internal:Catalog/5");
		img(a, "http://cdn/c.jpg", "http://x/page");
		// Relative paths get the site URL. The article link resolves to its static catalog path
		// plus ID and .shtml, the catalog link to the catalog path, and the absolute image and
		// link pass through unchanged.
		assertEquals("Path\tLinkURL\nhttp://localhost/site1/upload/img/a.jpg\thttp://localhost/site1/news/sport/100.shtml\n"
				+ "http://localhost/site1/upload/b.jpg\thttp://localhost/site1/news/\nhttp://cdn/c.jpg\thttp://x/page",
				api("playerimagedata", "imageplayerid", "" + a, "columns", "Path,LinkURL"));
	}

	@Test
	void playerImageDataGoesThroughFrontAppForDynamicCatalogsAndFindsByCode() throws Exception {
		long a = addPlayer("a", "thumbnail", 5);
		img(a, "upload/a.jpg", "x");
		site2();
		sql("insert into ZCContent(ID,SiteID,CatalogID,CatalogInnerCode,Title,Status) values(101,2,7,'0003','B',30)");
		SiteBL.setCurrentSite(2);
		long c = addPlayer("c", "thumbnail", 7);
		img(c, "upload/c.jpg", "internal:Article/7/101");
		img(c, "upload/d.jpg", "internal:Catalog/7");
		// Links into catalog 7 go through the front app address instead of static pages, and the
		// player is found by its code.
		assertEquals("Path\tLinkURL\nhttp://localhost/site2/upload/c.jpg\thttp://front/app/content/detail?ContentType=Article&ID=101\n"
				+ "http://localhost/site2/upload/d.jpg\thttp://front/app/catalog/show?ID=7", api("playerimagedata", "imageplayercode", "c",
						"columns", "Path,LinkURL"));
		// Given both an ID and a code, the ID wins, so the row is a's, not c's.
		assertEquals("LinkURL\nx", api("playerimagedata", "imageplayerid", "" + a, "imageplayercode", "c", "columns", "LinkURL"));
	}

	@Test
	void siteDeleteRemovesOnlyThatSitesPlayersAndImages() throws Exception {
		img(addPlayer("a", "thumbnail", 5), "upload/a.jpg", "x");
		site2();
		SiteBL.setCurrentSite(2);
		long c = addPlayer("c", "thumbnail", 7);
		img(c, "upload/c.jpg", "y");
		// Deleting site 1 removes its player and that player's images, while site 2's rows stay.
		assertTrue(Host.siteDelete(1));
		assertEquals("ID\n" + c, q("select ID from ZCImagePlayer"));
		assertEquals("ImagePlayerID\tLinkURL\n" + c + "\ty", q("select ImagePlayerID,LinkURL from ZCImagePlayerResources"));
	}

	@Test
	void exportThenImportCopiesPlayersAndTheirImagesIntoAnotherSite() throws Exception {
		long a = addPlayer("a", "thumbnail", 5);
		img(a, "upload/a.jpg", "x");
		site2();
		assertTrue(importInto2("5", "7"));
		long n = new Q("select ID from ZCImagePlayer where SiteID=2").executeInt();
		// The imported player gets a new ID and the copied image points at it, with the original
		// image row still in place.
		assertNotEquals(a, n);
		assertEquals("SiteID\tCatalogID\tCatalogInnerCode\n2\t7\t0003", q("select SiteID,CatalogID,CatalogInnerCode from ZCImagePlayer where ID=" + n));
		assertEquals("ImagePlayerID\n" + a + "\n" + n, q("select ImagePlayerID from ZCImagePlayerResources order by ID"));
	}

	@Test
	void importRewritesThroughTheMapsClearsUnmappedAndFailsOnUnmappedMandatory() throws Exception {
		sql("insert into ZCCatalog(ID,SiteID,Name,InnerCode,Path,GenerateFlag) values(9,1,'他','0004','o/','Y')");
		long a = addPlayer("a", "thumbnail", 5);
		addPlayer("b", "thumbnail", 6);
		addPlayer("c", "thumbnail", 9);
		addPlayer("d", "thumbnail", 0);
		sql("update ZCImagePlayer set ImageSource='auto',Conditions='{\"contentType\":\"Article\",\"fromCatalogID\":\"6\"}' where ID=" + a);
		site2();
		// Catalogs 5 and 6 are mapped; 9 is not.
		assertTrue(importInto2("5", "7", "6", "8"));
		// Mapped players take the target catalog and inner code. The player in unmapped catalog 9
		// ends with both empty, and the site-level player keeps catalog 0 with an empty inner
		// code.
		assertEquals("Code\tCatalogID\tCatalogInnerCode\na\t7\t0003\nb\t8\t00030001\nc\t\t\nd\t0\t",
				q("select Code,CatalogID,CatalogInnerCode from ZCImagePlayer where SiteID=2 order by Code"));
		// The catalog ID inside an automatic player's Conditions is rewritten through the same
		// map.
		assertTrue(q("select Conditions from ZCImagePlayer where SiteID=2 and Code='a'").contains("\"fromCatalogID\":\"8\""));
		img(a, "upload/a.jpg", "x");
		String file = publish.resolve("images.dat").toString();
		// Builds a data file by hand: a leading long 1, then the image rows as CoreDataUserBL
		// writes them.
		try (RandomAccessFile braf = new RandomAccessFile(file, "rw")) {
			braf.writeLong(1);
			CoreDataUserBL.writeToBraf(new Q("select * from ZCImagePlayerResources").fetch(), ZCImagePlayerResources.class, braf);
		}
		// Importing those rows with an empty map throws, and the count check shows no row was
		// added.
		assertThrows(IllegalStateException.class, () -> Host.importData(file, 2, new Mapx<String, String>()));
		assertEquals(1, new Q("select count(1) from ZCImagePlayerResources").executeInt());
	}

	@Test
	void catalogDeleteRemovesPlayersOfCatalogAndChildrenWithImages() throws Exception {
		sql("insert into ZCCatalog(ID,SiteID,Name,InnerCode,Path,GenerateFlag) values(9,1,'他','0004','o/','Y')");
		img(addPlayer("a", "thumbnail", 5), "upload/a.jpg", "a");
		img(addPlayer("b", "thumbnail", 6), "upload/b.jpg", "b");
		img(addPlayer("c", "thumbnail", 9), "upload/c.jpg", "c");
		addPlayer("d", "thumbnail", 0);
		// Deleting catalog 5 also takes its child 6. The players of 9 and of the site itself stay,
		// and only c's image is left.
		assertTrue(Host.catalogDelete(5));
		assertEquals("Code\nc\nd", q("select Code from ZCImagePlayer order by Code"));
		assertEquals("LinkURL\nc", q("select LinkURL from ZCImagePlayerResources"));
	}

	@Test
	void catalogDeleteWithoutInnerCodeDeletesNoPlayer() throws Exception {
		addPlayer("a", "thumbnail", 5);
		sql("insert into ZCCatalog(ID,SiteID,Name,InnerCode,Path,GenerateFlag) values(9,1,'空','','o/','Y')");
		// A catalog whose InnerCode is empty matches no player, even though its deletion succeeds.
		assertTrue(Host.catalogDelete(9));
		assertEquals("Code\na", q("select Code from ZCImagePlayer"));
	}

	@Test
	void catalogMoveRewritesInnerCodesOfCatalogAndChildren() throws Exception {
		sql("insert into ZCCatalog(ID,SiteID,Name,InnerCode,Path,GenerateFlag) values(9,1,'他','0004','o/','Y')");
		addPlayer("a", "thumbnail", 5);
		addPlayer("b", "thumbnail", 6);
		addPlayer("c", "thumbnail", 9);
		// Moving catalog 5 to 0003 rewrites the prefix for the catalog and its child, 0001 to 0003
		// and 00010002 to 00030002, and leaves 0004 alone.
		assertTrue(Host.catalogMove(5, "0003"));
		assertEquals("CatalogInnerCode\n0003\n00030002\n0004", q("select CatalogInnerCode from ZCImagePlayer order by Code"));
	}
}
