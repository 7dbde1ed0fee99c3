package com.tf.write.model.properties;

import com.tf.write.model.struct.Font;
import com.tf.write.model.struct.RFonts;

import java.util.ArrayList;

/**
 * The font table of a document and its default run fonts.
 */
public final class Fonts {

    private final ArrayList<Font> fonts = new ArrayList<Font>();

    private RFonts defaultFonts = new RFonts();

    public final void addFont(Font font) {
        fonts.add(font);
    }

    /** The fonts in the order they were added; the list itself, not a copy. */
    public final ArrayList<Font> getFonts() {
        return fonts;
    }

    public final Font[] getFontsArray() {
        // A new array on every call; changing it does not touch the table.
        return fonts.toArray(new Font[fonts.size()]);
    }

    /** The fonts a run takes when it names none. */
    public final RFonts getDefaultFonts() {
        return defaultFonts;
    }

    public final void setDefaultFonts(RFonts defaultFonts) {
        // Stored as given; null is not checked.
        this.defaultFonts = defaultFonts;
    }
}
