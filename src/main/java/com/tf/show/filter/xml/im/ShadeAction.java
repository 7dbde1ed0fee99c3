package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleContext;

/**
 * Handles the shade modifier of a table style color: the color darkened towards black, as a fraction of 1.
 */
final class ShadeAction extends TableStyleColorModAction {

    public ShadeAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    void apply(TableStyleContext context, int value) {
        // The value counts thousandths of a percent: shade 50000 becomes 0.5, 100000 becomes 1.
        context.setShade(value / 100000f);
    }
}
