/*
 * Maps the type, w and len attributes of a line end element onto arrow codes in the context's line
 * format. The element name passed in uri chooses the end: headEnd sets the start arrow, tailEnd
 * sets the end arrow, and any other name sets nothing.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.LineFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ArrowEndAction extends ShowDrawingMLAction {

    public ArrowEndAction(NewDrawingMLHandler info) {
        super(info);
    }

    @Override
    public final void start(String uri, Attributes attr) throws SAXException {

        // The same variable holds each attribute's code in turn. Null means the value was not
        // recognised, so nothing is written.
        Integer arrowSize = null;

        // The format is only dereferenced when a code is ready for headEnd or tailEnd.
        final LineFormat lf = getDrawingMLContext().lineFormat;


        // type, Arrow Type
        if (attr.getValue("type") != null) {
            // Because of the preset 0, an unknown type is stored as 0, the same as none. The other
            // types map as arrow 5, diamond 3, oval 4, stealth 2 and triangle 1.
            arrowSize = Integer.valueOf(0);
            String value = attr.getValue("type");
            if ("arrow".equals(value)) {
                arrowSize = Integer.valueOf(5);
            } else if ("diamond".equals(value)) {
                arrowSize = Integer.valueOf(3);
            } else if ("none".equals(value)) {
                arrowSize = Integer.valueOf(0);
            } else if ("oval".equals(value)) {
                arrowSize = Integer.valueOf(4);
            } else if ("stealth".equals(value)) {
                arrowSize = Integer.valueOf(2);
            } else if ("triangle".equals(value)) {
                arrowSize = Integer.valueOf(1);
            }

            if (arrowSize != null) {
                if (uri.equals("headEnd")) {
                    lf.setStartArrowHead(arrowSize);
                } else if (uri.equals("tailEnd")) {
                    lf.setEndArrowHead(arrowSize);
                }
            }
        }

        // w, Arrow Width (large, medium, small)
        if (attr.getValue("w") != null) {
            // Width and length reset to null first, so an unknown value is skipped instead of
            // reusing the type code. lg, med and sm map to 2, 1 and 0.
            arrowSize = null;
            String value = attr.getValue("w");
            if ("lg".equals(value)) {
                arrowSize = Integer.valueOf(2);
            } else if ("med".equals(value)) {
                arrowSize = Integer.valueOf(1);
            } else if ("sm".equals(value)) {
                arrowSize = Integer.valueOf(0);
            }

            if (arrowSize != null) {
                if (uri.equals("headEnd")) {
                    lf.setStartArrowWidth(arrowSize);
                } else if (uri.equals("tailEnd")) {
                    lf.setEndArrowWidth(arrowSize);
                }
            }
        }

        if (attr.getValue("len") != null) {
            arrowSize = null;
            String value = attr.getValue("len");
            if ("lg".equals(value)) {
                arrowSize = Integer.valueOf(2);
            } else if ("med".equals(value)) {
                arrowSize = Integer.valueOf(1);
            } else if ("sm".equals(value)) {
                arrowSize = Integer.valueOf(0);
            }

            if (arrowSize != null) {
                if (uri.equals("headEnd")) {
                    lf.setStartArrowLength(arrowSize);
                } else if (uri.equals("tailEnd")) {
                    lf.setEndArrowLength(arrowSize);
                }
            }
        }
    }
}
