/*
 * Builds a relative rectangle from the optional l, t, r and b percentage attributes of a fill
 * rectangle element. It then installs that rectangle, wrapped in new stretch info, on the fill
 * format held in the shared context.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:fillRect<br>
 * CT_RelativeRect<br>
 * <pre>
 * parents: 
 *     a:stretch
 * </pre>
 */
final class FillRectAction extends ShowDrawingMLAction {

    public FillRectAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // Sides whose attribute is absent keep the new rectangle's defaults, and each value that
        // is present is parsed as a DrawingML percentage.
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
        
        FillFormat fillFormat = getDrawingMLContext().fillFormat;
        // A new stretch info object is made on each call and handed to the fill format holding
        // only this rectangle.
        DrawingMLCTStretchInfoProperties srtechInfo = new DrawingMLCTStretchInfoProperties();
        srtechInfo.fillRect = rRect;
        fillFormat.setStrechInfo(srtechInfo);
    }
}
