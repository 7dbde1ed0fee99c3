package com.tf.write.filter;

import com.tf.write.model.event.IFastDocumentLoadListener;

/**
 * An importer that tells a listener of the elements it has loaded, so that the first pages can be
 * shown before the whole document is read.
 */
public interface IFastLoadingImporter {

    /**
     * Register before loading starts to hear of the first elements loaded.
     */
    void addIFastLoadingListener(IFastDocumentLoadListener listener);
}
