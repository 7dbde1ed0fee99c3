package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of FtnPos of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_FtnPos {

    /**
     * Codes 0 to 3 follow declaration order. ST_EdnPos reuses 0 and 3 for its sectEnd and docEnd,
     * so keep those two fixed.
     */
    sectEnd {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    pageBottom {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    beneathText {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    docEnd {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    };

    public abstract int toWriteValue();

    public static ST_FtnPos constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_FtnPos.class, s, null);
    }
}
