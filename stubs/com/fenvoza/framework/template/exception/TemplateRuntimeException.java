// Stand-in for the platform's template failure raised by a tag.
package com.fenvoza.framework.template.exception;

public class TemplateRuntimeException extends Exception {
	private static final long serialVersionUID = 1L;

	public TemplateRuntimeException(String message, Object tag) {
		super(message);
	}
}
