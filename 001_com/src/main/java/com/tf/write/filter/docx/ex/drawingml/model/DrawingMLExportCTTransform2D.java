/*
 * Computes the offset written into a shape's 2D transform for the word-processing export. getOff
 * gives a grouped child shape its position relative to its container and gives every other shape
 * the origin (0, 0). getBound does the measuring by subtracting the container's origin from the
 * child's own rectangle.
 */
package com.tf.write.filter.docx.ex.drawingml.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.write.drawing.DrawingUtilities;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * CT_Transform2D object implementation
 *
 */
public final class DrawingMLExportCTTransform2D extends com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTTransform2D {

    public DrawingMLExportCTTransform2D(DrawingMLExportContext context) {
        super(context);
    }
    
    /**
     * 
     * @see com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D#getOff()
     */
    public DrawingMLCTPoint2D getOff() {
        // Only ChildBounds get a real offset; for other bounds getBound is not called from here.
        IClientBounds clientBounds = shape.getBounds();
        
        // The point object comes from the context's factory, not from a constructor.
        DrawingMLExportCTPoint2D ctPoint2D = context.factory.createCTPoint2D(context);
        if(clientBounds instanceof ChildBounds) {
            ctPoint2D.setPoint(getBound(this.shape).getLocation());
        } else {
            ctPoint2D.setPoint(new Point(0, 0));
        }
        
        return ctPoint2D;
    }
    
    
    /**
     * get Bounds
     * 
     * @param shape
     * @return
     */
    protected Rectangle getBound(AutoShape shape) {
        // For ChildBounds, the shape's rectangle is shifted by its container's origin, with width
        // and height left as they are. For example, a child at (150, 80) in a container at (100,
        // 50) yields (50, 30). Any other shape gets its bounds from DrawingUtilities unchanged.
        IClientBounds clientBounds = shape.getBounds();
        
        Rectangle bounds = null;
        if(clientBounds instanceof ChildBounds) {
            bounds = ((ChildBounds)clientBounds).toRectangle(shape);
            
            // A ChildBounds shape needs a container that is an IShape; a null container throws
            // NullPointerException on the next line.
            IShape container = (IShape) shape.getContainer();
            // A nested container is measured from its own RectConvertible bounds and a top-level
            // one through DrawingUtilities; both branches then subtract in the same way.
            if (container.isChild()) {
                Rectangle containerBounds = ((RectConvertible)container.getBounds()).toRectangle(container);
                bounds.x -= containerBounds.x;
                bounds.y -= containerBounds.y;
            } else {
                Rectangle containerBounds = DrawingUtilities.getBounds(container);
                bounds.x -= containerBounds.x;
                bounds.y -= containerBounds.y;
            }
        } else {
            bounds = DrawingUtilities.getBounds(shape);
        }
        
        return bounds;
    }
}
