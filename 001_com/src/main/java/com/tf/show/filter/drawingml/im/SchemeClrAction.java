/*
 * Turns a schemeClr element into a DrawingMLMSOColor that holds the index of the ColorSchemeKey
 * named by val. The color is stored in the shared context as the current color, or as the second
 * color inside a duotone.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SchemeClrAction extends ShowDrawingMLAction {

    public SchemeClrAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});

    }

    public final void start(String name, Attributes attrs) throws SAXException {

        if (attrs.getValue("val") != null) {

	        ColorSchemeKey schemeKey = ColorSchemeKey.getKey(attrs.getValue("val"));
	
	        DrawingMLMSOColor schemeColor = new DrawingMLMSOColor(0);
	        // 8 = scheme color type
	        schemeColor.setType(8);
	        schemeColor.setValue(schemeKey.getIndex());
	
	        DrawingMLContext drawingMLContext = getDrawingMLContext();
	        String parentTag = getParentTag();
	        // Inside duotone, the first color fills color, so any later one finds color set and
	        // fills secondeColor instead.
	        if (drawingMLContext.color != null && parentTag.equals("duotone")) {
	        	drawingMLContext.secondeColor = schemeColor;
	        } else {
	        	drawingMLContext.color = schemeColor;
	        }
        }
    }

}
