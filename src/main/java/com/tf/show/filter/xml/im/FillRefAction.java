package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a fillRef element of a table style: the fill is the theme's fill style with the index
 * idx. Under tcStyle it is the fill of the current part's cells, under tblBg the table's
 * background. The color inside only recolors the theme fill and is not kept.
 */
final class FillRefAction extends TableStyleTagActions {

    public FillRefAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {
        String value = attrs.getValue("idx");
        if (value == null) {
            // A missing idx is skipped silently, while a malformed one below calls display.
            return;
        }
        int index;
        try {
            index = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            display();
            return;
        }

        // The parent element decides where the index goes: a cell part or the table background.
        if (parent.localName.equals("tcStyle")) {
            TableStyleContext context = reader.getTableStyleContext();
            // With no current part context, the index is dropped.
            if (context != null) {
                context.setFillRef(index);
            }
        } else if (parent.localName.equals("tblBg")) {
            reader.getTableStyle().setBackgroundFillRef(index);
        } else {
            // Under any other parent, the index is not stored.
            display();
        }
    }
}
