/*
 * Reads a bullet size percentage tag by creating the model in start and parsing its val attribute
 * into a bullet-size-percent simple type when present.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBulletSizePercent;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextBulletSizePercent;

import org.xml.sax.Attributes;

public final class DrawingMLCTTextBulletSizePercentTagHandler  extends DrawingMLTagHandler<DrawingMLCTTextBulletSizePercent> {

    /**
     * Constructor of class.
     *
     * @param context
     *        DrawingMLImportContext
     */
    public DrawingMLCTTextBulletSizePercentTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        // A fresh model is created on every start, so no value from an earlier tag remains.
        object = new DrawingMLCTTextBulletSizePercent();

        // read attributes from the current tag
        // Note: name is latest tag
        if (attr.getValue("val") != null) {
            // Conversion is delegated to createObjectFromString; when val is absent the model's
            // val keeps its default.
            object.val = DrawingMLSTTextBulletSizePercent.createObjectFromString(attr.getValue("val"));
        }
    }
}
