/*
 * Converts a system color name to an RGB value. The value is stored as the context's current
 * color, or as the second color when a duotone already holds a first one.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.SystemColorConvertor;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SysClrAction extends ShowDrawingMLAction {

    public SysClrAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        if (atts.getValue("val") != null) {

            int color;
            String val = atts.getValue("val");
            // Unlike the hex color path, the converted value is used as it is, with no red and
            // blue swap; java.awt.Color takes its low 24 bits as RGB and makes the color opaque.
            color = SystemColorConvertor.convert(val);

            DrawingMLMSOColor msocolor = new DrawingMLMSOColor(new MSOColor(new Color(color)));
            DrawingMLContext context = getDrawingMLContext();
            String name = getParentTag();
            if (context.color != null && name.equals("duotone")) {
                context.secondeColor = msocolor;
            } else {
                context.color = msocolor;
            }
        }
    }
}
