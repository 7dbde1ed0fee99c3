/*
 * Marker interface with no methods, so implementers take on no callbacks.
 */
package com.tf.thinkdroid.show.event;

public interface ShapeChangeListener {
}
