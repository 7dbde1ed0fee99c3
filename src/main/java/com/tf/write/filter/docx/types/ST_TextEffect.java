/*
 * Maps a run's animated text-effect keyword to a model code from 0 to 6. constant() parses the
 * keyword and toWriteValue() returns the constant's fixed code.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of TextEffect of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_TextEffect {

    /**
     * The constant none is code 0, so a run without an effect stores 0.
     */
    none {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    lights {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    blinkBackground {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    sparkle {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    antsBlack {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    antsRed {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    },

    shimmer {
        @Override
        public final int toWriteValue() {
            return 6;
        }
    };

    public abstract int toWriteValue();

    /**
     * For example, "antsRed" parses to antsRed and then gives 5. The lookup itself is left to
     * SimpleType.valueOf.
     */
    public static ST_TextEffect constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_TextEffect.class, s, null);
    }
}
