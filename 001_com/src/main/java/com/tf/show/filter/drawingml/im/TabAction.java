/*
 * Turns one tab stop element into a TabStop with a converted position and an alignment code. The
 * stop is appended to the tab list in the shared context.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.TabStop;
import com.tf.show.util.UnitConverter;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TabAction extends ShowDrawingMLAction {

    public TabAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        // alignment: 0 left, 1 right, 2 center, 3 decimal
        int position = 0;
        // A missing pos leaves the stop at 0, and a missing or unknown algn keeps alignment 0.
        float pos = 0;

        if (atts.getValue("pos") != null) {
            String posText = atts.getValue("pos");
            // pos must be an integer string, or parseInt throws NumberFormatException.
            int ema = Integer.parseInt(posText);
            pos = UnitConverter.convert(ema, 3, 2);
        }
        
        if (atts.getValue("algn") != null) {
            String algn = atts.getValue("algn");
            if (algn != null) {
                if (algn.equals("ctr")) {
                    position = 2;
                } else if (algn.equals("l")) {
                    position = 0;
                } else if (algn.equals("r")) {
                    position = 1;
                } else if (algn.equals("dec")) {
                    position = 3;
                }
            }
        }
        
        // The list is created by TabLstAction.start, so tab stops must appear inside a tab list.
        ArrayList<TabStop> tabStops = getDrawingMLContext().tabSet;
        tabStops.add(new TabStop(pos, position));
    }
}
