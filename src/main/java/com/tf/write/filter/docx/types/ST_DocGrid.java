/*
 * Maps document grid types to the model's codes 0 to 3 and parses attribute text into a constant.
 * The schema's default value gets special handling.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of DocGrid of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_DocGrid {

    /**
     * The constant is named Default because default is a Java keyword; toString gives back the
     * schema spelling.
     */
    Default {
        @Override
        public final int toWriteValue() {
            return 0;
        }

        @Override
        public final String toString() {
            return "default";
        }
    },

    lines {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    linesAndChars {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    snapToChars {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    };

    public abstract int toWriteValue();

    public static ST_DocGrid constant(String s) throws SAXException {
        // The text default cannot match the constant name Default, so it is checked here before
        // the generic name lookup.
        if ("default".equals(s)) {
            return Default;
        }
        return SimpleType.valueOf(ST_DocGrid.class, s, null);
    }
}
