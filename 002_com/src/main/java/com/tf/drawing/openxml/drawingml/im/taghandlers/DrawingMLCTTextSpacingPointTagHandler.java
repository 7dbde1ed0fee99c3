/*
 * Builds a text spacing-point model from its tag; the only input is the optional val attribute,
 * parsed into a DrawingMLSTTextSpacingPoint.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextSpacingPoint;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextSpacingPoint;

import org.xml.sax.Attributes;

/**
 * TextSpacingPointType
 * 
 */
public final class DrawingMLCTTextSpacingPointTagHandler 
    extends DrawingMLTagHandler<DrawingMLCTTextSpacingPoint> {
    
    /** 
     * constructor 
     */
    public DrawingMLCTTextSpacingPointTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    
    /**
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#start(java.lang.String, org.xml.sax.Attributes)
     */
    public final void start(String name, Attributes atts) {
        super.start(name, atts);
        object = new DrawingMLCTTextSpacingPoint();

        // Without val, the model's val field keeps whatever default the model gives it.
        if (atts.getValue("val") != null) {
            object.val = DrawingMLSTTextSpacingPoint.createObjectFromString(atts.getValue("val"));
        }
    }
}
