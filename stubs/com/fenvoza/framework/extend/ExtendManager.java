// Stand-in for the platform's plug-in loader: reads a plug-in descriptor, starts the plug-in, loads its
// language file and registers each extend item at its extend point.
package com.fenvoza.framework.extend;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.i18n.Lang;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtendManager {
	private static final Map<String, List<Object>> items = new LinkedHashMap<String, List<Object>>();
	private static final Map<String, AbstractPlugin> plugins = new LinkedHashMap<String, AbstractPlugin>();

	public static synchronized List<Object> getItems(String point) {
		List<Object> list = items.get(point);
		return list == null ? new ArrayList<Object>() : new ArrayList<Object>(list);
	}

	public static synchronized void register(String point, Object item) {
		items.computeIfAbsent(point, k -> new ArrayList<Object>()).add(item);
	}

	public static AbstractPlugin getPlugin(String pluginID) {
		return plugins.get(pluginID);
	}

	/**
	 * Loads plugins/&lt;pluginID&gt;.plugin from the class path, once.
	 */
	public static synchronized void loadPlugin(String pluginID) throws Exception {
		if (plugins.containsKey(pluginID)) {
			return;
		}
		ClassLoader cl = ExtendManager.class.getClassLoader();
		Document doc;
		try (InputStream in = cl.getResourceAsStream("plugins/" + pluginID + ".plugin")) {
			if (in == null) {
				throw new IllegalArgumentException("No descriptor for plug-in " + pluginID);
			}
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
		Element root = doc.getDocumentElement();
		if (!pluginID.equals(text(root, "id"))) {
			throw new IllegalArgumentException("Descriptor names another plug-in: " + text(root, "id"));
		}
		try (InputStream in = cl.getResourceAsStream(pluginID.replace('.', '/') + "/lang/zh-cn.properties")) {
			if (in != null) {
				Lang.load(in);
			}
		}
		AbstractPlugin plugin = (AbstractPlugin) Class.forName(text(root, "class")).getDeclaredConstructor().newInstance();
		plugin.start();
		plugins.put(pluginID, plugin);
		NodeList list = root.getElementsByTagName("extendItem");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			register(e.getAttribute("point"), Class.forName(e.getAttribute("class")).getDeclaredConstructor().newInstance());
		}
	}

	private static String text(Element root, String tag) {
		NodeList list = root.getElementsByTagName(tag);
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}
}
