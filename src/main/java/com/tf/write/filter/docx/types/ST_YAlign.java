/*
 * Maps vertical alignment keywords to constants with constant(), through SimpleType.valueOf and
 * its SAXException, and maps each constant to a code from 0 to 5 with toWriteValue().
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of YAlign of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_YAlign {

    /**
     * Inline takes code 0 and shifts every other shared value up by one against ST_XAlign, e.g.
     * inside is 4 here and 3 there.
     */
    inline {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    top {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    center {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    bottom {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    inside {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    outside {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    };

    public abstract int toWriteValue();

    public static ST_YAlign constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_YAlign.class, s, null);
    }
}
