package com.tf.show.doc.anim;

import com.tf.drawing.MSOColor;

/**
 * An element that also carries an object that is not part of the XML model: the color read by
 * the DrawingML reader for a color value element.
 */
public class CustomElement extends DocElement {

    private Object object;

    public CustomElement(String name) {
        super(name);
    }

    /**
     * setObject and setCustomObject share one field, so each overwrites what the other stored.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Sets the color the element carries. */
    public void setCustomObject(MSOColor color) {
        this.object = color;
    }

    /** Returns the color the element carries, or null. */
    public MSOColor getCustomObject() {
        // Also null when the stored object is not an MSOColor.
        return object instanceof MSOColor ? (MSOColor) object : null;
    }
}
