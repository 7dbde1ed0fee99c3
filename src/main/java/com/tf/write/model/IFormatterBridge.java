package com.tf.write.model;

import com.tf.write.model.event.DocumentEvent;

/**
 * The link from the document to the formatter of its views: the formatter is told of the changes of
 * the document and paused while the document is changed.
 */
public interface IFormatterBridge {

    /** Stops the formatting until the formatter is told of the next change. */
    void pause();

    /**
     * Any of these three calls ends a pause started by pause().
     */
    void insertUpdate(DocumentEvent e);

    void removeUpdate(DocumentEvent e);

    void changedUpdate(DocumentEvent e);
}
