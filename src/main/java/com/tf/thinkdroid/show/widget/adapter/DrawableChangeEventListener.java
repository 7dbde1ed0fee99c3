/*
 * Single-method callback interface; implementors receive a DrawableChangeEvent through
 * drawableChanged.
 */
package com.tf.thinkdroid.show.widget.adapter;

public interface DrawableChangeEventListener {

    void drawableChanged(DrawableChangeEvent drawableChangeEvent);
}
