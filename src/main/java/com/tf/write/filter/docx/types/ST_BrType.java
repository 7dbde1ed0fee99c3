package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of BrType of WordprocessingML (Office Open XML); the write value is the code of the model.
 * A break without a type is a text wrapping (line) break.
 */
public enum ST_BrType {

    /**
     * Codes follow declaration order, so column is 0 and page is 2.
     */
    column {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    textWrapping {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    page {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    };

    public abstract int toWriteValue();

    public static ST_BrType constant(String s) throws SAXException {
        // textWrapping is the third argument, the value the class comment gives to a break without
        // a type.
        return SimpleType.valueOf(ST_BrType.class, s, textWrapping);
    }
}
