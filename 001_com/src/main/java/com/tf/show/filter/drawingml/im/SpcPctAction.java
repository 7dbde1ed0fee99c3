/*
 * Reads a DrawingML percentage spacing value and stores it on the paragraph properties in the
 * shared context. The enclosing tag decides whether it becomes line spacing, space before or space
 * after. Nothing is written when val is absent or when the parent is any other tag.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextSpacingPercent;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SpcPctAction extends ShowDrawingMLAction {

    public SpcPctAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        if (atts.getValue("val") != null) {
            SimpleAttributeSet attrs = getDrawingMLContext().paragraphProperties;
            DrawingMLSTTextSpacingPercent percent = DrawingMLSTTextSpacingPercent.createObjectFromString(atts.getValue("val"));
            // value is in thousandths of a percent
            int result = percent.value.getValue().intValue() / 1000;

            String tagName = getParentTag();
            if (tagName.equals("lnSpc")) {
                ShowStyleConstants.setLineSpacing(attrs, result);
            } else if (tagName.equals("spcBef")) {
                ShowStyleConstants.setSpaceAbove(attrs, result);
            } else if (tagName.equals("spcAft")) {
                ShowStyleConstants.setSpaceBelow(attrs, result);
            }
        }
    }
}
