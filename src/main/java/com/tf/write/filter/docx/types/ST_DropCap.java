package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of DropCap of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_DropCap {

    /**
     * Codes follow declaration order. none is 0, the same code none has in ST_BrClear and
     * ST_HighlightColor.
     */
    none {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    drop {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    margin {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    };

    public abstract int toWriteValue();

    public static ST_DropCap constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_DropCap.class, s, null);
    }
}
