/*
 * Fills the shared gradient property with a linear gradient's angle and scaled flag from a
 * DrawingML lin element.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class LinAction extends ShowDrawingMLAction {

    public LinAction(final NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {
        GradientProperty gradPro = this.getDrawingMLContext().gradientProperty;

        if (atts.getValue("ang") != null) {
            // The angle is stored in degrees; in DrawingML's 60000ths of a degree, ang="5400000"
            // becomes 90.
            gradPro.angle = DrawingMLSTPositiveFixedAngle.createObjectFromString(
                    atts.getValue("ang")).value.getValueInDegree();
        }
        if (atts.getValue("scaled") != null) {
            gradPro.scaled = this.stringToBoolean(atts.getValue("scaled"));
        }
    }
}
