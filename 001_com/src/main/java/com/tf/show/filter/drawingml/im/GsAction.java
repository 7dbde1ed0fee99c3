/*
 * Reads one gradient stop. Start records the stop's position percentage. End takes the color that
 * child color elements collected, merges it with its alpha, and appends it at that position to the
 * gradient's stop list, then clears the context color.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:gs<br>
 * CT_GradientStop<br>
 * <pre>
 * parents: 
 *     a:gsLst
 * </pre>
 */
final class GsAction extends ShowDrawingMLAction {
    /**
     * Holds the position from the last pos attribute read, from the start of an element to its
     * end.
     */
    float pos = 0;

    public GsAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        if (attrs.getValue("pos") != null) {
            pos = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("pos")).getFloatValue();
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        DrawingMLMSOColor color = getDrawingMLContext().color;
        if (color != null) {
            // A stop without a color, or a gradient without a stop list, adds nothing.
            List colorList = getDrawingMLContext().gradientProperty.colorList;
            if (colorList != null) {
                colorList.add(new GradientColorElement(getDrawingMLContext().getAlphaMergedColor(color), pos));
            }
        }
        getDrawingMLContext().color = null;
    }
}
