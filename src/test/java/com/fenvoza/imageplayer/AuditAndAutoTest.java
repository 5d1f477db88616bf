/*
 * Drives the audit workflow and automatic image selection through the host's UI calls, reading
 * results straight from the ZCImagePlayer table. The audit tests set ImagePlayerIsNeedAudit in the
 * Props of the site or a catalog, then check which statuses publish, commitAudit and audit accept.
 * fails asserts a refused call by its zero Status and the localized message for a key. The last
 * test seeds content rows that differ from a selectable one in a single respect, which pins down
 * getAutoImageResource's filters and order.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

public class AuditAndAutoTest extends HostTestBase {
	/**
	 * Conditions for an automatic player that reads Article content from catalog 5.
	 */
	private static final String COND = "{\"contentType\":\"Article\",\"fromCatalogID\":\"5\"}";

	/**
	 * Reads one column of one player as text.
	 */
	private static String get(long id, String col) {
		return new Q("select " + col + " from ZCImagePlayer where ID=?", id).fetch().getString(0, col);
	}

	private static void fails(String key, Mapx<String, Object> response) {
		assertEquals(0, response.get("Status"));
		assertEquals(Lang.get("Imageplayer." + key), response.get("Message"));
	}

	@Test
	void auditRuleFollowsSiteCatalogAndStatus() throws Exception {
		// s is site-level (catalog 0), c5 sits in catalog 5 and c6 in its child 6.
		long s = addPlayer("s", "thumbnail", 0), c5 = addPlayer("c5", "thumbnail", 5), c6 = addPlayer("c6", "thumbnail", 6);
		sql("update ZCSite set Props='ImagePlayerIsNeedAudit=Y'");
		sql("update ZCCatalog set Props='ImagePlayerIsNeedAudit=Y' where ID=6");
		// With the site set to Y, the site-level player needs audit; c6 needs it through its own
		// catalog.
		assertEquals(true, call("ImagePlayer.initCondition", "ID", s).get("IsNeedAudit"));
		assertEquals(true, call("ImagePlayer.initCondition", "ID", c6).get("IsNeedAudit"));
		assertFalse(ImagePlayerBL.getIsNeedAudit(5, 1)); // unset in the catalog: off, whatever the site says
		// c5's catalog has no setting, so it publishes straight from drafter.
		assertEquals(1, call("ImagePlayer.imgPublish", "IDs", c5).get("Status"));
		sql("update ZCCatalog set Props='ImagePlayerIsNeedAudit=N' where ID=6");
		assertFalse(ImagePlayerBL.getIsNeedAudit(6, 1));
		// s still needs audit through the site and is only drafter, so publishing is refused until
		// it is passed.
		fails("ImageplayerNotPublish", call("ImagePlayer.imgPublish", "IDs", s));
		call("ImagePlayer.audit", "IDs", s, "Status", "passed");
		assertEquals(1, call("ImagePlayer.imgPublish", "IDs", s).get("Status"));
		assertEquals("published", get(s, "Status"));
	}

	@Test
	void publishOfABatchIsRefusedWholeWhileOneIsNotPassed() throws Exception {
		long c5 = addPlayer("c5", "thumbnail", 5), c6 = addPlayer("c6", "thumbnail", 6);
		sql("update ZCCatalog set Props='ImagePlayerIsNeedAudit=Y' where ID=6");
		// The refusal covers the whole batch: c5, which needs no audit, is not published either.
		fails("ImageplayerNotPublish", call("ImagePlayer.imgPublish", "IDs", c5 + "," + c6));
		assertEquals("drafter", get(c5, "Status"));
	}

	@Test
	void commitAndAuditSetTheStatusAndOnlyNotpassKeepsThePostil() throws Exception {
		long p = addPlayer("p", "thumbnail", 6), q = addPlayer("q", "thumbnail", 6);
		// The commit moves both players to auditing.
		call("ImagePlayer.commitAudit", "IDs", p + "," + q);
		assertEquals("auditing", get(q, "Status"));
		call("ImagePlayer.audit", "IDs", p, "Status", "notpass", "Postil", "blurry");
		assertEquals("notpass", get(p, "Status"));
		call("ImagePlayer.audit", "IDs", p, "Status", "passed", "Postil", "fine");
		assertEquals("passed", get(p, "Status"));
		// The postil from the notpass decision survives the later passed decision, which carried
		// its own postil.
		assertEquals("blurry", get(p, "Postil"));
		// editagain applies to every ID in the list.
		assertEquals(1, call("ImagePlayer.audit", "IDs", p + "," + q, "Status", "editagain").get("Status"));
		assertEquals("editagain", get(p, "Status"));
		assertEquals("editagain", get(q, "Status"));
	}

	@Test
	void auditRefusesAnEmptyOrUnknownStatusAndIDsThatAreNotIDs() throws Exception {
		long p = addPlayer("p", "thumbnail", 6);
		call("ImagePlayer.commitAudit", "IDs", p);
		// Blank and published are both refused with the empty-status message, and the status is
		// left unchanged.
		fails("ImagePlayerStatusEmpty", call("ImagePlayer.audit", "IDs", p, "Status", " "));
		fails("ImagePlayerStatusEmpty", call("ImagePlayer.audit", "IDs", p, "Status", "published"));
		assertEquals("auditing", get(p, "Status"));
		// An ID list with a non-numeric entry is refused as a whole, as is one carrying SQL text.
		fails("PleaseSelectRecoreToAudit", call("ImagePlayer.audit", "IDs", p + ",x", "Status", "passed"));
		fails("PleaseSelectToSubmmit", call("ImagePlayer.commitAudit", "IDs", p + " or 1=1"));
	}

	@Test
	void updatesThatCannotCommitAreReportedAsFailures() throws Exception {
		long p = addPlayer("p", "thumbnail", 6);
		// The check constraint makes any update to auditing or passed fail in the database.
		sql("alter table ZCImagePlayer add constraint NoAudit check (Status not in ('auditing','passed'))");
		try {
			// Both calls report failure in their response instead of throwing, and the player
			// keeps drafter.
			fails("SubmmitFailure", call("ImagePlayer.commitAudit", "IDs", p));
			fails("AuditFailure", call("ImagePlayer.audit", "IDs", p, "Status", "passed"));
			assertEquals("drafter", get(p, "Status"));
		} finally {
			// The constraint is dropped in finally because the in-memory database outlives this
			// test and resetData only deletes rows.
			sql("alter table ZCImagePlayer drop constraint NoAudit");
		}
	}

	@Test
	void conditionsAreSavedAndReadBackForTheirContentTypeOnly() throws Exception {
		long p = addPlayer("p", "thumbnail", 5);
		assertEquals(1, call("ImagePlayer.saveCondition", "ID", p, "Conditions", COND).get("Status"));
		assertEquals("Article", call("ImagePlayer.initCondition", "ID", p).get("ContentType"));
		assertEquals("5", call("ImagePlayer.initConditionDetail", "ID", p).get("fromCatalogID"));
		Mapx<String, Object> same = call("ImagePlayer.initConditionDetail", "ID", p, "ContentType", "Article");
		assertEquals(COND, same.get("Conditions"));
		// Asking for another content type gives empty conditions and none of the saved fields.
		Mapx<String, Object> other = call("ImagePlayer.initConditionDetail", "ID", p, "ContentType", "Image");
		assertEquals("{}", other.get("AllCondition"));
		assertFalse(other.containsKey("fromCatalogID"));
		sql("update ZCCatalog set Props='ImagePlayerIsNeedAudit=Y' where ID=5");
		call("ImagePlayer.commitAudit", "IDs", p);
		// Once auditing in a catalog that needs audit, the player cannot change, and the saved
		// conditions stay.
		fails("ImagePlayerCanNotEdit", call("ImagePlayer.saveCondition", "ID", p, "Conditions", "{}"));
		assertEquals(COND, get(p, "Conditions"));
	}

	@Test
	void autoPlayerListsTheNewestPublishedArticlesWithALogoInTheCatalogTree() throws Exception {
		sql("insert into ZCSite(ID,Name,URL,Path,Props) values(2,'b','http://b/','b','')");
		// Only rows 1, 2 and 3 qualify: 4 and 7 lack a logo, 5 has another status, 6 lies outside
		// catalog 5's tree, and 8 belongs to site 2. Row 1 is the oldest, so DisplayCount 2 cuts
		// it.
		sql("insert into ZCContent(ID,SiteID,CatalogID,CatalogInnerCode,Title,LogoFile,Status,PublishDate) values"
				+ "(1,1,5,'0001','a','a.jpg',30,'2024-01-01'),(2,1,6,'00010002','b','b.jpg',30,'2024-03-01'),"
				+ "(3,1,5,'0001','c','c.jpg',30,'2024-02-01'),(4,1,5,'0001','d','',30,'2024-04-01'),"
				+ "(5,1,5,'0001','e','e.jpg',20,'2024-05-01'),(6,1,7,'0003','f','f.jpg',30,'2024-06-01'),"
				+ "(7,1,5,'0001','g',null,30,'2024-07-01'),(8,2,9,'0001','h','h.jpg',30,'2024-08-01')");
		long p = addPlayer("p", "thumbnail", 5);
		sql("update ZCImagePlayer set ImageSource='auto',DisplayCount=2,Conditions=? where ID=?", COND, p);
		DataTable dt = (DataTable) call("ImagePlayer.getImagePlayerResoueces", "ID", p).get("@Data");
		assertEquals(2, dt.getRowCount());
		assertEquals("b.jpg", dt.getString(0, "Path"));
		// The link is in internal form; it becomes a URL only when the script is built.
		assertEquals("internal:Article/6/2", dt.getString(0, "LinkURL"));
		assertEquals("c", dt.getString(1, "LinkText"));
		// Catalog 99 does not exist, so no rows come back.
		sql("update ZCImagePlayer set Conditions=? where ID=?", COND.replace("5", "99"), p);
		assertEquals(0, ((DataTable) call("ImagePlayer.getImagePlayerResoueces", "ID", p).get("@Data")).getRowCount());
	}
}
