package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * What the horizontal position of a VML (w10:wrap anchorx) shape is relative to; the drawing value is the horizontal relative code of PositionFormat (0 margin, 1 page, 2 column, 3 character).
 */
public enum ST_HorizontalAnchor {
    margin {
        @Override
        public final int toDrawingValue() {
            return 0;
        }
    },
    page {
        @Override
        public final int toDrawingValue() {
            return 1;
        }
    },
    /**
     * Code 2, the column entry of the codes listed in the class comment.
     */
    text {
        @Override
        public final int toDrawingValue() {
            return 2;
        }
    },
    /**
     * Named Char because char is a Java keyword; its code is 3, the character entry.
     */
    Char {
        @Override
        public final int toDrawingValue() {
            return 3;
        }
    };

    /**
     * These are drawing codes, not write codes. margin and page are 0 and 1 here, while
     * ST_HAnchor's write values give them 1 and 2.
     */
    public abstract int toDrawingValue();

    /** The value of a keyword (case ignored); unknown keywords throw. */
    public static ST_HorizontalAnchor constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_HorizontalAnchor.class, s, null);
    }
}
