/*
 * Maps a tab stop's alignment keyword to a model code. constant() parses the keyword and
 * toWriteValue() returns a fixed code, from 0 for left to 6 for clear, in declaration order.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of TabJc of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_TabJc {

    left {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    center {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    right {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    decimal {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    bar {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    num {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    },

    /**
     * Code 6 is the highest here. It comes through the same path as the alignments, so a caller
     * reading the code must tell 6 apart from the alignment codes 0 to 5.
     */
    clear {
        @Override
        public final int toWriteValue() {
            return 6;
        }
    };

    public abstract int toWriteValue();

    public static ST_TabJc constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_TabJc.class, s, null);
    }
}
