package com.seltatec.ole;

import com.tf.fastole2.TFOleFsFactory;

/**
 * Holds the factory the filters use to open and create OLE2 compound files. Unless
 * another one is set, it is the program's own fast implementation, which can write too.
 */
public final class OleFileSystemFactory {

	private static IOleFileSystemFactory shared = null;

	private OleFileSystemFactory() {
	}

	/**
	 * Synchronized so only one default factory is ever made.
	 */
	public static synchronized IOleFileSystemFactory getShared() {
		if (shared == null) {
			shared = new TFOleFsFactory();
		}
		return shared;
	}

	/**
	 * Setting null brings the default back on the next getShared.
	 */
	public static synchronized void setShared(IOleFileSystemFactory factory) {
		shared = factory;
	}
}
