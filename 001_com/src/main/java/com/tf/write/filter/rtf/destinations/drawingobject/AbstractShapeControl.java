package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.AutoShape;
import com.tf.write.filter.rtf.RTFReader;

/**
 * Base for shape destinations that either create their own shape capsule or fill one passed in by
 * an enclosing destination.
 */
abstract public class AbstractShapeControl extends com.tf.write.filter.rtf.destinations.Destination
{
    protected ImportShapeCapsule shapeCapsule;
    /**
     * Minus one until a z-order is read.
     */
    protected int zOrder = -1;
    /**
     * If this is true, this text attached on the line in the paragraph.
     */
    protected boolean isInLineShape;

    /**
     * Constructor
     *
     * @param __reader
     */
    public AbstractShapeControl(RTFReader __reader, boolean isInLineShape)
    {
        super(__reader);
        this.isInLineShape = isInLineShape;

        // A fresh AutoShape is made here; the other constructor shares a capsule that is already
        // filled.
        AutoShape sp = new AutoShape();
        shapeCapsule = new ImportShapeCapsule(sp);
    }

    /**
     * Constructor
     *
     * @param __reader
     */
    public AbstractShapeControl(RTFReader __reader, boolean isInLineShape, ImportShapeCapsule shapecapsule)
    {
        super(__reader);
        this.isInLineShape = isInLineShape;

        shapeCapsule = shapecapsule;
    }

}
