/*
 * Describes one downloadable font as an IFile whose data lives at <fontRoot><name>/<name>. It has
 * no parent or modification time, and it carries a FontInfo parsed from its meta text. The
 * installed flag starts from whether that file exists, or from the caller, and the download
 * listener can change it later.
 */
package com.tf.thinkdroid.manager.font;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.file.IFile;

import java.io.File;

public class FontFile implements IFile {

	protected String fontID;
	protected String meta;
	public FontInfo fontInfo;

	private String fileName;
	protected long size;
	protected String mDate;
	protected boolean isInstalled;

	public FontFile(String fontID, String name, long size, String meta, String mDate) {
		// The installed flag is worked out from whether the font file already exists on disk.
		this(fontID, name, size, meta, mDate, new File(FileUtils.getFontRootDir() + name + "/" + name).isFile());
	}

	public FontFile(String fontID, String name, long size, String meta, String mDate, boolean isInstalled) {
		this.fontID = fontID;
		this.fileName = name;
		this.size = size;
		this.meta = meta;
		// fontInfo stays null when meta is null or empty.
		if (meta != null && meta.length() > 0)
			fontInfo = new FontInfo(meta);
		this.mDate = mDate;
		this.isInstalled = isInstalled;
	}

	@Override
	public boolean isDirectory() {
		return false;
	}

	@Override
	public String getName() {
		return fileName;
	}

	@Override
	public String getPath() {
		return getFilePath();
	}

	@Override
	public long getSize() {
		return size;
	}

	public String getFilePath() {
		return FileUtils.getFontRootDir() + getName() + "/" + getName();
	}

	@Override
	public long getLastModified() {
		// No timestamp is kept, so 0 is reported; getMdate holds the server's date string instead.
		return 0;
	}

	@Override
	public IFile getParentIFile() {
		return null;
	}

	@Override
	public String getId() {
		return fontID;
	}

	public final String getMdate() {
		return mDate;
	}

	public final String getMeta() {
		return meta;
	}

	public boolean isInstalled() {
		return isInstalled;
	}

	public void setInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}
}
