package com.tf.drawing.openxml.drawingml.ex.exporters;

import java.io.Writer;

/**
 * Exporter of an element group (a choice of elements): it has no element of its own and writes
 * only the element it holds.
 */
public abstract class DrawingMLGroupTypeTagExporter<ObjectType> extends DrawingMLTagExporter<ObjectType> {

    public DrawingMLGroupTypeTagExporter(ObjectType object, String namespace) {
        // The namespace is kept because the held element is written under it, although the group
        // writes no element of its own.
        super(object);
        this.namespace = namespace;
    }

    /**
     * Writes the held element when there is an object.
     */
    public final void export(Writer writer) {
        // A null object writes nothing, so an unset group leaves no empty element behind.
        if (object != null) {
            exportElements(writer);
        }
    }

    /**
     * Writes the held element; the default writes none.
     */
    protected void exportElements(Writer writer) {
    }
}
