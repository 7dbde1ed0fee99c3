package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of Zoom of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_Zoom {

    none {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    fullPage {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    bestFit {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    textFit {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    };

    /**
     * Codes 0 to 3 are fixed per constant, so reordering the constants leaves the model's numbers
     * unchanged.
     */
    public abstract int toWriteValue();

    /**
     * Names such as bestFit are the XML keywords.
     */
    public static ST_Zoom constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_Zoom.class, s, null);
    }
}
