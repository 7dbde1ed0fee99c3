/*
 * Maps horizontal alignment keywords to constants with constant(), through SimpleType.valueOf and
 * its SAXException, and maps each constant to a code from 0 to 4 with toWriteValue().
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of XAlign of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_XAlign {

    left {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    /**
     * Center is 1 here but 2 in ST_YAlign, which starts with inline, so horizontal and vertical
     * codes can't be used interchangeably.
     */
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

    inside {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    outside {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    };

    public abstract int toWriteValue();

    public static ST_XAlign constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_XAlign.class, s, null);
    }
}
