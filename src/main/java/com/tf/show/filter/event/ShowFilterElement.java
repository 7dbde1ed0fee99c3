package com.tf.show.filter.event;

/**
 * What a filter progress event is about.
 */
public enum ShowFilterElement {
    /**
     * The ordinals follow this order, so inserting a constant shifts the ones after it.
     */
    SLIDE,
    PRESENTATION
}
