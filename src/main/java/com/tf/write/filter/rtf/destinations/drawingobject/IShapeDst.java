package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.destinations.DrawingAddableDst;
import com.tf.write.filter.xmlmodel.vml.V_textbox;

/**
 * A destination of the RTF reader that reads one shape: it collects the shape in a capsule and
 * hands it to the destination it is added to.
 */
public interface IShapeDst {

    /** The shape being read. */
    ImportShapeCapsule getShapeCapsule();

    /** The destination the shape is added to. */
    DrawingAddableDst getDrawingAddableDst();

    /** Sets the text box of the shape. */
    void setTextbox(V_textbox textbox);
}
