// Stand-in for the platform's automatic block conditions: a JSON object such as
// {"contentType":"Article","fromCatalogID":"5"}.
package com.fenvoza.block.service;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;

public class AutoBlockUtil {
	public static String getContentType(String conditions) {
		JSONObject obj = (JSONObject) JSON.parse(conditions);
		return obj == null ? null : obj.getString("contentType");
	}

	public static Mapx<String, Object> getCondition(String conditions, long siteID) {
		Mapx<String, Object> map = new Mapx<String, Object>();
		JSONObject obj = (JSONObject) JSON.parse(conditions);
		if (obj != null) {
			for (String key : obj.keySet()) {
				map.put(key, obj.get(key));
			}
		}
		return map;
	}

	public static String getAllCondition(String conditions, long siteID) {
		JSONObject obj = (JSONObject) JSON.parse(conditions);
		return obj == null ? "{}" : obj.toString();
	}
}
