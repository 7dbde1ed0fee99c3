/*
 * Marks the picture being read as grayscale when a grayscl effect appears inside a blip, using the
 * blip format held in the shared context and skipping the step if none is set.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.BlipFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:grayscl<br>
 * CT_GrayscaleEffect<br>
 * <pre>
 * parents: 
 *     a:blip
 * </pre>
 */
final class GraysclAction extends ShowDrawingMLAction {

    public GraysclAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        BlipFormat blipFormat = getDrawingMLContext().blipFormat;
        if (blipFormat != null) {
            blipFormat.setGrayscale(true);
        }
    }
}
