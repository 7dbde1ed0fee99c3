/*
 * Maps the val attribute of a prstDash element to an integer dash style and writes it into the
 * line format held by the shared context.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.LineFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * prstDash tag 에 대해 수행하는 action
 */
final class PrstDashAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     */
    public PrstDashAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    @Override
    public final void start(String rawName, Attributes attributes) throws SAXException {
        if (attributes.getValue("val") != null) {
            String value = attributes.getValue("val");
            // The context's line format is used directly and must be non-null by the time this
            // element is handled.
            LineFormat lineFormat = getDrawingMLContext().lineFormat;
            // Each recognised name maps to a fixed code from 0 for solid up to 10 for
            // lgDashDotDot; for example val="dash" sets 6. An unrecognised name, or a missing val,
            // leaves the dash style untouched.
            if ("solid".equals(value)) {
                lineFormat.setDashStyle(0);
            } else if ("sysDash".equals(value)) {
                lineFormat.setDashStyle(1);
            } else if ("sysDot".equals(value)) {
                lineFormat.setDashStyle(2);
            } else if ("sysDashDot".equals(value)) {
                lineFormat.setDashStyle(3);
            } else if ("sysDashDotDot".equals(value)) {
                lineFormat.setDashStyle(4);
            } else if ("dot".equals(value)) {
                lineFormat.setDashStyle(5);
            } else if ("dash".equals(value)) {
                lineFormat.setDashStyle(6);
            } else if ("lgDash".equals(value)) {
                lineFormat.setDashStyle(7);
            } else if ("dashDot".equals(value)) {
                lineFormat.setDashStyle(8);
            } else if ("lgDashDot".equals(value)) {
                lineFormat.setDashStyle(9);
            } else if ("lgDashDotDot".equals(value)) {
                lineFormat.setDashStyle(10);
            }
        }
    }
}
