package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.TableStyleContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the actions for the color modifiers of a table style (alpha, tint, shade, lum, lumMod,
 * satMod). A modifier of the cell fill color (tcStyle/fill/solidFill, directly or inside the
 * color element) is kept with the current part's context; the val attribute is in thousandths of
 * a percent (100000 is 100%). Modifiers of line, background and text colors are not kept.
 */
abstract class TableStyleColorModAction extends TableStyleTagActions {

    TableStyleColorModAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    /** Keeps the modifier value (val) with the context. */
    abstract void apply(TableStyleContext context, int value);

    @Override
    public final void start(Attributes attrs) throws SAXException {
        String val = attrs.getValue("val");
        // Modifiers without a value, or outside a cell fill color, are dropped without a log
        // entry.
        if (val == null || !isCellFillColor()) {
            return;
        }
        int value;
        try {
            value = Integer.parseInt(val);
        } catch (NumberFormatException e) {
            // A val that is not an integer is logged with its element path and dropped.
            display();
            return;
        }
        TableStyleContext context = reader.getTableStyleContext();
        // Without a current context the value is dropped.
        if (context != null) {
            apply(context, value);
        }
    }

    /**
     * Whether this modifier belongs to the fill color of the cells of a part.
     */
    private boolean isCellFillColor() {
        // Accepted chains are e.g. tcStyle/fill/solidFill/schemeClr/tint or
        // tcStyle/fill/solidFill/tint; the test is on the name suffix, so any element ending in
        // Clr may stand between.
        TableStyleTagActions fill = parent;
        // The color element itself (schemeClr, prstClr, scrgbClr) may stand between.
        if (fill != null && fill.localName.endsWith("Clr")) {
            fill = fill.parent;
        }
        return fill != null && fill.localName.equals("solidFill")
                && fill.parent != null && fill.parent.localName.equals("fill")
                && fill.parent.parent != null && fill.parent.parent.localName.equals("tcStyle");
    }
}
