package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of HAnchor of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_HAnchor {

    /**
     * Codes 0 to 2 follow declaration order. They differ from ST_HorizontalAnchor, where margin is
     * 0 and page is 1.
     */
    text {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    margin {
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

    public static ST_HAnchor constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_HAnchor.class, s, null);
    }
}
