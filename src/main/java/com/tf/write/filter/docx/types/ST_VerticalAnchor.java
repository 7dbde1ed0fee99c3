package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * What the vertical position of a VML (w10:wrap anchory) shape is relative to; the drawing value is the vertical relative code of PositionFormat (0 margin, 1 page, 2 paragraph, 3 line).
 */
public enum ST_VerticalAnchor {
    /**
     * The drawing codes differ from ST_VAnchor: margin is 0 here but 1 there, so the two enums
     * can't share values.
     */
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
    text {
        @Override
        public final int toDrawingValue() {
            return 2;
        }
    },
    line {
        @Override
        public final int toDrawingValue() {
            return 3;
        }
    };

    /**
     * Returns the PositionFormat code rather than a write-model code, hence the different method
     * name.
     */
    public abstract int toDrawingValue();

    /** The value of a keyword (case ignored); unknown keywords throw. */
    public static ST_VerticalAnchor constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_VerticalAnchor.class, s, null);
    }
}
