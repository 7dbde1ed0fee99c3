/*
 * Reads a DrawingML point spacing value and converts it to a negated integer. It stores the result
 * as line spacing, space before or space after on the context's paragraph properties, depending on
 * the parent tag.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextSpacingPoint;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SpcPtsAction extends ShowDrawingMLAction {

    public SpcPtsAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        if (atts.getValue("val") != null) {
            SimpleAttributeSet attrs = getDrawingMLContext().paragraphProperties;
            DrawingMLSTTextSpacingPoint point = DrawingMLSTTextSpacingPoint.createObjectFromString(atts.getValue("val"));
            // val is divided by 100, so 1250 becomes 12.5 points.
            float pts = point.value.intValue() / 100f;
            // Points are rounded before being scaled by 8, so 12.5 rounds to 13 and gives 104,
            // which the next step turns into -104.
            int spacing = Math.round(pts) * 8;
            // negative values mark absolute point spacing
            spacing = -spacing;

            String tagName = getParentTag();
            if (tagName.equals("lnSpc")) {
                ShowStyleConstants.setLineSpacing(attrs, spacing);
            } else if (tagName.equals("spcBef")) {
                ShowStyleConstants.setSpaceAbove(attrs, spacing);
            } else if (tagName.equals("spcAft")) {
                ShowStyleConstants.setSpaceBelow(attrs, spacing);
            }
        }
    }
}
