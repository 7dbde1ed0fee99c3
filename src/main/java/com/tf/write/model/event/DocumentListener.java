package com.tf.write.model.event;

import java.util.EventListener;

/**
 * Is told of the changes of a document.
 */
public interface DocumentListener extends EventListener {

    /** Text or elements were inserted. */
    void insertUpdate(DocumentEvent e);

    /** Text or elements were removed. */
    void removeUpdate(DocumentEvent e);

    /** Attributes changed, or a group of changes starts or ends. */
    void changedUpdate(DocumentEvent e);
}
