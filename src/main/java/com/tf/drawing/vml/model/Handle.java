package com.tf.drawing.vml.model;

import com.tf.drawing.AdjustHandle;
import com.tf.drawing.Range;

/**
 * One adjust handle of a VML shape (v:h), made from the shape's adjust handle: its position, its
 * polar center for polar handles, whether x and y are switched, and its ranges.
 */
public final class Handle {

    /** "x,y" of the handle, as formula arguments. */
    String _position = null;

    /** "cx,cy" of the center for a polar handle, else null. */
    String _polar = null;

    /**
     * Whether x and y of the handle are switched.
     */
    boolean _switch = false;

    Range _xRange = null;

    Range _yRange = null;

    public Handle(AdjustHandle handle) {
        // With either coordinate missing the position stays null.
        if (handle.getX() != null && handle.getY() != null) {
            _position = handle.getX() + "," + handle.getY();
        }
        // Type 3 is the polar handle, turning around cx, cy.
        if (handle.getHandleType() == 3 && handle.getCenterX() != null && handle.getCenterY() != null) {
            _polar = handle.getCenterX() + "," + handle.getCenterY();
        }
        // Switching and ranges are taken whatever the handle type.
        _switch = handle.isSwitching();
        _xRange = handle.getXRange();
        _yRange = handle.getYRange();
    }
}
