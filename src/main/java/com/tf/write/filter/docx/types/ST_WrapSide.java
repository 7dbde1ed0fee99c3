package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The sides of a VML (w10:wrap) shape that text wraps on; the drawing value is the wrap side code of ExtraFormat (0 both sides, 1 left, 2 right, 3 largest).
 */
public enum ST_WrapSide {
    both {
        @Override
        public final int toDrawingValue() {
            return 0;
        }
    },
    left {
        @Override
        public final int toDrawingValue() {
            return 1;
        }
    },
    right {
        @Override
        public final int toDrawingValue() {
            return 2;
        }
    },
    largest {
        @Override
        public final int toDrawingValue() {
            return 3;
        }
    };

    /**
     * Returns the ExtraFormat wrap-side code, not a write-model code; the numbers follow
     * declaration order but are fixed per constant.
     */
    public abstract int toDrawingValue();

    /** The value of a keyword (case ignored); unknown keywords throw. */
    public static ST_WrapSide constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_WrapSide.class, s, null);
    }
}
