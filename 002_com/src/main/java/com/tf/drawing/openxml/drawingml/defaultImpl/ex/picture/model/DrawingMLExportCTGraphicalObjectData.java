package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class that implements the addition of graphical object data in Pptx
 * 
 * CT_GraphicalObjectData.
 */
public final class DrawingMLExportCTGraphicalObjectData extends DrawingMLCTGraphicalObjectData {

    /** The object which corresponds to object element. */
    private ArrayList<Object> objects;

    /** The shape. */
    DefaultShape shape;

    /** The context. */
    protected DrawingMLExportContext context;

    /**
     * Instantiates a new CTGraphicalObjectData of the specified DrawingMLExportContext.
     * 
     * @param ctx the connection context of Pptx.
     */
    public DrawingMLExportCTGraphicalObjectData(final DrawingMLExportContext ctx) {

        objects = null;
        shape = null;
        context = null;

        context = ctx;
    }

    /**
     * Returns the graphic data object corresponding to the object element. Currently, only pictures are supported.
     * 
     * @return the {@code Iterator} of object objects collection
     */
    public final Iterator<Object> getObject() {

        // The object list is built once and cached, so later calls return the same contents even
        // if shape changes afterwards.
        if (objects == null) {
            objects = new ArrayList<Object>();

            // Only shape type 75 yields a picture; every other type leaves the list empty.
            switch (shape.getShapeType()) {
                // picture shape type
                case 75:
                    DrawingMLExportCTPicture picture = new DrawingMLExportCTPicture(context);
                    // This cast requires a type-75 shape to be an AutoShape.
                    picture.shape = (AutoShape) this.shape;
                    objects.add(picture);
                    break;

                default:
                    break;
            }
        }

        return objects.iterator();
    }

}
