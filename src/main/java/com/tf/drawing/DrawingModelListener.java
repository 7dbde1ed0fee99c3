package com.tf.drawing;

import java.util.EventListener;

/**
 * Told when a property of a shape changes.
 */
public interface DrawingModelListener extends EventListener {

    /**
     * Extends EventListener, so listeners can be kept in a Swing EventListenerList.
     */
    public void propertyChanged(DrawingModelEvent event);
}
