package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleContext;

/**
 * Handles the alpha modifier of a table style color: the opacity of the color; kept on the 0..255 scale.
 */
final class AlphaAction extends TableStyleColorModAction {

    public AlphaAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    void apply(TableStyleContext context, int value) {
        // The value is in thousandths of a percent; 50000 * 255 / 100000 = 127, with the fraction
        // dropped.
        context.setAlpha(value * 255 / 100000);
    }
}
