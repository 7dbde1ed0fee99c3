package com.tf.thinkdroid.manager.template;

public final class Template {
	String fileName;
	String thumbnailPath;
	/**
	 * Flag 0 is the blank-document entry, 2 a bundled asset template, 4 an installed template.
	 */
	int flag;

	public Template(String fileName, String thumbnailPath, int flag) {
		this.fileName = fileName;
		this.thumbnailPath = thumbnailPath;
		this.flag = flag;
	}
}
