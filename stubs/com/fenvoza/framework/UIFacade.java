// Stand-in for the platform's UI method base: request values in, response values out.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class UIFacade {
	protected Mapx<String, Object> Request = new Mapx<String, Object>();
	protected Mapx<String, Object> Response = new Mapx<String, Object>();

	public String $V(String key) {
		return Request.getString(key);
	}

	public long $L(String key) {
		return Request.getLong(key);
	}

	public void $S(String key, Object value) {
		Response.put(key, value);
	}

	public void success(String message) {
		Response.put("Status", 1);
		Response.put("Message", message);
	}

	public void fail(String message) {
		Response.put("Status", 0);
		Response.put("Message", message);
	}
}
