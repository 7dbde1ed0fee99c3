package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleContext;

/**
 * Handles the lumMod modifier of a table style color: the luminance of the color scaled, as a fraction of 1.
 */
final class LumModAction extends TableStyleColorModAction {

    public LumModAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    void apply(TableStyleContext context, int value) {
        // The value counts thousandths of a percent, so lumMod 75000 becomes a factor of 0.75.
        context.setLumMod(value / 100000f);
    }
}
