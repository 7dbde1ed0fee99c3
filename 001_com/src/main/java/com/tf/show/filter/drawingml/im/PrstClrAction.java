/*
 * Converts a prstClr element's preset name into an RGB colour and stores it in the shared context,
 * either as the primary colour or, inside a duotone, as the second colour.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PresetColorConvertor;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * prstClr tag 에 대해 수행하는 action
 */
final class PrstClrAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     */
    public PrstClrAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {
        if (attributes.getValue("val") != null) {
            String preset = attributes.getValue("val");

            DrawingMLMSOColor color = new DrawingMLMSOColor(new Color(PresetColorConvertor.convert(preset)));

            DrawingMLContext context = getDrawingMLContext();
            String parentTag = getParentTag();

            // In a duotone the first colour child has already filled context.color, so a preset
            // arriving after that goes to secondeColor; in every other case it replaces
            // context.color.
            if (context.color != null && parentTag.equals("duotone")) {
                context.secondeColor = color;
            } else {
                context.color = color;
            }
        }
    }
}
