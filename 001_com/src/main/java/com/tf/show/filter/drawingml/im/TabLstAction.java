/*
 * Groups tab stops: start gives the shared context a new empty list and child tab elements append
 * to it. end wraps the list in a TabSet on the current paragraph properties.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TabLstAction extends ShowDrawingMLAction {

    public TabLstAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        getDrawingMLContext().tabSet = new ArrayList<TabStop>();
    }

    @Override
    public final void end(String uri) throws SAXException {

        ArrayList<TabStop> tabSet = getDrawingMLContext().tabSet;
        // An empty list still sets a TabSet.
        ShowStyleConstants.setTabSet(getDrawingMLContext().paragraphProperties, new TabSet(tabSet));
    }
}
