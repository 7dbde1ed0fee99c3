package com.tf.drawing;

import java.util.EventListener;

/**
 * Told when shapes are added to or removed from a shape list.
 */
public interface ShapeListChangeListener extends EventListener {

    /**
     * Extends EventListener, so listeners can be kept in a Swing EventListenerList.
     */
    public void listChanged(ShapeListChangeEvent event);
}
