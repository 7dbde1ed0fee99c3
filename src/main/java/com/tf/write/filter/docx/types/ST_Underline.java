/*
 * Maps a run's underline keyword to a model code from 0 to 17, through constant() and then
 * toWriteValue(). The keyword "double" is a Java reserved word, so its constant is named Double.
 * That constant gets a toString() that returns the keyword, and constant() handles it as a special
 * case.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The underline kinds, in the order of the underline codes of the model of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_Underline {

    none {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    single {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    words {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    /**
     * Named with a capital letter because double is a Java reserved word and cannot be a constant
     * name. Its code is 3.
     */
    Double {
        @Override
        public final int toWriteValue() {
            return 3;
        }

        // Returns the XML keyword instead of the constant name, so turning this constant into text
        // gives "double" and not "Double".
        @Override
        public final String toString() {
            return "double";
        }
    },

    dotted {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    dottedHeavy {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    },

    thick {
        @Override
        public final int toWriteValue() {
            return 6;
        }
    },

    dash {
        @Override
        public final int toWriteValue() {
            return 7;
        }
    },

    dashedHeavy {
        @Override
        public final int toWriteValue() {
            return 8;
        }
    },

    dashLong {
        @Override
        public final int toWriteValue() {
            return 9;
        }
    },

    dashLongHeavy {
        @Override
        public final int toWriteValue() {
            return 10;
        }
    },

    dotDash {
        @Override
        public final int toWriteValue() {
            return 11;
        }
    },

    dashDotHeavy {
        @Override
        public final int toWriteValue() {
            return 12;
        }
    },

    dotDotDash {
        @Override
        public final int toWriteValue() {
            return 13;
        }
    },

    dashDotDotHeavy {
        @Override
        public final int toWriteValue() {
            return 14;
        }
    },

    /**
     * The constant wave takes code 15, and the heavy and double wavy kinds follow at 16 and 17.
     */
    wave {
        @Override
        public final int toWriteValue() {
            return 15;
        }
    },

    wavyHeavy {
        @Override
        public final int toWriteValue() {
            return 16;
        }
    },

    wavyDouble {
        @Override
        public final int toWriteValue() {
            return 17;
        }
    };

    public abstract int toWriteValue();

    public static ST_Underline constant(String s) throws SAXException {
        // Matched exactly, before the general lookup, because the keyword "double" differs from
        // the constant name Double. The text "Double" is not caught here and goes on to
        // SimpleType.valueOf.
        if ("double".equals(s)) {
            return Double;
        }
        return SimpleType.valueOf(ST_Underline.class, s, null);
    }
}
