package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of VerticalJc of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_VerticalJc {

    top {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    center {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    both {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    bottom {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    };

    /**
     * Codes 0 to 3 are fixed per constant; both is 2 and sits between center and bottom, so keep
     * the explicit numbers.
     */
    public abstract int toWriteValue();

    public static ST_VerticalJc constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_VerticalJc.class, s, null);
    }
}
