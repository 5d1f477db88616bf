// Stand-in for the platform's host program: opens the database, loads the plug-ins from their
// descriptors and does the host's part from a command line: UI calls, tags, API methods, page widgets,
// site and catalog events, and plain SQL to set up sites, catalogs, contents and resources.
package com.fenvoza.framework;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.contentcore.IPageWidgetType;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.template.types.SiteIndexTemplate;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DBConn;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.staticize.tag.SimpleTag;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Host {
	public static final String UI_POINT = "com.fenvoza.framework.ui.UIService";
	public static final String TAG_POINT = "com.fenvoza.staticize.service.TagService";
	public static final String API_POINT = "com.fenvoza.platform.service.APIMethodService";
	public static final String WIDGET_POINT = "com.fenvoza.contentcore.service.PageWidgetTypeService";
	public static final String DATA_USER_POINT = "com.fenvoza.contentcore.service.CoreDataUserService";

	@SuppressWarnings("unchecked")
	public static void start(String dbURL, String publishRoot, String plugins) throws Exception {
		DBConn.setURL(dbURL);
		PublishPlatformUtil.setRoot(publishRoot);
		for (Class<?> cls : new Class<?>[] { ZCSite.class, ZCCatalog.class, ZCContent.class, ZCResources.class }) {
			DBConn.createTable((Class<? extends DAO<?>>) cls);
		}
		ResourceRelaBL.createTable();
		for (String id : plugins.split(",")) {
			ExtendManager.loadPlugin(id.trim());
		}
		for (AbstractCoreDataUser user : dataUsers()) {
			for (String table : user.getTableNames()) {
				DBConn.createTable((Class<? extends DAO<?>>) Class.forName("com.fenvoza.schema." + table));
			}
		}
	}

	private static List<AbstractCoreDataUser> dataUsers() {
		List<AbstractCoreDataUser> list = new ArrayList<AbstractCoreDataUser>();
		for (Object item : ExtendManager.getItems(DATA_USER_POINT)) {
			list.add((AbstractCoreDataUser) item);
		}
		return list;
	}

	/**
	 * Runs a UI method by its alias (Class alias + "." + method, or a method's own alias). The answer is
	 * the method's response, with @Return, @Data, @Total and @HTML for what it returned, bound or wrote.
	 */
	public static Mapx<String, Object> call(String alias, Mapx<String, Object> params) throws Exception {
		for (Object item : ExtendManager.getItems(UI_POINT)) {
			Class<?> cls = item.getClass();
			Alias classAlias = cls.getAnnotation(Alias.class);
			for (Method m : cls.getDeclaredMethods()) {
				Alias methodAlias = m.getAnnotation(Alias.class);
				String name = methodAlias != null ? methodAlias.value() : classAlias == null ? null : classAlias.value() + "." + m.getName();
				if (alias.equals(name)) {
					return invoke((UIFacade) cls.getDeclaredConstructor().newInstance(), m, params);
				}
			}
		}
		throw new IllegalArgumentException("No UI method " + alias);
	}

	@SuppressWarnings("unchecked")
	private static Mapx<String, Object> invoke(UIFacade ui, Method m, Mapx<String, Object> params) throws Exception {
		ui.Request = params;
		Object[] args = new Object[m.getParameterCount()];
		for (int i = 0; i < args.length; i++) {
			Class<?> type = m.getParameterTypes()[i];
			if (type == DataListAction.class) {
				args[i] = new DataListAction(params);
			} else if (type == DataGridAction.class) {
				args[i] = new DataGridAction(params);
			} else if (type == ZAction.class) {
				args[i] = new ZAction();
			} else if (type == UploadAction.class) {
				List<FileItem> files = new ArrayList<FileItem>();
				for (String path : (List<String>) params.getOrDefault("file", new ArrayList<String>())) {
					files.add(new FileItem(new File(path).getName(), Files.readAllBytes(new File(path).toPath())));
				}
				args[i] = new UploadAction(files);
			}
		}
		Object result;
		try {
			result = m.invoke(ui, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
		Mapx<String, Object> response = ui.Response;
		if (result != null) {
			response.put("@Return", result);
		}
		for (Object arg : args) {
			if (arg instanceof DataGridAction) {
				response.put("@Total", ((DataGridAction) arg).getTotal());
				response.put("@Data", ((DataGridAction) arg).getData());
			} else if (arg instanceof ZAction) {
				response.put("@HTML", ((ZAction) arg).getHTML());
			}
		}
		return response;
	}

	/**
	 * Renders a tag such as cms:imageplayer with its attributes in the current site's context.
	 */
	public static String tag(String name, Mapx<String, Object> attrs) throws Exception {
		for (Object item : ExtendManager.getItems(TAG_POINT)) {
			if (((SimpleTag) item).getExtendItemID().equals(name)) {
				SimpleTag tag = (SimpleTag) item.getClass().getDeclaredConstructor().newInstance();
				for (Map.Entry<String, Object> e : attrs.entrySet()) {
					for (Method m : tag.getClass().getMethods()) {
						if (m.getName().equalsIgnoreCase("set" + e.getKey()) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == String.class) {
							m.invoke(tag, String.valueOf(e.getValue()));
						}
					}
				}
				tag.setContext(new SiteIndexTemplate().getContext(SiteBL.getCurrentSite(), null, false));
				tag.onTagStart();
				return tag.getPageContext().getOut().toString();
			}
		}
		throw new IllegalArgumentException("No tag " + name);
	}

	public static APIResponse api(String id, Mapx<String, Object> params) {
		for (Object item : ExtendManager.getItems(API_POINT)) {
			if (((AbstractAPIMethod) item).getExtendItemID().equals(id)) {
				APIResponse response = new APIResponse();
				((AbstractAPIMethod) item).execute(new APIRequest(params), response);
				return response;
			}
		}
		throw new IllegalArgumentException("No API method " + id);
	}

	public static List<IPageWidget> widgets(long catalogID, boolean isPublished) {
		List<IPageWidget> list = new ArrayList<IPageWidget>();
		for (Object item : ExtendManager.getItems(WIDGET_POINT)) {
			list.addAll(((IPageWidgetType) item).loadWidgets(catalogID, SiteBL.getCurrentSite(), isPublished));
		}
		return list;
	}

	public static String widgetHtml(String typeID, long id) {
		for (Object item : ExtendManager.getItems(WIDGET_POINT)) {
			if (((IPageWidgetType) item).getExtendItemID().equals(typeID)) {
				return ((IPageWidgetType) item).loadWidget(id).getHtml(new SiteIndexTemplate().getContext(SiteBL.getCurrentSite(), null, false));
			}
		}
		throw new IllegalArgumentException("No widget type " + typeID);
	}

	public static boolean siteDelete(long siteID) {
		ZCSite site = SiteUtil.getDAO(siteID);
		Transaction tran = new Transaction();
		for (AbstractCoreDataUser user : dataUsers()) {
			user.onSiteDelete(site, tran);
		}
		tran.add(site, Transaction.DELETE);
		return tran.commit();
	}

	public static boolean catalogDelete(long catalogID) {
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		Transaction tran = new Transaction();
		for (AbstractCoreDataUser user : dataUsers()) {
			user.onCatalogDelete(catalog, tran);
		}
		tran.add(catalog, Transaction.DELETE);
		return tran.commit();
	}

	/**
	 * Gives the catalog a new inner code; its children's codes follow.
	 */
	public static boolean catalogMove(long catalogID, String newInnerCode) {
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		String oldInnerCode = catalog.getInnerCode();
		Transaction tran = new Transaction();
		tran.add(new Q("update ZCCatalog set InnerCode=concat(?, substring(InnerCode, ?)) where InnerCode like ?", newInnerCode,
				oldInnerCode.length() + 1, oldInnerCode + "%"));
		catalog.setInnerCode(newInnerCode);
		for (AbstractCoreDataUser user : dataUsers()) {
			user.onCatalogMove(catalog, oldInnerCode, tran);
		}
		return tran.commit();
	}

	public static void export(long siteID, String file) throws Exception {
		try (RandomAccessFile braf = new RandomAccessFile(file, "rw")) {
			braf.setLength(0);
			braf.writeLong(siteID);
			for (AbstractCoreDataUser user : dataUsers()) {
				user.onDataExport(siteID, braf);
			}
		}
	}

	/**
	 * Imports a site's exported data into siteID; catalogIDs maps the old catalogs to the new.
	 */
	public static boolean importData(String file, long siteID, Mapx<String, String> catalogIDs) throws Exception {
		Mapx<String, Mapx<String, String>> map = new Mapx<String, Mapx<String, String>>();
		Mapx<String, String> innerCodes = new Mapx<String, String>();
		for (Map.Entry<String, String> e : catalogIDs.entrySet()) {
			ZCCatalog from = CatalogUtil.getDAO(Long.parseLong(e.getKey()));
			ZCCatalog to = CatalogUtil.getDAO(Long.parseLong(e.getValue()));
			if (from != null && to != null) {
				innerCodes.put(from.getInnerCode(), to.getInnerCode());
			}
		}
		map.put("ZCCatalog.ID", catalogIDs);
		map.put("ZCCatalog.InnerCode", innerCodes);
		Transaction tran = new Transaction();
		try (RandomAccessFile braf = new RandomAccessFile(file, "r")) {
			Mapx<String, String> siteIDs = new Mapx<String, String>();
			siteIDs.put(String.valueOf(braf.readLong()), String.valueOf(siteID));
			map.put("ZCSite.ID", siteIDs);
			Object[] block;
			while ((block = CoreDataUserBL.readFromBraf(braf)) != null) {
				for (AbstractCoreDataUser user : dataUsers()) {
					for (String table : user.getTableNames()) {
						if (table.equalsIgnoreCase((String) block[0])) {
							user.onDataImport(map, table, (DataTable) block[1], tran);
						}
					}
				}
			}
		}
		return tran.commit();
	}

	private static String show(Object value) {
		if (value instanceof Map) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				sb.append(e.getValue() instanceof DataTable ? e.getKey() + ":\n" + e.getValue() : e.getKey() + "=" + e.getValue()).append("\n");
			}
			return sb.toString();
		}
		return String.valueOf(value);
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(System.getProperty("host.settings", "stubs/host.properties")),
				StandardCharsets.UTF_8)) {
			settings.load(in);
		}
		String data = settings.getProperty("dataFolder");
		new File(data).mkdirs();
		start("jdbc:h2:file:" + new File(data, "host").getAbsolutePath() + ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE",
				settings.getProperty("publishRoot"), settings.getProperty("plugins"));
		List<String> list = new ArrayList<String>(Arrays.asList(args));
		SiteBL.setCurrentSite(new Q("select min(ID) from ZCSite").executeInt());
		while (list.size() > 1 && list.get(0).startsWith("-")) {
			String option = list.remove(0);
			if (option.equals("-site")) {
				SiteBL.setCurrentSite(Long.parseLong(list.remove(0)));
			} else if (option.equals("-user")) {
				User.setUserName(list.remove(0));
			}
		}
		if (list.isEmpty()) {
			System.out.println("usage: [-site ID] [-user NAME] COMMAND ...\n  UIAlias key=value ...\n  tag prefix:name attr=value ...\n"
					+ "  api ID key=value ...\n  widget list CATALOG [published] | widget html TYPE ID\n  site-delete SITE\n"
					+ "  catalog-delete CATALOG\n  catalog-move CATALOG NEWINNERCODE\n  export SITE FILE\n"
					+ "  import FILE SITE [oldCatalogID=newCatalogID ...]\n  sql STATEMENT");
			return;
		}
		String command = list.remove(0);
		Mapx<String, Object> params = new Mapx<String, Object>();
		for (String arg : list) {
			int i = arg.indexOf('=');
			if (i > 0 && arg.startsWith("file=")) {
				((List<String>) params.computeIfAbsent("file", k -> new ArrayList<String>())).add(arg.substring(i + 1));
			} else if (i > 0) {
				params.put(arg.substring(0, i), arg.substring(i + 1));
			}
		}
		switch (command) {
		case "sql":
			String sql = list.get(0);
			System.out.println(sql.trim().toLowerCase().startsWith("select") ? new Q(sql).fetch() : new Q(sql).executeNoQuery() + " rows");
			break;
		case "tag":
			System.out.println(tag(list.get(0), params));
			break;
		case "api":
			System.out.println(api(list.get(0), params));
			break;
		case "widget":
			if (list.get(0).equals("html")) {
				System.out.println(widgetHtml(list.get(1), Long.parseLong(list.get(2))));
			} else {
				for (IPageWidget w : widgets(Long.parseLong(list.get(1)), list.contains("published"))) {
					System.out.println(w.getID() + "\t" + w.getAlias() + "\t" + w.getName() + "\t" + w.getStatusName() + "\t" + w.getWidth() + "x"
							+ w.getHeight());
				}
			}
			break;
		case "site-delete":
			System.out.println(siteDelete(Long.parseLong(list.get(0))));
			break;
		case "catalog-delete":
			System.out.println(catalogDelete(Long.parseLong(list.get(0))));
			break;
		case "catalog-move":
			System.out.println(catalogMove(Long.parseLong(list.get(0)), list.get(1)));
			break;
		case "export":
			export(Long.parseLong(list.get(0)), list.get(1));
			System.out.println("exported");
			break;
		case "import":
			Mapx<String, String> catalogIDs = new Mapx<String, String>();
			for (String arg : list.subList(2, list.size())) {
				catalogIDs.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			}
			System.out.println(importData(list.get(0), Long.parseLong(list.get(1)), catalogIDs));
			break;
		default:
			System.out.print(LangUtil.decode(show(call(command, params))));
		}
	}
}
