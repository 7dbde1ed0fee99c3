package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of BrClear of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_BrClear {

    /**
     * Codes 0 to 3 follow declaration order, with none at 0.
     */
    none {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    left {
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

    all {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    };

    public abstract int toWriteValue();

    /**
     * null is the third argument to SimpleType.valueOf, where ST_BrType passes textWrapping.
     */
    public static ST_BrClear constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_BrClear.class, s, null);
    }
}
