/*
 * Maps the keywords for the parts of a table that a conditional table style applies to, giving
 * model codes 0 to 12. constant() parses a keyword through SimpleType, and toWriteValue() returns
 * the constant's fixed code. The codes follow declaration order with no gaps.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of TblStyleOverrideType of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_TblStyleOverrideType {

    /**
     * The whole table takes code 0. The row, column, band and corner parts follow at codes 1 to
     * 12.
     */
    wholeTable {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    firstRow {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    lastRow {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    firstCol {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    lastCol {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    /**
     * Vertical bands take codes 5 and 6 and horizontal bands take 7 and 8, so the first and second
     * band of one direction sit next to each other.
     */
    band1Vert {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    },

    band2Vert {
        @Override
        public final int toWriteValue() {
            return 6;
        }
    },

    band1Horz {
        @Override
        public final int toWriteValue() {
            return 7;
        }
    },

    band2Horz {
        @Override
        public final int toWriteValue() {
            return 8;
        }
    },

    /**
     * The four corner cells close the list: neCell 9, nwCell 10, seCell 11 and swCell 12.
     */
    neCell {
        @Override
        public final int toWriteValue() {
            return 9;
        }
    },

    nwCell {
        @Override
        public final int toWriteValue() {
            return 10;
        }
    },

    seCell {
        @Override
        public final int toWriteValue() {
            return 11;
        }
    },

    swCell {
        @Override
        public final int toWriteValue() {
            return 12;
        }
    };

    public abstract int toWriteValue();

    public static ST_TblStyleOverrideType constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_TblStyleOverrideType.class, s, null);
    }
}
