package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of HdrFtr of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_HdrFtr {

    /**
     * Named Default because default is a Java keyword; toString gives the DOCX spelling, and
     * constant matches "default" itself.
     */
    Default {
        @Override
        public final int toWriteValue() {
            // The codes are 1, 2 and 4, not ordinals; each is a distinct single bit.
            return 1;
        }

        @Override
        public final String toString() {
            return "default";
        }
    },

    even {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    first {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    };

    public abstract int toWriteValue();

    public static ST_HdrFtr constant(String s) throws SAXException {
        if ("default".equals(s)) {
            return Default;
        }
        return SimpleType.valueOf(ST_HdrFtr.class, s, null);
    }
}
