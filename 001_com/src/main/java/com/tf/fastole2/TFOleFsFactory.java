/*
 * Opens an existing compound file by reading its directory tree from the file behind the binary.
 * It can also create an empty writable file system whose only entry is a root storage.
 */
package com.tf.fastole2;

import com.tf.base.Debug;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.IWritableOleFileSystemFactory;
import com.seltatec.ole.WritableOleFileSystem;

import java.io.File;
import java.io.IOException;

import org.apache.poi.hpsf.ClassID;

public class TFOleFsFactory implements IWritableOleFileSystemFactory {
    public IOleFileSystem openFileSystem(RoBinary binary, DocumentSession docSession) throws IOException {
        if (Debug.isDebug())
            Debug.println("[TFOleFsFactory] Session Uri: " + docSession.getUri());

        // The binary must be a FileRoBinary; any other type makes this cast throw
        // ClassCastException.
        File tempFile = ((FileRoBinary) binary).getFile();
        PerThreadData fsData = new PerThreadData(tempFile);
        TFStorageEntry root = new FileSystemReader().readFileSystem(fsData);
        TFOleFileSystem oleFileSystem = new TFOleFileSystem(root, fsData);
        // Registers the opened file system in the document session under a fixed key.
        docSession.put("session.importFileSystem", oleFileSystem);
        return oleFileSystem;
    }

    public WritableOleFileSystem createWritableOleFileSystem() {
        // create Root directory entry
        StructuredStorageDirectoryEntry rootDirectoryEntry = new StructuredStorageDirectoryEntry();
        rootDirectoryEntry.name = "Root Entry";
        // Type 5, colour flag 1 and -1 for the sibling and child indices mark a root storage that
        // has no linked entries yet.
        rootDirectoryEntry.type = 5;
        rootDirectoryEntry.colorFlag = 1;
        rootDirectoryEntry.size = 0;
        rootDirectoryEntry.childIndex = -1;
        rootDirectoryEntry.leftSiblingIndex = -1;
        rootDirectoryEntry.rightSiblingIndex = -1;
        rootDirectoryEntry.startSectorIndex = 0;
        rootDirectoryEntry.clsId = new ClassID();

        TFStorageEntry rootEntry = new TFWritableStorageEntry(rootDirectoryEntry, null);
        
        return new TFWritableOleFileSystem(rootEntry);
    }
}
