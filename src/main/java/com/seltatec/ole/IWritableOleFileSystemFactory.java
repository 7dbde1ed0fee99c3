package com.seltatec.ole;

/**
 * A factory that can also create new compound files.
 */
public interface IWritableOleFileSystemFactory extends IOleFileSystemFactory {

	/**
	 * A new compound file, filled through its root and then written out with writeTo.
	 */
	WritableOleFileSystem createWritableOleFileSystem();
}
