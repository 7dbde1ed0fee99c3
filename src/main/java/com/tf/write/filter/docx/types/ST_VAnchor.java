package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of VAnchor of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_VAnchor {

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

    /**
     * Codes are fixed per constant as text 0, margin 1, page 2; they differ from the drawing codes
     * of ST_VerticalAnchor.
     */
    public abstract int toWriteValue();

    public static ST_VAnchor constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_VAnchor.class, s, null);
    }
}
