/*
 * Applies a fixed alpha modulation amount directly as the opacity of the fill being built, instead
 * of adding a colour operation.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateFixedEffect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class AlphaModFixAction extends ShowDrawingMLAction {

    public AlphaModFixAction(NewDrawingMLHandler _drawInfo) {
        super(_drawInfo);
    }

    @Override
    public final void start(String _uri, Attributes _attr) throws SAXException {

        DrawingMLCTAlphaModulateFixedEffect alphaModFixEf = new DrawingMLCTAlphaModulateFixedEffect();
        // A missing amt attribute falls back to the string "100000", which is parsed the same way
        // as a supplied value.
        if (_attr.getValue("amt") != null) {
            alphaModFixEf.amt = DrawingMLSTPositivePercentage.createObjectFromString(_attr
                    .getValue("amt"));
        } else {
            alphaModFixEf.amt = DrawingMLSTPositivePercentage.createObjectFromString("100000");
        }

        FillFormat fillFormat = getDrawingMLContext().fillFormat;
        // With no fill format in the context, the parsed amount is dropped and nothing changes.
        if (fillFormat != null) {
            fillFormat.setOpacity(alphaModFixEf.amt.value.getFloatValue());
        }
    }

}
