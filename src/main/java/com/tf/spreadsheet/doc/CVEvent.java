package com.tf.spreadsheet.doc;

import java.beans.PropertyChangeEvent;

/**
 * A change of a property of the spreadsheet model (the active sheet, cell contents, the
 * selection...), sent to the listeners of the model.
 */
public class CVEvent extends PropertyChangeEvent {

    /**
     * PropertyChangeEvent is Serializable. A fixed id keeps the serialized form of this event
     * readable.
     */
    private static final long serialVersionUID = 1L;

    public CVEvent(Object source, String propertyName, Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
    }
}
