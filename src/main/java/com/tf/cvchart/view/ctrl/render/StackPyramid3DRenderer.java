package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.GroupOfElements;

/**
 * Renders stacked 3-D pyramids: the stack pieces are laid out as boxes and drawn as slices of one
 * pyramid per category (the top piece pointed).
 */
public class StackPyramid3DRenderer extends StackBar3DRenderer {

    public StackPyramid3DRenderer(GroupOfElements elements) {
        super(elements);
    }

    @Override
    protected void createElements() {
        CreateShape.getStackPyramidElements(this);
    }
}
