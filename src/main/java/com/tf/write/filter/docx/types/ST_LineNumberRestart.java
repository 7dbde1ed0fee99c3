package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of LineNumberRestart of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_LineNumberRestart {

    /**
     * Codes follow declaration order, from newPage 0 to continuous 2. The model reads the number,
     * not the name, so keep the numbers fixed.
     */
    newPage {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    newSection {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    continuous {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    };

    public abstract int toWriteValue();

    public static ST_LineNumberRestart constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_LineNumberRestart.class, s, null);
    }
}
