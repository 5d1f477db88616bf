// Stand-in for the platform's request handle: keeps the HTML a method writes back.
package com.fenvoza.framework.core.handler;

public class ZAction {
	private final StringBuilder html = new StringBuilder();

	public void writeHTML(String text) {
		html.append(text);
	}

	public String getHTML() {
		return html.toString();
	}
}
