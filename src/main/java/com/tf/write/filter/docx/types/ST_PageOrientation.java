package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of PageOrientation of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_PageOrientation {

    portrait {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    landscape {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    };

    /**
     * Codes are fixed per constant rather than by ordinal, so reordering the constants keeps them.
     */
    public abstract int toWriteValue();

    public static ST_PageOrientation constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_PageOrientation.class, s, null);
    }
}
