package com.tf.write.filter.drawing;

import com.tf.drawing.IShape;
import com.tf.write.filter.xmlmodel.vml.V_textbox;

/**
 * A VML element of the XML model (a shape or a group) and the drawing shape it stands for.
 */
public interface IVmlModel {

    /** The drawing shape. */
    IShape getShape();

    /** The text box of the shape, or null. */
    V_textbox get_textbox();

    /** The id of the element. */
    String getId();

    /** The child elements of a group; a shape has none. */
    IVmlModel getChild(int index);

    /**
     * Bounds the indices for getChild; a shape has 0 children.
     */
    int getChildCount();
}
