/*
 * Builds a DrawingMLCTTextNormalAutofit model from the element's two optional percentage
 * attributes, fontScale and lnSpcReduction. Only start is overridden, so it reads attributes and
 * nothing nested.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextNormalAutofit;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontScalePercent;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextSpacingPercent;

import org.xml.sax.Attributes;

public final class DrawingMLCTTextNormalAutofitTagHandler extends DrawingMLTagHandler<DrawingMLCTTextNormalAutofit> {
 
    
    /** @see DrawingMLTagHandler */
    public DrawingMLCTTextNormalAutofitTagHandler(DrawingMLImportContext context) {
        super(context);
    }


    /** @see DrawingMLTagHandler */
    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);
        
        // A fresh model is created for each element, and an absent attribute leaves its field
        // unset.
        object = new DrawingMLCTTextNormalAutofit();
        
        if (attributes.getValue("fontScale") != null) {
                // Each percentage is parsed by its own simple type's createObjectFromString.
                object.fontScale = DrawingMLSTTextFontScalePercent.createObjectFromString(attributes.getValue("fontScale"));
        }
        if (attributes.getValue("lnSpcReduction") != null) {
                object.lnSpcReduction = DrawingMLSTTextSpacingPercent.createObjectFromString(attributes.getValue("lnSpcReduction"));
        }
    }
}
