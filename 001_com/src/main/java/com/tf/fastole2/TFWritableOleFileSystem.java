/*
 * Writable file system that serializes its entry tree as a compound file. writeTo flattens the
 * tree into an array and converts each storage's children into a binary search tree. It then
 * builds a default header, lets FileAllocationManager lay out every entry, and writes the
 * resulting blocks in order through one buffered stream. Property sets are added as stream entries
 * directly under the root.
 */
package com.tf.fastole2;

import com.tf.base.Debug;
import com.seltatec.io.DocumentSession;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class TFWritableOleFileSystem extends TFOleFileSystem implements WritableOleFileSystem {

    TFWritableOleFileSystem(TFStorageEntry rootEntry) {
        super(rootEntry);
    }

    /**
     * {@inheritDoc}
     */
    public final void setCopyFlagOnExport(DocumentSession docSession) {
        // Copy-on-export flags are not supported here; calling this always throws.
        throw new RuntimeException("It doesn't support the current file system!!");
    }

    /**
     * {@inheritDoc}
     */
    public final void writeTo(OutputStream output) throws IOException {
        try {
        	FileSystemWriter ssw = new FileSystemWriter();
        	TFStorageEntry root = this.rootStorageEntry;
            if (root == null)
                throw new IllegalArgumentException("The Root Entry is null!!");

            List<TFEntry> arrayTree =  new ArrayList<TFEntry>();
            // 트리를 배열로 변환합니다.
            ssw.convertTreeToArray(arrayTree, root);
            // 바이너리 서치 트리로 변환합니다.
            for (TFEntry dirEntry : arrayTree) {
            	if (dirEntry instanceof TFStorageEntry) {
            		// Each storage found during flattening is converted, so nested storages are
            		// handled as well as the root.
            		FileSystemWriter.convertBinarySearchTree((TFStorageEntry) dirEntry);
            	}
            }

            // 헤더를 생성합니다.
            StructuredStorageHeader header = StructuredStorageHeader.createHeader();
            // 할당 매니저를 생성합니다.
            FileAllocationManager allocManager = new FileAllocationManager(header);
            // The manager is given the root's directory record in addition to the flattened
            // entries before allocation runs.
            allocManager.rootDirectoryEntry = root.getDirectoryEntry();
            // 생성된 매니저를 통해 모든 스트림의 할당을 수행합니다.
            allocManager.executeFileAllocation(arrayTree);
            // 기록할 대상 블럭 객체 리스트를 반환받는다.
            List<IWritableBlock> blockList = allocManager.writableEntries;
            IWritableBlock keyBlock = null;
            int i = 0;
            // 버퍼스트림을 통해 출력한다.
            BufferedOutputStream buffer = new BufferedOutputStream(output);
            // Blocks are written strictly in list order, and with debug on each block logs itself
            // before it is written.
            for (int length = blockList.size(); i < length; i++) {
                keyBlock = blockList.get(i);
                if (Debug.isDebug()) {
                    keyBlock.logBlock();
                }
                keyBlock.writeTo(buffer);
            }
            // 버퍼에 남은 데이터를 flush한다.
            buffer.flush();
        } catch (IOException tx) {
            // I/O failures are logged and then rethrown unchanged.
            tx.printStackTrace();
            throw tx;
        } catch (Exception e) {
        	// Other exceptions, including a null root, are logged and reported to the caller
        	// as an IOException.
        	e.printStackTrace();
        	throw new IOException(e);
		}
    }

	/* (non-Javadoc)
	 * @see com.seltatec.ole.WritableOleFileSystem#addPropertySet(java.lang.String, com.seltatec.ole.PropertySet)
	 */
	public final void addPropertySet(String name, PropertySet propertySet) throws IOException {
		((WritableStorageEntry)getRoot()).addStreamEntry(name, propertySet.createRoBinary());
	}
}
