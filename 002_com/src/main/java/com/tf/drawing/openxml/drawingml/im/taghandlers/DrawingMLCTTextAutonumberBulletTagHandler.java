/*
 * Turns an auto-numbered bullet tag into a model that holds its numbering scheme and optional
 * start number. All work happens in start, which copies whichever attributes are present.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextAutonumberBullet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextBulletStartAtNum;

import org.xml.sax.Attributes;

public final class DrawingMLCTTextAutonumberBulletTagHandler extends DrawingMLTagHandler<DrawingMLCTTextAutonumberBullet> {

    /**
     * Constructor of class.
     * 
     * @param context
     */
    public DrawingMLCTTextAutonumberBulletTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        // A new model is created on each start, so values from an earlier tag never carry over.
        object = new DrawingMLCTTextAutonumberBullet();

        // read attributes from the current tag
        // Note: name is latest tag
        if (attr.getValue("type") != null) {
            // The scheme name is stored as the raw string, without checking it against known
            // values.
            object.type = attr.getValue("type");
        }

        if (attr.getValue("startAt") != null) {
            // When startAt is missing the model field keeps its default.
            object.startAt = DrawingMLSTTextBulletStartAtNum.createObjectFromString(attr.getValue("startAt"));
        }
    }
}
