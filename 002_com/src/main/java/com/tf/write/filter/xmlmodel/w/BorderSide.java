/*
 * Holds the settings of one border side (a style index, a size, a color, a spacing value and
 * shadow and frame flags) and writes them as one XML element named "w:" plus the side name given
 * at construction. A static table, filled on first use, maps style names to integer indexes.
 * getStyleIndex() and getStyleName() read that table in both directions, and both call
 * _initStyleTbl() first, so the table is always filled before it is read. exportXML() writes the
 * element and uses writeProperties() for the attributes, and writeProperties() turns _val back
 * into a name through getStyleName(). toString() builds a debug text from its own switch of names,
 * which has to stay paired with the table entry by entry.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.model.struct.AutoableColor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Held data for a border side, written as the element named by the side (w:top, w:bdr...).
 */
public class BorderSide implements IXMLExporter, Cloneable {
    /**
     * Side name given at construction. equals() compares it ignoring case, so "Top" and "top"
     * count as the same side.
     */
    protected String __side;

    /**
     * A null side name is rejected here, so __side is never null afterwards; equals() relies on
     * that when it compares side names.
     */
    public BorderSide(String value) throws IllegalArgumentException {
        // Only null is rejected. Any other string, including one that is not a known side name, is
        // stored as given and later becomes part of the element name in exportXML().
        if (value == null) {
            throw new IllegalArgumentException("the argument is null...");
        }

        // The name is kept exactly as passed, with no case change. A side built with "Top" is
        // therefore written as w:Top, yet it still equals a side built with "top", because
        // equals() ignores case.
        __side = value;
    }

    /**
     * static table of border line styles
     */
    private static HashMap<String, Integer> __styles = null;

    /**
     * return the border style index. -1 if there is no matched style.
     */
    public static final int getStyleIndex(String style) {
        // Runs first on every call so the lookup never sees an empty table. Keys are stored in
        // lower case with hyphens, and HashMap.get is case-sensitive: "double" gives 3, while
        // "Double" or "DOUBLE" finds no key and gives -1. A null style also gives -1, since no
        // null key is ever stored.
        _initStyleTbl();
        // _initStyleTbl() has just returned, and it assigns the table on its first run, so this
        // test passes on every call after that.
        if (__styles != null) {
            // A style name that is not in the table gives null here and falls through to the -1
            // result.
            Integer Idx = __styles.get(style);
            if (Idx != null)
                return Idx.intValue();
        }
        // -1 can never be confused with a real entry, because every stored index is 0 or greater,
        // and "nil" is far above the normal range.
        return -1;
    }

    /**
     * Synchronized on the class, so the table is filled by exactly one thread. Callers that reach
     * the lookup after this returns see the complete map. The table is assigned before it is
     * filled, but only code inside this lock and getStyleIndex() read it, and getStyleIndex()
     * always calls here first.
     */
    private static final synchronized void _initStyleTbl() {
        // Only the first call finds the field null and builds the table. Every later call skips
        // the whole block, but it still takes the class lock each time, so getStyleIndex() and
        // getStyleName() both pay for a lock on every lookup.
        if (__styles == null) {
            // Because the method is synchronized, this test always runs under the same lock as the
            // one above it.
            if (__styles == null) {
                // Initial capacity 191, with 191 entries stored below. With HashMap's default load
                // factor of 0.75, the map grows once while it is being filled.
                __styles = new HashMap<String, Integer>(191);
                // Index values are consecutive from 0x0 to 0xbd, with no gaps. Inserting a style
                // in the middle would shift the meaning of every later index, both here and in
                // toString().
                __styles.put("none", new Integer(0x0));
                // The ordinary line styles start here and use the first indexes, from 0x1 up to
                // 0x19.
                __styles.put("single", new Integer(0x1));
                __styles.put("thick", new Integer(0x2));
                __styles.put("double", new Integer(0x3));
                __styles.put("dotted", new Integer(0x4));
                __styles.put("dashed", new Integer(0x5));
                __styles.put("dot-dash", new Integer(0x6));
                __styles.put("dot-dot-dash", new Integer(0x7));
                __styles.put("triple", new Integer(0x8));
                __styles.put("thin-thick-small-gap", new Integer(0x9));
                __styles.put("thick-thin-small-gap", new Integer(0xa));
                __styles.put("thin-thick-thin-small-gap", new Integer(0xb));
                __styles.put("thin-thick-medium-gap", new Integer(0xc));
                __styles.put("thick-thin-medium-gap", new Integer(0xd));
                __styles.put("thin-thick-thin-medium-gap", new Integer(0xe));
                __styles.put("thin-thick-large-gap", new Integer(0xf));
                __styles.put("thick-thin-large-gap", new Integer(0x10));
                __styles.put("thin-thick-thin-large-gap", new Integer(0x11));
                // "wave" is index 0x12, which is 18 in decimal. Whatever index is stored here is
                // the value _val must hold for writeProperties() to write "wave".
                __styles.put("wave", new Integer(0x12));
                __styles.put("double-wave", new Integer(0x13));
                __styles.put("dash-small-gap", new Integer(0x14));
                __styles.put("dash-dot-stroked", new Integer(0x15));
                __styles.put("three-d-emboss", new Integer(0x16));
                __styles.put("three-d-engrave", new Integer(0x17));
                __styles.put("outset", new Integer(0x18));
                __styles.put("inset", new Integer(0x19));
                // "apples" at 0x1a (26) is the first entry that isGraphicalBorder() counts. Every
                // entry from here to "zig-zag-stitch" falls inside that method's range.
                __styles.put("apples", new Integer(0x1a));
                __styles.put("arched-scallops", new Integer(0x1b));
                __styles.put("baby-pacifier", new Integer(0x1c));
                __styles.put("baby-rattle", new Integer(0x1d));
                __styles.put("balloons-3-colors", new Integer(0x1e));
                __styles.put("balloons-hot-air", new Integer(0x1f));
                __styles.put("basic-black-dashes", new Integer(0x20));
                __styles.put("basic-black-dots", new Integer(0x21));
                __styles.put("basic-black-squares", new Integer(0x22));
                __styles.put("basic-thin-lines", new Integer(0x23));
                __styles.put("basic-white-dashes", new Integer(0x24));
                __styles.put("basic-white-dots", new Integer(0x25));
                __styles.put("basic-white-squares", new Integer(0x26));
                __styles.put("basic-wide-inline", new Integer(0x27));
                __styles.put("basic-wide-midline", new Integer(0x28));
                __styles.put("basic-wide-outline", new Integer(0x29));
                __styles.put("bats", new Integer(0x2a));
                __styles.put("birds", new Integer(0x2b));
                __styles.put("birds-flight", new Integer(0x2c));
                __styles.put("cabins", new Integer(0x2d));
                __styles.put("cake-slice", new Integer(0x2e));
                __styles.put("candy-corn", new Integer(0x2f));
                __styles.put("celtic-knotwork", new Integer(0x30));
                __styles.put("certificate-banner", new Integer(0x31));
                __styles.put("chain-link", new Integer(0x32));
                __styles.put("champagne-bottle", new Integer(0x33));
                __styles.put("checked-bar-black", new Integer(0x34));
                __styles.put("checked-bar-color", new Integer(0x35));
                __styles.put("checkered", new Integer(0x36));
                __styles.put("christmas-tree", new Integer(0x37));
                __styles.put("circles-lines", new Integer(0x38));
                __styles.put("circles-rectangles", new Integer(0x39));
                __styles.put("classical-wave", new Integer(0x3a));
                __styles.put("clocks", new Integer(0x3b));
                __styles.put("compass", new Integer(0x3c));
                __styles.put("confetti", new Integer(0x3d));
                __styles.put("confetti-grays", new Integer(0x3e));
                __styles.put("confetti-outline", new Integer(0x3f));
                __styles.put("confetti-streamers", new Integer(0x40));
                __styles.put("confetti-white", new Integer(0x41));
                __styles.put("corner-triangles", new Integer(0x42));
                __styles.put("coupon-cutout-dashes", new Integer(0x43));
                __styles.put("coupon-cutout-dots", new Integer(0x44));
                __styles.put("crazy-maze", new Integer(0x45));
                __styles.put("creatures-butterfly", new Integer(0x46));
                __styles.put("creatures-fish", new Integer(0x47));
                __styles.put("creatures-insects", new Integer(0x48));
                __styles.put("creatures-lady-bug", new Integer(0x49));
                __styles.put("cross-stitch", new Integer(0x4a));
                __styles.put("cup", new Integer(0x4b));
                __styles.put("deco-arch", new Integer(0x4c));
                __styles.put("deco-arch-color", new Integer(0x4d));
                __styles.put("deco-blocks", new Integer(0x4e));
                __styles.put("diamonds-gray", new Integer(0x4f));
                __styles.put("double-d", new Integer(0x50));
                __styles.put("double-diamonds", new Integer(0x51));
                __styles.put("earth-1", new Integer(0x52));
                __styles.put("earth-2", new Integer(0x53));
                __styles.put("eclipsing-squares-1", new Integer(0x54));
                __styles.put("eclipsing-squares-2", new Integer(0x55));
                __styles.put("eggs-black", new Integer(0x56));
                __styles.put("fans", new Integer(0x57));
                __styles.put("film", new Integer(0x58));
                __styles.put("firecrackers", new Integer(0x59));
                __styles.put("flowers-block-print", new Integer(0x5a));
                __styles.put("flowers-daisies", new Integer(0x5b));
                __styles.put("flowers-modern-1", new Integer(0x5c));
                __styles.put("flowers-modern-2", new Integer(0x5d));
                __styles.put("flowers-pansy", new Integer(0x5e));
                __styles.put("flowers-red-rose", new Integer(0x5f));
                __styles.put("flowers-roses", new Integer(0x60));
                __styles.put("flowers-teacup", new Integer(0x61));
                __styles.put("flowers-tiny", new Integer(0x62));
                __styles.put("gems", new Integer(0x63));
                __styles.put("gingerbread-man", new Integer(0x64));
                __styles.put("gradient", new Integer(0x65));
                __styles.put("handmade-1", new Integer(0x66));
                __styles.put("handmade-2", new Integer(0x67));
                __styles.put("heart-balloon", new Integer(0x68));
                __styles.put("heart-gray", new Integer(0x69));
                __styles.put("hearts", new Integer(0x6a));
                __styles.put("heebie-jeebies", new Integer(0x6b));
                __styles.put("holly", new Integer(0x6c));
                __styles.put("house-funky", new Integer(0x6d));
                __styles.put("hypnotic", new Integer(0x6e));
                __styles.put("ice-cream-cones", new Integer(0x6f));
                __styles.put("light-bulb", new Integer(0x70));
                __styles.put("lightning-1", new Integer(0x71));
                __styles.put("lightning-2", new Integer(0x72));
                __styles.put("map-pins", new Integer(0x73));
                __styles.put("maple-leaf", new Integer(0x74));
                __styles.put("maple-muffins", new Integer(0x75));
                __styles.put("marquee", new Integer(0x76));
                __styles.put("marquee-toothed", new Integer(0x77));
                __styles.put("moons", new Integer(0x78));
                __styles.put("mosaic", new Integer(0x79));
                __styles.put("music-notes", new Integer(0x7a));
                __styles.put("northwest", new Integer(0x7b));
                __styles.put("ovals", new Integer(0x7c));
                __styles.put("packages", new Integer(0x7d));
                __styles.put("palms-black", new Integer(0x7e));
                __styles.put("palms-color", new Integer(0x7f));
                __styles.put("paper-clips", new Integer(0x80));
                __styles.put("papyrus", new Integer(0x81));
                __styles.put("party-favor", new Integer(0x82));
                __styles.put("party-glass", new Integer(0x83));
                __styles.put("pencils", new Integer(0x84));
                __styles.put("people", new Integer(0x85));
                __styles.put("people-waving", new Integer(0x86));
                __styles.put("people-hats", new Integer(0x87));
                __styles.put("poinsettias", new Integer(0x88));
                __styles.put("postage-stamp", new Integer(0x89));
                __styles.put("pumpkin-1", new Integer(0x8a));
                // The two push-pin-note entries are stored in descending order: "-2" gets 0x8b and
                // "-1" gets 0x8c. toString() keeps the same pairing, so a round trip by name gives
                // back the same index.
                __styles.put("push-pin-note-2", new Integer(0x8b));
                __styles.put("push-pin-note-1", new Integer(0x8c));
                // After the swapped push-pin pair, the indexes rise again in step with the order
                // of the entries.
                __styles.put("pyramids", new Integer(0x8d));
                __styles.put("pyramids-above", new Integer(0x8e));
                __styles.put("quadrants", new Integer(0x8f));
                __styles.put("rings", new Integer(0x90));
                __styles.put("safari", new Integer(0x91));
                __styles.put("sawtooth", new Integer(0x92));
                __styles.put("sawtooth-gray", new Integer(0x93));
                __styles.put("scared-cat", new Integer(0x94));
                __styles.put("seattle", new Integer(0x95));
                __styles.put("shadowed-squares", new Integer(0x96));
                __styles.put("sharks-teeth", new Integer(0x97));
                __styles.put("shorebird-tracks", new Integer(0x98));
                __styles.put("skyrocket", new Integer(0x99));
                __styles.put("snowflake-fancy", new Integer(0x9a));
                __styles.put("snowflakes", new Integer(0x9b));
                __styles.put("sombrero", new Integer(0x9c));
                __styles.put("southwest", new Integer(0x9d));
                __styles.put("stars", new Integer(0x9e));
                __styles.put("stars-top", new Integer(0x9f));
                __styles.put("stars-3d", new Integer(0xa0));
                __styles.put("stars-black", new Integer(0xa1));
                __styles.put("stars-shadowed", new Integer(0xa2));
                __styles.put("sun", new Integer(0xa3));
                __styles.put("swirligig", new Integer(0xa4));
                __styles.put("torn-paper", new Integer(0xa5));
                __styles.put("torn-paper-black", new Integer(0xa6));
                __styles.put("trees", new Integer(0xa7));
                __styles.put("triangle-party", new Integer(0xa8));
                __styles.put("triangles", new Integer(0xa9));
                __styles.put("tribal-1", new Integer(0xaa));
                __styles.put("tribal-2", new Integer(0xab));
                __styles.put("tribal-3", new Integer(0xac));
                __styles.put("tribal-4", new Integer(0xad));
                __styles.put("tribal-5", new Integer(0xae));
                __styles.put("tribal-6", new Integer(0xaf));
                __styles.put("twisted-lines-1", new Integer(0xb0));
                __styles.put("twisted-lines-2", new Integer(0xb1));
                __styles.put("vine", new Integer(0xb2));
                __styles.put("waveline", new Integer(0xb3));
                __styles.put("weaving-angles", new Integer(0xb4));
                __styles.put("weaving-braid", new Integer(0xb5));
                __styles.put("weaving-ribbon", new Integer(0xb6));
                __styles.put("weaving-strips", new Integer(0xb7));
                __styles.put("white-flowers", new Integer(0xb8));
                __styles.put("woodwork", new Integer(0xb9));
                __styles.put("x-illusions", new Integer(0xba));
                __styles.put("zany-triangles", new Integer(0xbb));
                __styles.put("zig-zag", new Integer(0xbc));
                // "zig-zag-stitch" at 0xbd (189) is the last consecutive index and the upper bound
                // that isGraphicalBorder() tests. A new style added after it would need a new
                // bound there too.
                __styles.put("zig-zag-stitch", new Integer(0xbd));

                // "nil" sits outside the consecutive range, at 66535 (0x103E7). toString() matches
                // the same literal, so both places must keep the same number.
                __styles.put("nil", new Integer(66535));
            }
        }
    }

    /**
     * Style index as used by getStyleIndex() and toString(). The default 0 maps to "none".
     */
    protected int        _val = 0;
    /**
     * Stored as a double but written as a whole number. writeProperties() rounds it, so 4.5 is
     * written as "5" and 4.4 as "4".
     */
    protected double     _sz = 0;
    /**
     * The default is AutoableColor.AUTO.
     */
    protected AutoableColor      _color = AutoableColor.AUTO;
    /**
     * Written to w:space exactly as stored, with no range check.
     */
    protected int        _space = 0;
    /**
     * Only a true value produces output; false writes no w:shadow attribute at all.
     */
    protected boolean    _shadow = false;
    /**
     * Works like _shadow: only true writes w:frame="on".
     */
    protected boolean    _frame = false;

    /**
     * copy this object.
     */
    public Object clone() {
        // Builds the copy through the constructor instead of Object.clone(), so the copy is always
        // of class BorderSide, even when this object is an instance of a subclass. Because
        // equals() compares getClass(), such a copy equals the original only when the original is
        // a plain BorderSide. The constructor cannot throw here, because __side is never null.
        BorderSide b = new BorderSide(__side);
        b._val = _val;
        b._sz = _sz;
        // The color reference is shared, not copied. This is why a plain BorderSide copy still
        // passes the reference test on _color in equals().
        b._color = _color;
        b._frame = _frame;
        b._shadow = _shadow;
        b._space = _space;

        // All six attribute fields and the side name carry over, so for a plain BorderSide the
        // copy equals the original.
        return b;
    }

    /**
     * compare the side name (ignoring case) and all border attributes.
     */
    public final boolean equals(Object obj) {
        // Same instance: equal at once, with no field checks needed.
        if (this == obj)
            return true;

        // Exact class match, so a W_bdr never equals a plain BorderSide. For any other object type
        // the result is false.
        if (obj == null || this.getClass() != obj.getClass())
            return false;

        // This cast cannot fail, because the exact class has already been matched above.
        BorderSide b = (BorderSide)obj;
        // The side name is compared ignoring case, and every attribute exactly. _color is compared
        // by reference, so two different color objects with the same value count as different. _sz
        // uses double ==, so 0.0 and -0.0 compare equal.
        return (__side.compareToIgnoreCase(b.__side) == 0 && b._val == _val && b._sz == _sz && b._color == _color
                && b._space == _space && b._shadow == _shadow && b._frame == _frame);
    }

    /**
     * return a string representation for this object.
     */
    public final String toString() {
        // For _val 3, _sz 4.0 and _space 0 the result reads "[BorderSide style : double , size :
        // 4.0 , color : " followed by the color text and " , space : 0". The side name, the shadow
        // flag and the frame flag are not shown, and no closing bracket is added.
        StringBuilder strbuf = new StringBuilder();
        strbuf.append("[BorderSide style : ");
        // Stays null unless a case below assigns it.
        String style = null;
        // This switch mirrors the table in _initStyleTbl() in reverse. A value with no case leaves
        // style null, and StringBuilder then appends the text "null".
        switch (_val) {
        // Each case must give the same name that _initStyleTbl() stores for that index. If one
        // side is edited without the other, toString() and the exported w:val will show different
        // names for the same _val.
        case 0x0:
            style = "none";
            break;
        case 0x1:
            style = "single";
            break;
        case 0x2:
            style = "thick";
            break;
        case 0x3:
            style = "double";
            break;
        case 0x4:
            style = "dotted";
            break;
        case 0x5:
            style = "dashed";
            break;
        case 0x6:
            style = "dot-dash";
            break;
        case 0x7:
            style = "dot-dot-dash";
            break;
        case 0x8:
            style = "triple";
            break;
        case 0x9:
            style = "thin-thick-small-gap";
            break;
        case 0xa:
            style = "thick-thin-small-gap";
            break;
        case 0xb:
            style = "thin-thick-thin-small-gap";
            break;
        case 0xc:
            style = "thin-thick-medium-gap";
            break;
        case 0xd:
            style = "thick-thin-medium-gap";
            break;
        case 0xe:
            style = "thin-thick-thin-medium-gap";
            break;
        case 0xf:
            style = "thin-thick-large-gap";
            break;
        case 0x10:
            style = "thick-thin-large-gap";
            break;
        case 0x11:
            style = "thin-thick-thin-large-gap";
            break;
        case 0x12:
            style = "wave";
            break;
        case 0x13:
            style = "double-wave";
            break;
        case 0x14:
            style = "dash-small-gap";
            break;
        case 0x15:
            style = "dash-dot-stroked";
            break;
        case 0x16:
            style = "three-d-emboss";
            break;
        case 0x17:
            style = "three-d-engrave";
            break;
        case 0x18:
            style = "outset";
            break;
        case 0x19:
            style = "inset";
            break;
        case 0x1a:
            style = "apples";
            break;
        case 0x1b:
            style = "arched-scallops";
            break;
        case 0x1c:
            style = "baby-pacifier";
            break;
        case 0x1d:
            style = "baby-rattle";
            break;
        case 0x1e:
            style = "balloons-3-colors";
            break;
        case 0x1f:
            style = "balloons-hot-air";
            break;
        case 0x20:
            style = "basic-black-dashes";
            break;
        case 0x21:
            style = "basic-black-dots";
            break;
        case 0x22:
            style = "basic-black-squares";
            break;
        case 0x23:
            style = "basic-thin-lines";
            break;
        case 0x24:
            style = "basic-white-dashes";
            break;
        case 0x25:
            style = "basic-white-dots";
            break;
        case 0x26:
            style = "basic-white-squares";
            break;
        case 0x27:
            style = "basic-wide-inline";
            break;
        case 0x28:
            style = "basic-wide-midline";
            break;
        case 0x29:
            style = "basic-wide-outline";
            break;
        case 0x2a:
            style = "bats";
            break;
        case 0x2b:
            style = "birds";
            break;
        case 0x2c:
            style = "birds-flight";
            break;
        case 0x2d:
            style = "cabins";
            break;
        case 0x2e:
            style = "cake-slice";
            break;
        case 0x2f:
            style = "candy-corn";
            break;
        case 0x30:
            style = "celtic-knotwork";
            break;
        case 0x31:
            style = "certificate-banner";
            break;
        case 0x32:
            style = "chain-link";
            break;
        case 0x33:
            style = "champagne-bottle";
            break;
        case 0x34:
            style = "checked-bar-black";
            break;
        case 0x35:
            style = "checked-bar-color";
            break;
        case 0x36:
            style = "checkered";
            break;
        case 0x37:
            style = "christmas-tree";
            break;
        case 0x38:
            style = "circles-lines";
            break;
        case 0x39:
            style = "circles-rectangles";
            break;
        case 0x3a:
            style = "classical-wave";
            break;
        case 0x3b:
            style = "clocks";
            break;
        case 0x3c:
            style = "compass";
            break;
        case 0x3d:
            style = "confetti";
            break;
        case 0x3e:
            style = "confetti-grays";
            break;
        case 0x3f:
            style = "confetti-outline";
            break;
        case 0x40:
            style = "confetti-streamers";
            break;
        case 0x41:
            style = "confetti-white";
            break;
        case 0x42:
            style = "corner-triangles";
            break;
        case 0x43:
            style = "coupon-cutout-dashes";
            break;
        case 0x44:
            style = "coupon-cutout-dots";
            break;
        case 0x45:
            style = "crazy-maze";
            break;
        case 0x46:
            style = "creatures-butterfly";
            break;
        case 0x47:
            style = "creatures-fish";
            break;
        case 0x48:
            style = "creatures-insects";
            break;
        case 0x49:
            style = "creatures-lady-bug";
            break;
        case 0x4a:
            style = "cross-stitch";
            break;
        case 0x4b:
            style = "cup";
            break;
        case 0x4c:
            style = "deco-arch";
            break;
        case 0x4d:
            style = "deco-arch-color";
            break;
        case 0x4e:
            style = "deco-blocks";
            break;
        case 0x4f:
            style = "diamonds-gray";
            break;
        case 0x50:
            style = "double-d";
            break;
        case 0x51:
            style = "double-diamonds";
            break;
        case 0x52:
            style = "earth-1";
            break;
        case 0x53:
            style = "earth-2";
            break;
        case 0x54:
            style = "eclipsing-squares-1";
            break;
        case 0x55:
            style = "eclipsing-squares-2";
            break;
        case 0x56:
            style = "eggs-black";
            break;
        case 0x57:
            style = "fans";
            break;
        case 0x58:
            style = "film";
            break;
        case 0x59:
            style = "firecrackers";
            break;
        case 0x5a:
            style = "flowers-block-print";
            break;
        case 0x5b:
            style = "flowers-daisies";
            break;
        case 0x5c:
            style = "flowers-modern-1";
            break;
        case 0x5d:
            style = "flowers-modern-2";
            break;
        case 0x5e:
            style = "flowers-pansy";
            break;
        case 0x5f:
            style = "flowers-red-rose";
            break;
        case 0x60:
            style = "flowers-roses";
            break;
        case 0x61:
            style = "flowers-teacup";
            break;
        case 0x62:
            style = "flowers-tiny";
            break;
        case 0x63:
            style = "gems";
            break;
        case 0x64:
            style = "gingerbread-man";
            break;
        case 0x65:
            style = "gradient";
            break;
        case 0x66:
            style = "handmade-1";
            break;
        case 0x67:
            style = "handmade-2";
            break;
        case 0x68:
            style = "heart-balloon";
            break;
        case 0x69:
            style = "heart-gray";
            break;
        case 0x6a:
            style = "hearts";
            break;
        case 0x6b:
            style = "heebie-jeebies";
            break;
        case 0x6c:
            style = "holly";
            break;
        case 0x6d:
            style = "house-funky";
            break;
        case 0x6e:
            style = "hypnotic";
            break;
        case 0x6f:
            style = "ice-cream-cones";
            break;
        case 0x70:
            style = "light-bulb";
            break;
        case 0x71:
            style = "lightning-1";
            break;
        case 0x72:
            style = "lightning-2";
            break;
        case 0x73:
            style = "map-pins";
            break;
        case 0x74:
            style = "maple-leaf";
            break;
        case 0x75:
            style = "maple-muffins";
            break;
        case 0x76:
            style = "marquee";
            break;
        case 0x77:
            style = "marquee-toothed";
            break;
        case 0x78:
            style = "moons";
            break;
        case 0x79:
            style = "mosaic";
            break;
        case 0x7a:
            style = "music-notes";
            break;
        case 0x7b:
            style = "northwest";
            break;
        case 0x7c:
            style = "ovals";
            break;
        case 0x7d:
            style = "packages";
            break;
        case 0x7e:
            style = "palms-black";
            break;
        case 0x7f:
            style = "palms-color";
            break;
        case 0x80:
            style = "paper-clips";
            break;
        case 0x81:
            style = "papyrus";
            break;
        case 0x82:
            style = "party-favor";
            break;
        case 0x83:
            style = "party-glass";
            break;
        case 0x84:
            style = "pencils";
            break;
        case 0x85:
            style = "people";
            break;
        case 0x86:
            style = "people-waving";
            break;
        case 0x87:
            style = "people-hats";
            break;
        case 0x88:
            style = "poinsettias";
            break;
        case 0x89:
            style = "postage-stamp";
            break;
        case 0x8a:
            style = "pumpkin-1";
            break;
        case 0x8b:
            // Index 0x8b gives "push-pin-note-2", matching the reversed pair in the table.
            style = "push-pin-note-2";
            break;
        case 0x8c:
            style = "push-pin-note-1";
            break;
        case 0x8d:
            style = "pyramids";
            break;
        case 0x8e:
            style = "pyramids-above";
            break;
        case 0x8f:
            style = "quadrants";
            break;
        case 0x90:
            style = "rings";
            break;
        case 0x91:
            style = "safari";
            break;
        case 0x92:
            style = "sawtooth";
            break;
        case 0x93:
            style = "sawtooth-gray";
            break;
        case 0x94:
            style = "scared-cat";
            break;
        case 0x95:
            style = "seattle";
            break;
        case 0x96:
            style = "shadowed-squares";
            break;
        case 0x97:
            style = "sharks-teeth";
            break;
        case 0x98:
            style = "shorebird-tracks";
            break;
        case 0x99:
            style = "skyrocket";
            break;
        case 0x9a:
            style = "snowflake-fancy";
            break;
        case 0x9b:
            style = "snowflakes";
            break;
        case 0x9c:
            style = "sombrero";
            break;
        case 0x9d:
            style = "southwest";
            break;
        case 0x9e:
            style = "stars";
            break;
        case 0x9f:
            style = "stars-top";
            break;
        case 0xa0:
            style = "stars-3d";
            break;
        case 0xa1:
            style = "stars-black";
            break;
        case 0xa2:
            style = "stars-shadowed";
            break;
        case 0xa3:
            style = "sun";
            break;
        case 0xa4:
            style = "swirligig";
            break;
        case 0xa5:
            style = "torn-paper";
            break;
        case 0xa6:
            style = "torn-paper-black";
            break;
        case 0xa7:
            style = "trees";
            break;
        case 0xa8:
            style = "triangle-party";
            break;
        case 0xa9:
            style = "triangles";
            break;
        case 0xaa:
            style = "tribal-1";
            break;
        case 0xab:
            style = "tribal-2";
            break;
        case 0xac:
            style = "tribal-3";
            break;
        case 0xad:
            style = "tribal-4";
            break;
        case 0xae:
            style = "tribal-5";
            break;
        case 0xaf:
            style = "tribal-6";
            break;
        case 0xb0:
            style = "twisted-lines-1";
            break;
        case 0xb1:
            style = "twisted-lines-2";
            break;
        case 0xb2:
            style = "vine";
            break;
        case 0xb3:
            style = "waveline";
            break;
        case 0xb4:
            style = "weaving-angles";
            break;
        case 0xb5:
            style = "weaving-braid";
            break;
        case 0xb6:
            style = "weaving-ribbon";
            break;
        case 0xb7:
            style = "weaving-strips";
            break;
        case 0xb8:
            style = "white-flowers";
            break;
        case 0xb9:
            style = "woodwork";
            break;
        case 0xba:
            style = "x-illusions";
            break;
        case 0xbb:
            style = "zany-triangles";
            break;
        case 0xbc:
            style = "zig-zag";
            break;
        case 0xbd:
            style = "zig-zag-stitch";
            break;
        // The same out-of-range index that _initStyleTbl() stores for "nil".
        case 66535:
            style = "nil";
            break;
        // Indexes with no case, such as -1 (what getStyleIndex() returns for an unknown name) or
        // 0xbe, land here and leave style null.
        default:
        }

        // If style is still null, this appends the four characters "null" and does not throw.
        strbuf.append(style);

        // _color is dereferenced here, so this line assumes it is non-null. It starts as AUTO, and
        // clone() copies it as it stands.
        strbuf.append(" , size : ").append(_sz).append(" , color : ").append(_color.toString());
        // Ends with the spacing value; nothing more is appended after it.
        strbuf.append(" , space : ").append(_space);

        return strbuf.toString();
    }


    /**
     * The name of the border style <code>index</code> (the reverse of getStyleIndex()), or null.
     */
    public static final String getStyleName(int index) {
        // Fills the table first, for the same reason as in getStyleIndex(); the loop below relies
        // on it not being null.
        _initStyleTbl();
        // This is a linear scan over all 191 entries, because the map is keyed by name and not by
        // index. HashMap iteration order is unspecified, but each index appears only once, so at
        // most one entry can match. For example, 3 gives "double" and 66535 gives "nil".
        for (Map.Entry<String, Integer> e : __styles.entrySet()) {
            if (e.getValue().intValue() == index) {
                return e.getKey();
            }
        }
        // Reached for any index not in the table, for example -1 or 0xbe. writeProperties() then
        // leaves out w:val.
        return null;
    }

    /**
     * Tells whether the style <code>index</code> is an art border (a border of pictures, from
     * "apples" on), whose size is given in points rather than eighths of a point.
     */
    public static final boolean isGraphicalBorder(int index) {
        // The range 0x1a to 0xbd is 26 to 189 inclusive, which covers 164 styles. "inset" at 0x19
        // gives false, and so do -1 and the "nil" index 66535.
        return index >= 0x1a && index <= 0xbd;
    }

    public final int get_val() {
        return _val;
    }

    /**
     * Any int is accepted. An index that is not in the table makes writeProperties() leave out
     * w:val and makes toString() print "null" for the style.
     */
    public final void set_val(int val) {
        _val = val;
    }

    public final double get_sz() {
        return _sz;
    }

    /**
     * Any double is accepted. Rounding happens only at export, so the stored value keeps its
     * fraction.
     */
    public final void set_sz(double sz) {
        _sz = sz;
    }

    public final AutoableColor get_color() {
        return _color;
    }

    /**
     * Null is accepted here. writeProperties() then simply leaves out w:color, but toString()
     * calls a method on _color and needs it to be non-null.
     */
    public final void set_color(AutoableColor color) {
        _color = color;
    }

    public final int get_space() {
        return _space;
    }

    /**
     * Any int is accepted and written unchanged.
     */
    public final void set_space(int space) {
        _space = space;
    }

    public final boolean get_shadow() {
        return _shadow;
    }

    public final void set_shadow(boolean shadow) {
        _shadow = shadow;
    }

    public final boolean get_frame() {
        return _frame;
    }

    public final void set_frame(boolean frame) {
        _frame = frame;
    }

    /** Writes the element, named w: and the side. */
    public void exportXML(W_wordDocument document, SimpleXmlSerializer serializer) throws IOException {
        // The element name is "w:" joined to the side name exactly as given, so a side built as
        // "top" is written as w:top.
        serializer.writeStartElement("w:" + __side);
        // The attributes are written between the start call and the end call, so they belong to
        // this element.
        writeProperties(serializer);
        serializer.writeEndElement();
    }

    /** Writes the attributes: style, size, space, color, shadow and frame. */
    protected final void writeProperties(SimpleXmlSerializer serializer) throws IOException {
        // Each export repeats the linear search of getStyleName(); for the default _val of 0 the
        // result is "none".
        String style = getStyleName(_val);
        // When the index has no name, w:val is left out entirely, but the other attributes below
        // are still written.
        if (style != null) {
            serializer.writeAttribute("w:val", style);
        }
        // Math.round on a double returns a long, which is then cast to int. For example, 2.5
        // becomes "3" and 0 becomes "0". w:sz is always written, even when the size is zero.
        serializer.writeAttribute("w:sz", String.valueOf((int) Math.round(_sz)));
        // w:space is always written, even when it is 0.
        serializer.writeAttribute("w:space", String.valueOf(_space));
        // A null color only leaves out this attribute; the rest of the export goes on.
        if (_color != null) {
            // The check against AUTO is a reference comparison with the shared constant. AUTO is
            // written through toString(), and every other color is written through toRGBString().
            serializer.writeAttribute("w:color", _color == AutoableColor.AUTO ? _color.toString() : _color.toRGBString());
        }
        // A false flag writes nothing, so a reader of the XML has to treat a missing w:shadow as
        // off.
        if (_shadow) {
            serializer.writeAttribute("w:shadow", "on");
        }
        // Follows the same rule as w:shadow: the attribute appears, with the value "on", only when
        // the flag is true.
        if (_frame) {
            serializer.writeAttribute("w:frame", "on");
        }
    }
}
