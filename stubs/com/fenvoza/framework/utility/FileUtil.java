// Stand-in for the platform's FileUtil: paths and whole-file reads and writes.
package com.fenvoza.framework.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
	public static String normalizePath(String path) {
		return path == null ? null : path.replace('\\', '/').replaceAll("/{2,}", "/");
	}

	public static boolean mkdir(String path) {
		File f = new File(path);
		return f.mkdirs() || f.isDirectory();
	}

	public static boolean writeByte(String path, byte[] data) {
		try {
			File f = new File(path);
			if (f.getParentFile() != null) {
				f.getParentFile().mkdirs();
			}
			Files.write(f.toPath(), data);
			return true;
		} catch (IOException e) {
			LogUtil.warn("Cannot write " + path + ": " + e.getMessage());
			return false;
		}
	}

	public static boolean writeText(String path, String text) {
		return writeByte(path, text.getBytes(StandardCharsets.UTF_8));
	}


	public static String getExtension(String path) {
		int i = path == null ? -1 : path.lastIndexOf('.');
		return i < 0 || path.indexOf('/', i) >= 0 || path.indexOf('\\', i) >= 0 ? "" : path.substring(i + 1).toLowerCase();
	}

	public static boolean delete(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		return f.delete();
	}
}
