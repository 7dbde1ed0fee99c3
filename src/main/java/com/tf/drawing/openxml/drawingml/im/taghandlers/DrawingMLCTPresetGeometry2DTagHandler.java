/*
 * Imports a prstGeom element. The prst attribute is kept apart from the model, and the guides of
 * an avLst child are kept as the adjust-value pool. getResultShapeContext turns prst into a shape
 * type through PresetGeometry. Read the result only after the element has ended, so that both prst
 * and the pool are filled.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetGeometry;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import java.util.Collection;

import org.xml.sax.Attributes;

/**
 * Reads a preset geometry (prstGeom): its preset name gives the shape type, its avLst the adjust
 * values.
 */
public final class DrawingMLCTPresetGeometry2DTagHandler extends DrawingMLTagHandler<DrawingMLCTPresetGeometry2D> {

    /**
     * Stays null until start sees a prst attribute, and goes back to null if a later start has
     * none.
     */
    private String prst = null;

    /**
     * Filled from the avLst child's formulaPool when it ends; it stays null when the element has
     * no avLst.
     */
    Collection<DrawingMLGuide> adjustValuePool = null;

    public DrawingMLCTPresetGeometry2DTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTPresetGeometry2D();
        if (attrs != null) {
            // prst is stored in this handler, not in the model object created above.
            prst = attrs.getValue("prst");
        }
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        DrawingMLTagHandler handler = null;
        // Only avLst gets a handler; any other child name returns null and is not read.
        if (name.compareTo("avLst") == 0) {
            handler = new DrawingMLCTGeomGuideListTagHandler(context);
            handler.setParent(this);
        }
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        if (name.compareTo("avLst") == 0) {
            adjustValuePool = ((DrawingMLCTGeomGuideListTagHandler) child).formulaPool;
        }
    }

    public final String getPrst() {
        return prst;
    }

    /**
     * @return a shape context holding the shape type of the preset
     */
    public final ShapeContext getResultShapeContext() {
        ShapeContext shapeContext = new ShapeContext();
        // A missing prst gives shape type 0; otherwise PresetGeometry.getId maps the preset name
        // to the id. A new context is built on each call.
        shapeContext.shapeType = prst == null ? 0 : PresetGeometry.getId(prst);
        return shapeContext;
    }
}
