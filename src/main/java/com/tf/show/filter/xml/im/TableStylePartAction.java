package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.template.TemporaryTableStyle;
import com.tf.show.doc.text.MasterStyleContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the actions for the parts of a table style (wholeTbl, band1H, firstRow, nwCell...).
 * At the start the part becomes the reader's current style element, with an empty context of its
 * own in the style being read; what the file gives for the part replaces the defaults of a new
 * style, except the text style, which the font style read for the part later replaces. At the end
 * no part is current any more.
 */
abstract class TableStylePartAction extends TableStyleTagActions {

    private final TableStyleElement styleElement;

    TableStylePartAction(String localName, TableStyleTagActions parent, TableStyleReader reader,
            TableStyleElement styleElement) {
        super(localName, parent, reader);
        this.styleElement = styleElement;
    }

    @Override
    public void start(Attributes attrs) throws SAXException {
        TemporaryTableStyle tableStyle = reader.getTableStyle();
        // A style that is not read (built-in or without styleId) has no temporary style; the part
        // is logged and never becomes current.
        if (tableStyle == null) {
            display();
            return;
        }

        TableStyleContext context = tableStyle.getTableStyleContext(styleElement);
        if (context == null) {
            tableStyle.putTableStyleContext(styleElement, new TableStyleContext());
        } else {
            MasterStyleContext textStyle = context.getTextStyle();
            context.clear();
            context.setTextStyle(textStyle);
        }
        // Set last, after the context is in place.
        reader.setStyleElement(styleElement);
    }

    @Override
    public void end() throws SAXException {
        reader.setStyleElement(null);
    }
}
