/*
 * Extends a read-side storage entry so that new child storages and streams can be added, and whole
 * subtrees copied in. Each add builds a fresh directory record with no links and passes it to the
 * wrapped record's addChild. It then wraps the record and appends the wrapper to childEntries, so
 * the record and the wrapper list both gain the child in the same call. Copying recurses through
 * addStorageEntry and addStreamEntry.
 */
package com.tf.fastole2;

import com.seltatec.io.RoBinary;
import com.seltatec.ole.Entry;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;
import com.seltatec.ole.WritableStorageEntry;

import org.apache.poi.hpsf.ClassID;

/**
 * WritableStorageEntry를 구현한 TFStorageEntry 
 */
public final class TFWritableStorageEntry extends TFStorageEntry implements WritableStorageEntry {
    /**
     * 생성자.
     *  
     * @param tsde
     * @param parent
     */
    TFWritableStorageEntry(StructuredStorageDirectoryEntry tsde, StorageEntry parent) {
        super(tsde, parent);
    }

    @Override
    public final void setCLSID(byte[] clsId) {
        entry.clsId = new ClassID(clsId, 0);
    }

    public final WritableStorageEntry addStorageEntry(String name, byte[] clsId) {
        StructuredStorageDirectoryEntry ne = new StructuredStorageDirectoryEntry();
        ne.name = name;
        // type 1: storage
        ne.type = 1;
        ne.colorFlag = 1;
        ne.size = 0;
        // Sibling and child indexes of -1 mark the new entry as having no links yet. Size and
        // startSectorIndex stay 0 because a storage holds no stream data of its own.
        ne.childIndex = -1;
        ne.leftSiblingIndex = -1;
        ne.rightSiblingIndex = -1;
        ne.startSectorIndex = 0;
        ne.clsId = new ClassID(clsId, 0);
        
        entry.addChild(ne);
        
        TFWritableStorageEntry wse = new TFWritableStorageEntry(ne, this);
        childEntries.add(wse);
        return wse;
    }

    @Override
    public final StreamEntry addStreamEntry(String name, RoBinary streamData) {
        int len = streamData.getSize();
        StructuredStorageDirectoryEntry se = new StructuredStorageDirectoryEntry();
        se.name = name;
        // type 2: stream
        se.type = 2;
        se.colorFlag = 1;
        // The record's size comes from the binary's current size, while the data itself is handed
        // to the TFStreamEntry wrapper rather than stored in the record.
        se.size = len;
        se.childIndex = -1;
        se.leftSiblingIndex = -1;
        se.rightSiblingIndex = -1;
        se.startSectorIndex = 0;
        se.clsId = new ClassID();
        
        entry.addChild(se);
        
        TFStreamEntry wse = new TFStreamEntry(se, this, streamData);
        childEntries.add(wse);
        return wse;
    }

    @Override
    public final WritableStorageEntry copyStorageFrom(StorageEntry parent) {
        // A storage with the source's name and class ID is added under this entry first. Each
        // source child is then copied into it: streams through copyStreamFrom, and storages
        // through a recursive copyStorageFrom on the new child, so nested storages keep their
        // depth.
        WritableStorageEntry child = addStorageEntry(parent.getName(), parent.getCLSID());

        String names[] = parent.getEntryNames();
        
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            Entry entry = parent.getEntry(name);
            if (entry.isStream()) {
                child.copyStreamFrom((StreamEntry) entry);
            } else {
                child.copyStorageFrom((StorageEntry) entry);
            }
        }
        
        return child;
    }

    @Override
    public final StreamEntry copyStreamFrom(StreamEntry stream) {
        return addStreamEntry(stream.getName(), stream.getBinary());
    }
}
