package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of LineSpacingRule of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_LineSpacingRule {

    /**
     * auto 0, exact 1 and atLeast 2 match ST_HeightRule code for code, but the two sets are
     * separate and can change apart.
     */
    auto {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    exact {
        @Override
        public final int toWriteValue() {
            return 1;
        }
    },

    atLeast {
        @Override
        public final int toWriteValue() {
            return 2;
        }
    };

    public abstract int toWriteValue();

    public static ST_LineSpacingRule constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_LineSpacingRule.class, s, null);
    }
}
