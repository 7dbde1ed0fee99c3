package com.tf.thinkdroid.manager.upload;

/**
 * Name helpers of the uploads and of the online files opened for editing.
 */
public final class UploadUtil {

	private UploadUtil() {
	}

	/**
	 * @return the last segment of {@code path}, e.g. "a.docx" for "/x/y/a.docx".
	 */
	public static String getFileNameFromPath(String path) {
		if (path == null) {
			return null;
		}
		int slash = path.lastIndexOf('/');
		return slash >= 0 ? path.substring(slash + 1) : path;
	}

	/**
	 * @return the extension of {@code fileName} without the dot, or "" when it has none.
	 */
	public static String getExtensionFromFileName(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
	}
}
