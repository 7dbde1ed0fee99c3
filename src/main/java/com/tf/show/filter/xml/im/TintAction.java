package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleContext;

/**
 * Handles the tint modifier of a table style color: the color lightened towards white, as a fraction of 1.
 */
final class TintAction extends TableStyleColorModAction {

    public TintAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    void apply(TableStyleContext context, int value) {
        // Float division: 75000 gives 0.75, where integer division would give 0.
        context.setTint(value / 100000f);
    }
}
