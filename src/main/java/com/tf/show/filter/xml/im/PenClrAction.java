package com.tf.show.filter.xml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.show.doc.SlideShowSettings;
import com.tf.show.filter.drawingml.im.DrawingMLContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the penClr element of showPr: the color of the pen in the slide show. The color element
 * inside is read by the DrawingML handler into the shared context, from where it is taken at the
 * end of this element.
 */
final class PenClrAction extends PptxTagAction {

    PenClrAction(PresentationMLHandler handler) {
        super(handler, new String[] {"showPr"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // A color left over from an earlier element must not be taken for the pen.
        DrawingMLContext context = pHandler.getDrawingMLContext();
        if (context != null) {
            context.color = null;
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        DrawingMLContext context = pHandler.getDrawingMLContext();
        SlideShowSettings settings = pHandler.getCurrentSlideShowSettings();
        // Without a color read inside the element, the pen keeps its default.
        if (context != null && context.color != null) {
            DrawingMLMSOColor color = context.color;
            // Outside an open showPr the color is dropped, but it is still cleared below so it
            // cannot leak.
            if (settings != null) {
                settings.set(SlideShowSettings.Key.PEN_COLOR, color);
            }
            // The color is used up, so a later element does not pick it up again.
            context.color = null;
        }
    }
}
