package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;

/**
 * The font list of a presentation (record type 2005): one font entity atom (4023) per font, the
 * text attributes referring to fonts by their index here.
 */
public class FontCollection extends MContainer {

    /** The type of a font entity atom. */
    private static final int FONT_ENTITY_ATOM = 4023;

    /** The length of a font entity atom: a 32-character face name and four bytes of flags. */
    private static final int FONT_ENTITY_LENGTH = 68;

    public FontCollection(MHeader header) {
        super(header);
    }

    /** Returns the name of the font with the index, or null. */
    public String getFont(int index) {
        MRecord[] children = getChildren();
        if (children == null || index < 0 || index >= getChildCount()) {
            return null;
        }
        // The child position is the font index that text attributes use, which holds because
        // addFont appends at getChildCount.
        MRecord r = children[index];
        return r instanceof FontEntityAtom ? ((FontEntityAtom) r).fontName : null;
    }

    /** Returns the index of the font with the name (ignoring case), or -1. */
    public int getFontIndex(String fontName) {
        if (fontName == null) {
            return -1;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // getFont returns null for a child that is not a font, and equalsIgnoreCase(null) is
            // false, so such children are skipped.
            if (fontName.equalsIgnoreCase(getFont(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the font when it is not in the list yet and returns its index.
     */
    public int addFont(String fontName) {
        // fontName must not be null: getFontIndex returns -1 for null, and fontName.length() below
        // would then throw.
        int index = getFontIndex(fontName);
        if (index >= 0) {
            return index;
        }
        index = getChildCount();
        // index << 4 places the index above the low four bits, so index 3 gives 0x30.
        FontEntityAtom atom = new FontEntityAtom(new MHeader(index << 4, FONT_ENTITY_ATOM, FONT_ENTITY_LENGTH));
        // There is one entry per byte, 68 in all. Entries not set stay zero, which terminates the
        // name and leaves the four flag bytes zero.
        int[] data = new int[FONT_ENTITY_LENGTH];
        // The face name is kept as UTF-16LE, at most 31 characters and a terminating zero.
        int n = Math.min(fontName.length(), 31);
        // A 40-character name keeps its first 31 characters in bytes 0 to 61, and bytes 62 and 63
        // stay zero. fontName still holds the full name.
        for (int i = 0; i < n; i++) {
            char c = fontName.charAt(i);
            data[i * 2] = c & 0xFF;
            data[i * 2 + 1] = (c >> 8) & 0xFF;
        }
        atom.data = data;
        atom.fontName = fontName;
        addChild(atom);
        return index;
    }

    /** A copy with a copy of the header and of each font. */
    @Override
    public Object clone() {
        FontCollection copy = new FontCollection((MHeader) getHeader().clone());
        // the container's copy holds copies of the children
        MContainer children = (MContainer) super.clone();
        for (int i = 0; i < children.getChildCount(); i++) {
            copy.addChild(children.getChildren()[i]);
        }
        return copy;
    }
}
