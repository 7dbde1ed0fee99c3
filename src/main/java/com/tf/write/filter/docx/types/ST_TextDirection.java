/*
 * Maps a text-flow keyword to a model code from 0 to 4. constant() parses the keyword and
 * toWriteValue() returns the constant's fixed code.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of TextDirection of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_TextDirection {

    lrTb {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    tbRl {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    btLr {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    /**
     * The constants lrTbV and tbRlV take codes 3 and 4, apart from lrTb at 0 and tbRl at 1, so
     * each keyword keeps its own code.
     */
    lrTbV {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    tbRlV {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    };

    public abstract int toWriteValue();

    public static ST_TextDirection constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_TextDirection.class, s, null);
    }
}
