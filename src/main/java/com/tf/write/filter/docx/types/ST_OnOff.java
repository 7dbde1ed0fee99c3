package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

/**
 * An on/off value of WordprocessingML: on is also written true or 1, off also false or 0. An
 * omitted value means on.
 */
public enum ST_OnOff {

    /**
     * on maps to true and off to false, so the model stores the flag as a boolean.
     */
    on {
        @Override
        public final boolean toWriteValue() {
            return true;
        }
    },

    off {
        @Override
        public final boolean toWriteValue() {
            return false;
        }
    };

    public abstract boolean toWriteValue();

    public static ST_OnOff constant(String s) throws SAXException {
        if (s == null) {
            return on;
        }
        // Words ignore case, but 1 and 0 must match exactly; nothing is trimmed, so " on" throws.
        if (s.equalsIgnoreCase("on") || s.equalsIgnoreCase("true") || s.equals("1")) {
            return on;
        }
        if (s.equalsIgnoreCase("off") || s.equalsIgnoreCase("false") || s.equals("0")) {
            return off;
        }
        throw new SAXException("invalid ST_OnOff value : " + s);
    }
}
