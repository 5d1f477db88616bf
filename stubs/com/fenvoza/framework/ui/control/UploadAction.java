// Stand-in for the platform's upload request: the files sent with it.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;

import java.util.List;

public class UploadAction {
	private final List<FileItem> files;

	public UploadAction(List<FileItem> files) {
		this.files = files;
	}

	/**
	 * null when nothing was uploaded.
	 */
	public List<FileItem> getAllFiles() {
		return files == null || files.isEmpty() ? null : files;
	}
}
