/*
 * Lists the highlight color names of WordprocessingML, each bound to the model's highlight code
 * from 0 for none to 16 for lightGray. The constant method turns attribute text into one of these
 * constants through SimpleType.valueOf, and toWriteValue gives the code the model stores.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The highlight colors, in the order of the highlight codes of the model of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_HighlightColor {

    /**
     * none is code 0, so the absence of a highlight maps to the model's zero code.
     */
    none {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    black {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    blue {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    cyan {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    green {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    magenta {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    },

    red {
        @Override
        public final int toWriteValue() {
            return 6;
        }
    },

    yellow {
        @Override
        public final int toWriteValue() {
            return 7;
        }
    },

    /**
     * Here each code equals the constant's position; for example, darkBlue is the tenth constant
     * and returns 9. The numbers are stated explicitly in toWriteValue, so moving a constant keeps
     * its code.
     */
    white {
        @Override
        public final int toWriteValue() {
            return 8;
        }
    },

    darkBlue {
        @Override
        public final int toWriteValue() {
            return 9;
        }
    },

    darkCyan {
        @Override
        public final int toWriteValue() {
            return 10;
        }
    },

    darkGreen {
        @Override
        public final int toWriteValue() {
            return 11;
        }
    },

    darkMagenta {
        @Override
        public final int toWriteValue() {
            return 12;
        }
    },

    darkRed {
        @Override
        public final int toWriteValue() {
            return 13;
        }
    },

    darkYellow {
        @Override
        public final int toWriteValue() {
            return 14;
        }
    },

    /**
     * darkGray and lightGray close the list with the two highest codes, 15 and 16.
     */
    darkGray {
        @Override
        public final int toWriteValue() {
            return 15;
        }
    },

    lightGray {
        @Override
        public final int toWriteValue() {
            return 16;
        }
    };

    public abstract int toWriteValue();

    /**
     * Text such as darkRed yields the darkRed constant and so code 13; no default constant is
     * passed.
     */
    public static ST_HighlightColor constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_HighlightColor.class, s, null);
    }
}
