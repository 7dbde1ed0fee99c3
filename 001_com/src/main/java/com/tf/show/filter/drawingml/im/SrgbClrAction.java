/*
 * Parses a hex RGB value, reorders its bytes and wraps the result in a color object. That object
 * becomes the context's current color, or its second color inside a duotone that already has a
 * first one.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SrgbClrAction extends ShowDrawingMLAction {

    public SrgbClrAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        if (atts.getValue("val") != null) {
            int color;
            DrawingMLSTHexBinary3 rgbcolor = DrawingMLSTHexBinary3.createObjectFromString(atts.getValue("val"));
            // For example, 0x112233 becomes 0x332211 after the next step, with green left in
            // place.
            color = rgbcolor.value.getInteger();
            // swap red and blue bytes (RGB -> BGR)
            color = (color & 0x0000ff) << 16 | (color & 0xff0000) >> 16 | (color & 0x00ff00);

            DrawingMLMSOColor msocolor = new DrawingMLMSOColor(color);
            DrawingMLContext context = getDrawingMLContext();
            String name = getParentTag();
            // Inside duotone the first color lands in color and any later one in secondeColor,
            // because color is then non-null.
            if (context.color != null && name.equals("duotone")) {
                context.secondeColor = msocolor;
            } else {
                context.color = msocolor;
            }
        }
    }
}
