package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

/**
 * The values of EdnPos of WordprocessingML (Office Open XML); the write value is the code of the model.
 */
public enum ST_EdnPos {

    sectEnd {
        @Override
        public final int toWriteValue() {
            return 0;
        }
    },

    /**
     * docEnd is 3, not 1, so sectEnd and docEnd keep the codes they have in ST_FtnPos.
     */
    docEnd {
        @Override
        public final int toWriteValue() {
            return 3;
        }
    };

    public abstract int toWriteValue();

    public static ST_EdnPos constant(String s) throws SAXException {
        return SimpleType.valueOf(ST_EdnPos.class, s, null);
    }
}
