package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;

/**
 * Renders stacked 3-D cones: the pieces are slices of one cone per category; the top piece ends in
 * the tip (all of its top ring at the centre), the others are cylinder-like slices.
 */
public class StackCone3DRenderer extends StackCylinder3DRenderer {

    public StackCone3DRenderer(GroupOfElements elements) {
        super(elements);
    }

    @Override
    protected boolean isPointed(int series, int category) {
        // Only a piece whose sharpen type is 1 ends in the tip; every other piece keeps a full top
        // ring.
        return getTopBottomSharpenShapeType(series, category) == 1;
    }

    @Override
    protected void createElements() {
        CreateShape.getStackConeElements(this);
    }
}
