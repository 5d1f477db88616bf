// Stand-in for an uploaded file: its name and bytes.
package com.fenvoza.framework.thirdparty.commons.fileupload;

public class FileItem {
	private final String name;
	private final byte[] data;

	public FileItem(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return data.length;
	}

	public byte[] get() {
		return data;
	}
}
