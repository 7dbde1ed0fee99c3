package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of RestartNumber of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_RestartNumber {

    continuous {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    eachSect {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    eachPage {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    };

    /**
     * Codes follow declaration order here, but each is set explicitly, so moving a constant
     * doesn't change its code.
     */
    public abstract int toWriteValue();

    public static ST_RestartNumber constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_RestartNumber.class, s, null);
    }
}
