// Stand-in for the platform's UI resource file: reads ui/<path> from the class path.
package com.fenvoza.framework.ui.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class UIResourceFile {
	private final String path;

	public UIResourceFile(String path) {
		this.path = path;
	}

	public byte[] readByte() {
		try (InputStream in = UIResourceFile.class.getClassLoader().getResourceAsStream("ui/" + path)) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String readText() {
		byte[] data = readByte();
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}
}
