package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;

/**
 * CT_Language (such as w:themeFontLang in the settings): the languages for Latin, East Asian and
 * complex script text, as ST_Lang values; null when not given.
 */
public final class CT_Language {
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    public String val;
    public String eastAsia;
    public String bidi;

    public CT_Language() {
    }

    /** Takes the languages given in the attributes; absent ones keep their value. */
    public void read(Attributes attrs) {
        // null attributes leave all three languages as they were.
        if (attrs == null) {
            return;
        }
        String v = attrs.getValue(W, "val");
        // Each attribute is copied only when present, so a later element can add eastAsia without
        // clearing val.
        if (v != null) {
            val = v;
        }
        v = attrs.getValue(W, "eastAsia");
        if (v != null) {
            eastAsia = v;
        }
        v = attrs.getValue(W, "bidi");
        if (v != null) {
            bidi = v;
        }
    }
}
