// Stand-in for the platform's plug-in start/stop failure.
package com.fenvoza.framework.extend.plugin;

public class PluginException extends Exception {
	private static final long serialVersionUID = 1L;

	public PluginException(String message) {
		super(message);
	}
}
