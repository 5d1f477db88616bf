/*
 * Plugin entry point registered under the ID com.fenvoza.imageplayer; its start and stop hooks do
 * nothing.
 */
package com.fenvoza.imageplayer;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.extend.plugin.PluginException;

public class ImagePlayerPlugin extends AbstractPlugin {
	public static final String ID = "com.fenvoza.imageplayer";

	public void start() throws PluginException {
	}

	public void stop() throws PluginException {
	}

}
