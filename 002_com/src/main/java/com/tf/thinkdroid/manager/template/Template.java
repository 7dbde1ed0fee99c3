package com.tf.thinkdroid.manager.template;

public final class Template {
	String fileName;
	String thumbnailPath;
	/**
	 * Kind 0 is the blank-document entry, 2 a bundled asset template, 4 an installed template.
	 */
	int kind;

	public Template(String fileName, String thumbnailPath, int kind) {
		this.fileName = fileName;
		this.thumbnailPath = thumbnailPath;
		this.kind = kind;
	}
}
