/*
 * Maps the section-break keyword of a section's type to model codes 0 to 4: continuous,
 * nextColumn, nextPage, evenPage and oddPage, in that order. constant() parses the keyword and
 * toWriteValue() gives the code.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of SectionMark of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_SectionMark {

    continuous {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    nextColumn {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    nextPage {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    },

    evenPage {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    },

    oddPage {
        @Override
        public final int toWriteValue() {
            return 4;
        }
    };

    public abstract int toWriteValue();

    /**
     * Parsing goes through SimpleType.valueOf. For example, "evenPage" gives evenPage and then
     * code 3.
     */
    public static ST_SectionMark constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_SectionMark.class, s, null);
    }
}
