/*
 * Copies the pattern's foreground color and its alpha, which child color elements collected in the
 * shared DrawingML context, into the current fill format when the element closes, then clears the
 * context color.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.FillFormat;

import org.xml.sax.SAXException;

/**
 * a:fgClr<br>
 * CT_Color<br>
 * <pre>
 * parents: 
 *     a:pattFill
 * </pre>
 */
final class FgClrAction extends ShowDrawingMLAction {

    public FgClrAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }
    
    @Override
    public final void end(String name) throws SAXException {
        FillFormat fillFormat = getDrawingMLContext().fillFormat;
        fillFormat.setColor(getDrawingMLContext().color);
        // Dividing by 255.0 turns a result alpha of 255 into opacity 1.0 and 128 into about 0.502.
        fillFormat.setOpacity(getDrawingMLContext().getResultAlpha() / 255.);
        getDrawingMLContext().color = null;
    }
}
