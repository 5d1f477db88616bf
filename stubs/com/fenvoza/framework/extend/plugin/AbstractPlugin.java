// Stand-in for the platform's plug-in base class: the loader calls start() once the descriptor is read.
package com.fenvoza.framework.extend.plugin;

public abstract class AbstractPlugin {
	public abstract void start() throws PluginException;

	public abstract void stop() throws PluginException;
}
