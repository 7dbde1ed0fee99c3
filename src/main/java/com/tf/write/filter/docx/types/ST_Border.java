package com.tf.write.filter.docx.types;

import com.tf.write.filter.xmlmodel.w.BorderSide;

import org.xml.sax.SAXException;

/**
 * A border style of WordprocessingML (Office Open XML), such as "single" or "thinThickSmallGap".
 * Its write value is the style index of {@link BorderSide}, which names the styles in the hyphened
 * form of the 2003 XML format ("thin-thick-small-gap").
 */
public final class ST_Border {

    private final int index;

    private ST_Border(int index) {
        this.index = index;
    }

    public final int toWriteValue() {
        return index;
    }

    /** The style named <code>s</code>. */
    public static ST_Border constant(String s) throws SAXException {
        if (s == null) {
            throw new SAXException("ST_Border's null.");
        }
        // BorderSide knows only the hyphened names, so the camel-case keyword is converted before
        // the lookup; -1 means no style has that name.
        int index = BorderSide.getStyleIndex(hyphenate(s));
        if (index == -1) {
            throw new SAXException("invalid ST_Border value : " + s);
        }
        return new ST_Border(index);
    }

    /** "thinThickSmallGap" to "thin-thick-small-gap", "balloons3Colors" to "balloons-3-colors". */
    private static String hyphenate(String s) {
        // The eight spare chars leave room for the inserted hyphens of most names.
        StringBuilder sb = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // i > 0 keeps a leading capital from gaining a leading hyphen. A digit breaks only
            // after a non-digit, so a digit run stays whole ("a12B" gives "a-12-b").
            boolean boundary = i > 0 && (Character.isUpperCase(c)
                    || (Character.isDigit(c) && !Character.isDigit(s.charAt(i - 1))));
            if (boundary) {
                sb.append('-');
            }
            sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }
}
