package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleContext;

/**
 * Handles the lum modifier of a table style color: the luminance of the color, as a fraction of 1.
 */
final class LumAction extends TableStyleColorModAction {

    public LumAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    void apply(TableStyleContext context, int value) {
        // The value counts thousandths of a percent: 100000 gives 1.0, 75000 gives 0.75.
        context.setLum(value / 100000f);
    }
}
