// Stand-in for the platform's API request: its parameters.
package com.fenvoza.platform.api;

import com.fenvoza.framework.collection.Mapx;

public class APIRequest {
	private final Mapx<String, Object> parameters;

	public APIRequest(Mapx<String, Object> parameters) {
		this.parameters = parameters;
	}

	public Mapx<String, Object> getParameters() {
		return parameters;
	}
}
