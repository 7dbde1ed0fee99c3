package com.tf.write.filter.rtf.destinations;

import com.tf.drawing.IDrawingContainer;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.xmlmodel.IObjectElt;
import com.tf.write.filter.xmlmodel.vml.IPictContent;

/**
 * A destination of the RTF reader that drawing objects (shapes, groups, pictures, OLE objects)
 * can be added to.
 */
public abstract class DrawingAddableDst extends Destination {

    /**
     * The reader is kept by Destination. Subclasses reach the shape manager through it, as PAR
     * does for its drawing containers.
     */
    public DrawingAddableDst(RTFReader reader) {
        super(reader);
    }

    /** Adds a shape or a group of shapes. */
    public abstract void addDrawingObject(IPictContent drawingObject);

    /** Adds an embedded object. */
    public abstract void addObject(IObjectElt object);

    /** The drawing container the shapes are made in. */
    public abstract IDrawingContainer getDgContainer();

    /** Tells whether the destination is in a header or footer. */
    public abstract boolean isInHdr();
}
