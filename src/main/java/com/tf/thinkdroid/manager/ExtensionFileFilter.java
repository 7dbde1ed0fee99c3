package com.tf.thinkdroid.manager;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;

import java.io.File;

/**
 * Lists directories and the files whose extension is one of the given ones; hidden files and
 * directories only when asked to.
 */
public final class ExtensionFileFilter implements IFileFilter {

	private final String[] extensions;

	private final boolean showHiddenFile;

	/**
	 * @param extensions the extensions without the dot; null lists every file.
	 * @param showHiddenFile whether hidden files are listed.
	 */
	public ExtensionFileFilter(String[] extensions, boolean showHiddenFile) {
		this.extensions = extensions;
		this.showHiddenFile = showHiddenFile;
	}

	@Override
	public final boolean accept(IFile file) {
		if (!showHiddenFile) {
			// The path is checked as well, so an IFile that is not a java.io.File can still be
			// hidden.
			boolean hidden = (file instanceof File && ((File) file).isHidden())
					|| ManagerUtils.isHiddenFile(file.getPath());
			if (hidden) {
				return false;
			}
		}
		// Directories pass whatever their name, so they can still be entered; hidden ones were
		// already dropped above.
		if (file.isDirectory() || extensions == null) {
			return true;
		}
		String ext = FileUtils.getExtension(file.getName());
		for (String e : extensions) {
			// Case is ignored: "DOCX" matches a listed "docx". A file with no extension gives a
			// null ext, which matches nothing.
			if (e.equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}
}
