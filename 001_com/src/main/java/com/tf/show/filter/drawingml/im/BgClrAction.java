/*
 * Stores the colour left in the context at element end as the fill's second colour.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.FillFormat;

import org.xml.sax.SAXException;

final class BgClrAction extends ShowDrawingMLAction {

    public BgClrAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);
    }

    @Override
    public final void end(String uri) throws SAXException {
        FillFormat fillFormat = getDrawingMLContext().fillFormat;
        fillFormat.setSecondColor(getDrawingMLContext().color);
        // Alpha is divided by 255.0, so 255 gives 1.0 and 51 gives 0.2. Clearing color keeps it
        // from reaching the next colour element.
        fillFormat.setSecondOpacity(getDrawingMLContext().getResultAlpha() / 255.0);
        getDrawingMLContext().color = null;
    }

}
