package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId;

/**
 * Class that implements the addition of non-visual object properties in Pptx
 * 
 * CT_NonVisualDrawingProps.
 */
public final class DrawingMLExportCTNonVisualDrawingProps extends DrawingMLCTNonVisualDrawingProps {

    /** This interface represents a shape. */
    public DefaultShape shape;

    /** The context. */
    protected DrawingMLExportContext context;

    /**
     * Instantiates a new CTNonVisualDrawingProps of the specified DrawingMLExportContext.
     * 
     * @param ctx the connection context of Pptx
     */
    public DrawingMLExportCTNonVisualDrawingProps(final DrawingMLExportContext ctx) {

        shape = null;
        context = null;

        context = ctx;
    }

    private DrawingMLSTDrawingElementId id() {
        DrawingMLSTDrawingElementId drawingElementId = new DrawingMLSTDrawingElementId();
        // The shape ID is cast to int, so an ID above the int range wraps around.
        drawingElementId.value = (int)shape.getShapeID();
        
        return drawingElementId;
    }
    
    /**
     * Returns a unique identifier across this document corresponding to the non-visual drawing properties.
     * 
     * @return a unique identifier
     */
    public final DrawingMLSTDrawingElementId getId() {
        return id();
    }

    /**
     * Returns the name of this non-visual drawing properties.
     * 
     * @return the name of this non-visual drawing properties
     */
    public final String getName() {
        // The shape must be set before this call.
        return shape.getName();
    }

    /**
     * Returns alternative text description of this non-visual drawing properties.
     * 
     * @return alternative text description of this non-visual drawing properties
     */
    public final String getDescr() {
        return null;
    }

    /**
     * Returns "true" if element is not supposed to appear when rendered.
     * 
     * @return "true" if element is not supposed to appear when rendered
     */
    public final Boolean getHidden() {
        // Always reports the element as visible.
        return false;
    }

}
