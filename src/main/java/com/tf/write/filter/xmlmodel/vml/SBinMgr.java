package com.tf.write.filter.xmlmodel.vml;

import java.util.Hashtable;

/**
 * The binary data of a document by name.
 */
public final class SBinMgr {

    /** The binary data, by name. */
    public final Hashtable<String, W_binData> __bintbl = new Hashtable<String, W_binData>();

    public final void addBinData(W_binData binData) {
        // A second entry with the same name replaces the first; a null name throws, as Hashtable
        // takes no null keys.
        __bintbl.put(binData._name, binData);
    }

    /** The data of <code>name</code>, marked as referred to; null when there is none. */
    public final W_binData getBinData(String name) {
        // Each successful lookup marks the data as referred to.
        W_binData binData = __bintbl.get(name);
        if (binData != null) {
            binData._referenced = true;
        }
        return binData;
    }
}
