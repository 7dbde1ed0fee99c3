/*
 * Declares one method, which builds an IOleFileSystem from a RoBinary and a DocumentSession.
 */
package com.seltatec.ole;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;

/**
 * Opens OLE2 compound files.
 */
public interface IOleFileSystemFactory {

	IOleFileSystem openFileSystem(RoBinary binary, DocumentSession documentSession) throws IOException;
}
