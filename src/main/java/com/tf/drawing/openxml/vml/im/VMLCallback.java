package com.tf.drawing.openxml.vml.im;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;

import java.awt.Rectangle;

/**
 * What the VML reader asks of the document being read: its bounds form, its pictures and the
 * placing of each shape.
 */
public interface VMLCallback {

    /**
     * @param bounds the shape's rectangle, in the group's coordinates when it is in a group
     * @param parentGroup the group holding the shape, or null
     * @return the bounds in the document's form
     */
    public IClientBounds createBounds(Rectangle bounds, GroupShape parentGroup);

    /**
     * Adds the picture the relation points at and returns its image index.
     */
    public int addBlip(String relationId) throws Throwable;

    /**
     * Called when a shape has been created, before its children and text are read.
     *
     * @param wrap the shape's z-order or wrapping value
     */
    public void startShape(IShape shape, int wrap);

    /**
     * Called when a shape has been read.
     */
    public void endShape(IShape shape);
}
