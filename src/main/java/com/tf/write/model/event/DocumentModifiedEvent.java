package com.tf.write.model.event;

import java.util.EventObject;

/**
 * The change of the modified state of a document, with its old and new value.
 */
public class DocumentModifiedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Both values are kept so a listener can tell a change to modified from a change back to
     * unmodified.
     */
    private final boolean oldValue;
    private final boolean newValue;

    /**
     * The source is passed on to EventObject and is returned by getSource.
     */
    public DocumentModifiedEvent(Object source, boolean oldValue, boolean newValue) {
        super(source);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public final boolean getOldValue() {
        return oldValue;
    }

    public final boolean getNewValue() {
        return newValue;
    }
}
