package com.tf.thinkdroid.calcchart;

import java.beans.PropertyChangeEvent;

/**
 * Passes an event from a view to whoever handles the events of the screen.
 */
public interface IEventNotifier {

    /**
     * The grid view sends CVMutableEvent objects with itself as source and no old value.
     */
    void fireEvent(PropertyChangeEvent event);
}
