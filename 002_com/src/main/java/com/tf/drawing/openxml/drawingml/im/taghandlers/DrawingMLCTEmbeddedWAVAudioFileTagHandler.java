/*
 * Builds a DrawingMLCTEmbeddedWAVAudioFile from an element's attributes in start. It parses the
 * "r:embed" relationship reference through ReferenceEmbeded, copies the "name" string, and
 * converts "builtIn" with stringToBoolean.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEmbeddedWAVAudioFile;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ReferenceEmbeded;

import org.xml.sax.Attributes;

public final class DrawingMLCTEmbeddedWAVAudioFileTagHandler extends DrawingMLTagHandler<DrawingMLCTEmbeddedWAVAudioFile> {

    public DrawingMLCTEmbeddedWAVAudioFileTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#start(java.lang.String, org.xml.sax.Attributes)
     */
    public final void start(String name, Attributes attributes) {
        super.start(name, attributes);
        
        object = new DrawingMLCTEmbeddedWAVAudioFile();
        
        // Each attribute is applied only when present, so a missing one leaves the matching field
        // as the new model object initialised it.
        if (attributes.getValue("r:embed") != null) {
            object.rembed = ReferenceEmbeded.parseReferenceEmbeded(attributes.getValue("r:embed") );
        }
        
        if (attributes.getValue("name") != null) {
            object.name = attributes.getValue("name");
        }
        
        if (attributes.getValue("builtIn") != null) {
            object.builtIn = stringToBoolean(attributes.getValue("builtIn"));
        }
    }
}
