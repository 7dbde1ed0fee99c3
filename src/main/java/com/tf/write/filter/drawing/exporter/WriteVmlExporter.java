/*
 * Supplies the Write shape models to VmlExporter: each protected method takes an IShape and wraps
 * it in a new Write model object for its kind, from lines, rectangles and ovals to general shapes
 * and groups.
 */
package com.tf.write.filter.drawing.exporter;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.export.VmlExporter;
import com.tf.drawing.vml.model.VmlGroup;
import com.tf.drawing.vml.model.VmlShapeObject;
import com.tf.write.filter.drawing.exporter.model.WriteVmlGroup;
import com.tf.write.filter.drawing.exporter.model.WriteVmlLine;
import com.tf.write.filter.drawing.exporter.model.WriteVmlOval;
import com.tf.write.filter.drawing.exporter.model.WriteVmlRect;
import com.tf.write.filter.drawing.exporter.model.WriteVmlRoundRect;
import com.tf.write.filter.drawing.exporter.model.WriteVmlShape;

/**
 * Writes a shape of a Write document as VML, with the Write elements of each kind of shape.
 */
public class WriteVmlExporter extends VmlExporter {

    public WriteVmlExporter(IShape shape) {
        super(shape);
    }

    protected VmlShapeObject getLine(IShape shape) {
        return new WriteVmlLine(shape);
    }

    protected VmlShapeObject getRect(IShape shape) {
        return new WriteVmlRect(shape);
    }

    protected VmlShapeObject getRoundRect(IShape shape) {
        return new WriteVmlRoundRect(shape);
    }

    protected VmlShapeObject getOval(IShape shape) {
        return new WriteVmlOval(shape);
    }

    protected VmlShapeObject getShape(IShape shape) {
        return new WriteVmlShape(shape);
    }

    /**
     * A group gets a WriteVmlGroup; every call builds a fresh model object.
     */
    protected VmlGroup getGroup(IShape shape) {
        return new WriteVmlGroup(shape);
    }
}
