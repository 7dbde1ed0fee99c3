package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleContext;

/**
 * Handles the satMod modifier of a table style color: the saturation of the color scaled, as a fraction of 1.
 */
final class SatModAction extends TableStyleColorModAction {

    public SatModAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    void apply(TableStyleContext context, int value) {
        // The value counts thousandths of a percent: satMod 120000 becomes 1.2, a factor above 1.
        context.setSatMod(value / 100000f);
    }
}
