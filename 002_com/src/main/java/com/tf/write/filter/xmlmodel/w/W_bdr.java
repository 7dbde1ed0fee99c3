/*
 * A border side built on BorderSide with the name "bdr". Export is left entirely to the base
 * class. clone creates a new W_bdr, copies val, size, color and space through setters, and copies
 * frame and shadow fields directly.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;

import java.io.IOException;

public final class W_bdr extends BorderSide {
    public W_bdr() {
        super("bdr");
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws IOException {
        super.exportXML(document, serializer);
    }

    public final Object clone() {
        // Creating the copy through the W_bdr constructor carries the "bdr" name over without
        // copying it.
        W_bdr newBorder = new W_bdr();
        newBorder.set_val(_val);
        newBorder.set_sz(_sz);
        newBorder.set_color(_color);
        newBorder._frame = _frame;
        newBorder._shadow = _shadow;
        newBorder.set_space(_space);
        return newBorder;
    }
}
