/*
 * Maps wrap keywords to constants through constant(), which resolves the string with
 * SimpleType.valueOf and may throw SAXException, and maps each constant to an integer code through
 * toWriteValue().
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of Wrap of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_Wrap {

    auto {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    notBeside {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    around {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    tight {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    through {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    /**
     * Here none is the last code, 5, while in ST_View none is 0, so codes from different enums
     * must not be compared or shared.
     */
    none {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    };

    public abstract int toWriteValue();

    public static ST_Wrap constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_Wrap.class, s, null);
    }
}
