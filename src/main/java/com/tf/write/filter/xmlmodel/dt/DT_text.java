/*
 * Keeps a text value unchanged and reports it with type "string"; a null value passes through, and
 * CustomProperty then writes no characters.
 */
package com.tf.write.filter.xmlmodel.dt;

import com.tf.write.filter.xmlmodel.o.CustomProperty;

/**
 * A custom document property of type text.
 */
public final class DT_text extends CustomProperty {

    private final String value;

    public DT_text(String name, String value) {
        super(name);
        this.value = value;
    }

    public final String getType() {
        return "string";
    }

    public final String getValue() {
        return value;
    }

}
