/*
 * Reads a snd element into a DrawingMLCTEmbeddedWAVAudioFile, filling in its embed reference, name
 * and builtIn flag from whichever attributes are present. The sound is then attached to the
 * hyperlink held in the shared DrawingMLContext.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEmbeddedWAVAudioFile;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ReferenceEmbeded;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SndAction extends ShowDrawingMLAction {

    public SndAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});

    }

    public final void start(String name, Attributes attrs) throws SAXException {

        DrawingMLCTEmbeddedWAVAudioFile sound = new DrawingMLCTEmbeddedWAVAudioFile();
        
        if (attrs.getValue("r:embed") != null) {
            // r:embed is passed to ReferenceEmbeded.parseReferenceEmbeded as written, which
            // converts it into the sound's rembed field.
            sound.rembed = ReferenceEmbeded.parseReferenceEmbeded(attrs.getValue("r:embed"));
        }
        // The name is copied as given; when absent, the field keeps its initial value.
        if (attrs.getValue("name") != null) {
            sound.name = attrs.getValue("name");
        }
        // builtIn is true only for "1" or "true", as decided by stringToBoolean.
        if (attrs.getValue("builtIn") != null) {
            sound.builtIn = stringToBoolean(attrs.getValue("builtIn"));
        }
        
        DrawingMLCTHyperlink hyperLink = getDrawingMLContext().hyperLink;
        // With no hyperlink in the context, the parsed sound is discarded.
        if (hyperLink != null) {
        	hyperLink.snd = sound;
        }
    }

}
