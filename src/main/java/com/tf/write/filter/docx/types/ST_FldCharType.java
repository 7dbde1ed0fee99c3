package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of FldCharType of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_FldCharType {

    /**
     * Codes follow declaration order, which is also the order the marks take in a field: begin,
     * separate, end.
     */
    begin {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    separate {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    end {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    };

    public abstract int toWriteValue();

    public static ST_FldCharType constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_FldCharType.class, s, null);
    }
}
