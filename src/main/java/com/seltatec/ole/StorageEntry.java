package com.seltatec.ole;

/**
 * A storage (directory) of an OLE2 compound file.
 */
public interface StorageEntry extends Entry {

	/**
	 * @return the child of the given name, or null
	 */
	Entry getEntry(String name);

	/**
	 * The names of the children, each one usable with getEntry.
	 */
	String[] getEntryNames();

	/**
	 * @return the 16 bytes of the class id of this storage
	 */
	byte[] getCLSID();

	/**
	 * @return the property set stored in the child stream of the given name, or null
	 */
	PropertySet getPropertySet(IOleFileSystem fileSystem, String name);
}
