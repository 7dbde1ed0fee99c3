package com.tf.write.model.event;

import java.util.EventListener;

/**
 * Is told when the modified state of a document changes.
 */
public interface DocumentModifiedListener extends EventListener {

    /**
     * Takes no event, so the listener gets neither the source nor the old and new value.
     */
    void documentModified();
}
