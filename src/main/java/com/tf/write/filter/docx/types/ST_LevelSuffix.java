package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of LevelSuffix of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_LevelSuffix {

    /**
     * Codes follow declaration order: tab 0, space 1, nothing 2. nothing is the keyword for no
     * suffix, not a null value.
     */
    tab {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    space {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    nothing {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    };

    public abstract int toWriteValue();

    public static ST_LevelSuffix constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_LevelSuffix.class, s, null);
    }
}
