package com.fenvoza.imageplayer;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.Host;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

/**
 * Starts the host stand-in once on an in-memory database and gives each test site 1 ("site1") with
 * catalogs 5 (0001, news/) and 6 (00010002, its child), empty of players.
 */
public abstract class HostTestBase {
	@TempDir
	static Path publish;

	@BeforeAll
	static void startHost() throws Exception {
		Host.start("jdbc:h2:mem:test;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", publish.toString(),
				ImagePlayerPlugin.ID);
	}

	@BeforeEach
	void resetData() {
		for (String table : new String[] { "ZCSite", "ZCCatalog", "ZCContent", "ZCResources", "ZCResourceRela", "ZCImagePlayer",
				"ZCImagePlayerResources" }) {
			new Q("delete from " + table).executeNoQuery();
		}
		sql("insert into ZCSite(ID,Name,URL,Path,Props) values(1,'站点','http://localhost/site1/','site1','')");
		sql("insert into ZCCatalog(ID,SiteID,Name,InnerCode,Path,GenerateFlag) values(5,1,'新闻','0001','news/','Y')");
		sql("insert into ZCCatalog(ID,SiteID,Name,InnerCode,Path,GenerateFlag) values(6,1,'体育','00010002','news/sport/','Y')");
		SiteBL.setCurrentSite(1);
	}

	protected static void sql(String sql, Object... params) {
		new Q(sql, params).executeNoQuery();
	}

	/**
	 * Runs a UI method through the host as the command line does: call("ImagePlayer.audit", "IDs", "1", ...).
	 */
	protected static Mapx<String, Object> call(String alias, Object... keyValues) throws Exception {
		Mapx<String, Object> params = new Mapx<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put((String) keyValues[i], keyValues[i + 1]);
		}
		return Host.call(alias, params);
	}

	/**
	 * Adds a player through ImagePlayer.addImagePlayer and answers its ID.
	 */
	protected static long addPlayer(String code, String type, long catalogID) throws Exception {
		Mapx<String, Object> response = call("ImagePlayer.addImagePlayer", "Name", "播放器" + code, "Code", code, "ImagePlayerType", type,
				"Width", "400", "Height", "300", "DisplayCount", "0", "CatalogID", String.valueOf(catalogID));
		return Long.parseLong(String.valueOf(response.get("ID")));
	}
}
