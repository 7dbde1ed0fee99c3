/*
 * Maps a tab stop's leader keyword to a model code from 0 to 5. constant() finds the constant and
 * toWriteValue() returns its fixed code.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of TabTlc of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_TabTlc {

    /**
     * The constant none takes code 0, so a model code of 0 means no leader. The constants dot
     * through middleDot follow at 1 to 5.
     */
    none {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    dot {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    hyphen {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    underscore {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    heavy {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    middleDot {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    };

    public abstract int toWriteValue();

    /**
     * For example, "middleDot" parses to middleDot and then gives 5.
     */
    public static ST_TabTlc constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_TabTlc.class, s, null);
    }
}
