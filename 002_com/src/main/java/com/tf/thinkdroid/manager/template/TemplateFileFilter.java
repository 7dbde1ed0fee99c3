/*
 * A FileFilter that accepts a file when its lowercased extension starts with one of the given
 * strings, so "ppt" also accepts "pptx"; with no extensions given, nothing is accepted.
 */
package com.tf.thinkdroid.manager.template;

import com.tf.thinkdroid.common.util.FileUtils;

import java.io.File;
import java.io.FileFilter;

public final class TemplateFileFilter implements FileFilter {

	private String[] extensions;

	public TemplateFileFilter(final String[] extensions) {
		this.extensions = extensions;
	}

	@Override
	public final boolean accept(File pathname) {
		boolean isAccept = false;
		String fileExt = FileUtils.getExtension(pathname).toLowerCase();

		for (String ext : extensions) {
			if (fileExt.startsWith(ext)) {
				isAccept = true;
				break;
			}
		}
		return isAccept;
	}
}
