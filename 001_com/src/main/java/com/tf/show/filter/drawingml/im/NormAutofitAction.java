/*
 * Marks the current text body as normal autofit by storing 1 in the shared text format, where
 * noAutofit stores 0.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextNormalAutofit;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontScalePercent;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextSpacingPercent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class NormAutofitAction extends ShowDrawingMLAction {

    public NormAutofitAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[] {});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        DrawingMLCTTextNormalAutofit textNormalAutofit = new DrawingMLCTTextNormalAutofit();

        // fontScale and lnSpcReduction, when present, are parsed through their DrawingML percent
        // types into a new DrawingMLCTTextNormalAutofit. The autofit mode is set to 1 whether or
        // not either attribute appears.
        if (attrs.getValue("fontScale") != null) {
            textNormalAutofit.fontScale = DrawingMLSTTextFontScalePercent
                    .createObjectFromString(attrs.getValue("fontScale"));
        }

        if (attrs.getValue("lnSpcReduction") != null) {
            textNormalAutofit.lnSpcReduction = DrawingMLSTTextSpacingPercent
                    .createObjectFromString(attrs.getValue("lnSpcReduction"));
        }

        getDrawingMLContext().textFormat.setAutoFit(1);
    }
}
