package com.tf.io;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip archive opened from a {@link RoBinary}. The data is copied to a temporary file
 * of the document session first, so the archive does not depend on the binary staying
 * open; the entry table is read once and kept, so entry look-ups are fast.
 */
public final class CachedZipFile {

	private final String name;

	private ZipFile source;

	/** entry name to zip entry, in archive order */
	private final Map<String, ZipEntry> entryCache = new LinkedHashMap<String, ZipEntry>();

	private CachedZipFile(File file) throws IOException {
		this.name = file.getAbsolutePath();
		this.source = new ZipFile(file);
		Enumeration<? extends ZipEntry> en = source.entries();
		while (en.hasMoreElements()) {
			ZipEntry entry = en.nextElement();
			entryCache.put(entry.getName(), entry);
		}
	}

	/**
	 * Opens the zip held by the binary.
	 *
	 * @throws IOException if the data is not a zip archive or can't be copied
	 */
	public static CachedZipFile create(RoBinary binary, DocumentSession session) throws IOException {
		File file = session.createTempFile("zip");
		OutputStream os = new FileOutputStream(file);
		try {
			binary.writeTo(os);
		} finally {
			IoUtil.close(os);
		}
		try {
			return new CachedZipFile(file);
		} catch (IOException e) {
			file.delete();
			throw e;
		}
	}

	/**
	 * @return the path of the file the archive is read from
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the underlying zip file
	 */
	public ZipFile getSource() {
		return source;
	}

	/**
	 * @return the names of all entries, in archive order
	 */
	public Enumeration<String> entries() {
		return Collections.enumeration(entryCache.keySet());
	}

	public boolean hasEntry(String entryName) {
		return findEntry(entryName) != null;
	}

	/**
	 * @return a stream over the entry, or null if there is no such entry
	 */
	public InputStream getInputStream(String entryName) throws IOException {
		ZipEntry entry = findEntry(entryName);
		if (entry == null) {
			return null;
		}
		return source.getInputStream(entry);
	}

	/**
	 * Entry names are part names without the leading slash.
	 */
	private ZipEntry findEntry(String entryName) {
		if (entryName == null) {
			return null;
		}
		ZipEntry entry = entryCache.get(entryName);
		if (entry == null && entryName.startsWith("/")) {
			entry = entryCache.get(entryName.substring(1));
		}
		return entry;
	}

	public void closeZipFile() {
		if (source != null) {
			try {
				source.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			source = null;
		}
	}
}
