package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of CharacterSpacing of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_CharacterSpacing {

    /**
     * Codes follow declaration order, from 0 for no compression up to 2 for punctuation and
     * Japanese kana.
     */
    doNotCompress {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    compressPunctuation {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    compressPunctuationAndJapaneseKana {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    };

    public abstract int toWriteValue();

    /**
     * null is the third argument to SimpleType.valueOf here; ST_BrType is the type that passes a
     * constant.
     */
    public static ST_CharacterSpacing constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_CharacterSpacing.class, s, null);
    }
}
