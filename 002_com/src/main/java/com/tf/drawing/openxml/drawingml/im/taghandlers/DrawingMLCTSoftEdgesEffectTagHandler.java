/*
 * Builds a soft-edges effect model from the tag's "rad" attribute when the tag starts. For picture
 * imports it also copies that radius into a soft-edges format context kept in a field; all parsing
 * happens in start.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.SoftEdgesFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;

/**
 * This class handles the CTSoftEdgesEffect Tag
 */

public final class DrawingMLCTSoftEdgesEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTSoftEdgesEffect> {

    /**
     * Created only when the import context is picture-typed; it stays null for other imports.
     */
    SoftEdgesFormatContext softEdgesFormatContext;

    public DrawingMLCTSoftEdgesEffectTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLCTSoftEdgesEffect();
        // With no rad attribute the model's rad stays unset, so the radius copy below is skipped.
        if (attr.getValue("rad") != null) {
            object.rad = DrawingMLSTPositiveCoordinate.createObjectFromString(attr.getValue("rad"));
        }

        if(context.type == DrawingMLImportContext.Type.PICTURE) {
            softEdgesFormatContext = new SoftEdgesFormatContext();

            // Reads back the radius just parsed; no radius is set on the context when the
            // attribute was absent.
            if( object.getRad() != null ) {
                softEdgesFormatContext.setRadius( object.getRad().value );
            }
        }
    }

}
