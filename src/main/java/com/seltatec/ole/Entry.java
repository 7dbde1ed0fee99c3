package com.seltatec.ole;

/**
 * An entry of an OLE2 compound file: a storage (directory) or a stream.
 */
public interface Entry {

	/**
	 * The name under which the parent's getEntry finds this entry.
	 */
	String getName();

	StorageEntry getParent();

	/**
	 * @return true for a stream, false for a storage
	 */
	boolean isStream();
}
