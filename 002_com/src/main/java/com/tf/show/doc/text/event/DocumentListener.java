package com.tf.show.doc.text.event;

import java.util.EventListener;

/**
 * Text document change notification for generating a document change event.
 *
 */
public interface DocumentListener extends EventListener {

    /**
     * Gives notification that text has been inserted into the document.
     *
     * @param e
     *            the document event
     */
    void insertUpdate(DocumentEvent e);

    /**
     * Gives notification that a portion of the document has been removed.
     * 
     */
    void removeUpdate();

    /**
     * Gives notification that an attribute or set of attributes changed.
     *
     * @param e
     *            the document event
     */
    void changedUpdate(DocumentEvent e);
}
