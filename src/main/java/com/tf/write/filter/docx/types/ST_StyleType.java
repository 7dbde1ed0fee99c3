package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of StyleType of WordprocessingML (Office Open XML). The write value keeps the codes of
 * the WordprocessingML filter, where character is 0 and paragraph 1; W_styleAction swaps those two
 * into the model's style types.
 */
public enum ST_StyleType {

    /**
     * Declared first but coded 1: the codes, not the ordinals, carry the filter's numbering.
     */
    paragraph {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    character {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    table {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    numbering {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    };

    public abstract int toWriteValue();

    /**
     * Keep constant names equal to the XML keywords, since the lookup works from this class.
     */
    public static ST_StyleType constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_StyleType.class, s, null);
    }
}
