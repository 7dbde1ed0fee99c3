/*
 * Maps the WordprocessingML chapter separator names to the model's codes 0 to 4 and turns
 * attribute text into a constant through SimpleType.valueOf.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of ChapterSep of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_ChapterSep {

    /**
     * Each code is written out in toWriteValue, so reordering the constants would not change what
     * the model stores.
     */
    hyphen {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    period {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    colon {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    emDash {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    enDash {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    };

    public abstract int toWriteValue();

    public static ST_ChapterSep constant(String s) throws SAXException {
        // Unlike ST_BrType, no default constant is passed here.
        return SimpleType.valueOf(ST_ChapterSep.class, s, null);
    }
}
