/*
 * Parses the optional l, t, r and b percentages of a gradient path's fill-to rectangle. When a
 * gradient is being built in the shared context, the rectangle is converted to ratio bounds and
 * stored as that gradient's fill-to rectangle.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFilterUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:fillToRect<br>
 * CT_RelativeRect<br>
 * <pre>
 * parents: 
 *     a:path
 * </pre>
 */
final class FillToRectAction extends ShowDrawingMLAction {

    public FillToRectAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // Absent sides keep the new rectangle's defaults, and present values are parsed as
        // DrawingML percentages.
        DrawingMLCTRelativeRect rRect = new DrawingMLCTRelativeRect();

        if (attrs.getValue("l") != null) {
            rRect.l = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("l"));
        }
        if (attrs.getValue("t") != null) {
            rRect.t = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("t"));
        }
        if (attrs.getValue("r") != null) {
            rRect.r = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("r"));
        }
        if (attrs.getValue("b") != null) {
            rRect.b = DrawingMLSTPercentage.createObjectFromString(attrs.getValue("b"));
        }

        GradientProperty gradientProperty = getDrawingMLContext().gradientProperty;
        // Without a gradient in progress, which the gradient fill action's start sets up, the
        // parsed rectangle is discarded.
        if (gradientProperty != null) {
            gradientProperty.fillToRect = DrawingMLFilterUtil.getRatioBoundsForGradation(rRect);
        }
    }
}
