/*
 * Turns view keywords into constants and each constant into an integer code: constant() resolves
 * the string through SimpleType.valueOf, whose SAXException callers must handle, and
 * toWriteValue() gives the code.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of View of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_View {

    none {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    print {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    outline {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    masterPages {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    normal {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    },

    web {
        @Override
        public final int toWriteValue() {
            return 5;
        }
    };

    /**
     * Every constant overrides this with a literal that matches its declaration order, e.g.
     * masterPages gives 3; reordering the constants would leave the codes as they are but break
     * that match with ordinal().
     */
    public abstract int toWriteValue();

    public static ST_View constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_View.class, s, null);
    }
}
