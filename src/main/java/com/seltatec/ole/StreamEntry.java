package com.seltatec.ole;

import com.seltatec.io.RoBinary;

import java.io.InputStream;

/**
 * A stream of an OLE2 compound file.
 */
public interface StreamEntry extends Entry {

	InputStream createInputStream();

	/**
	 * @return the content of the stream
	 */
	RoBinary getBinary();

	/**
	 * The length of the stream content as stored in the compound file.
	 */
	int getSize();

	/**
	 * Releases the binary this entry holds.
	 */
	void close();
}
