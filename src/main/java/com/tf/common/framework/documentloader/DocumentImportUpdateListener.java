package com.tf.common.framework.documentloader;

import com.tf.common.api.IDocument;

/**
 * Told when more of a document has been read while an import runs in steps
 * (asynchronous import), so the view can show what is there already.
 */
public interface DocumentImportUpdateListener {

    /**
     * Called after each step that added content to the document.
     */
    void loadUpdated(IDocument iDoc);
}
