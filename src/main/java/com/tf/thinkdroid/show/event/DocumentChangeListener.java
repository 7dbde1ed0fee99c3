/*
 * Callback that receives a DocumentChangeEvent through documentChanged.
 */
package com.tf.thinkdroid.show.event;

public interface DocumentChangeListener {

    void documentChanged(DocumentChangeEvent documentChangeEvent);
}
