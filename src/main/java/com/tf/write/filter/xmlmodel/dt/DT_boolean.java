package com.tf.write.filter.xmlmodel.dt;

import com.tf.write.filter.xmlmodel.o.CustomProperty;

/**
 * A custom document property of type yes/no.
 */
public final class DT_boolean extends CustomProperty {

    private final boolean value;

    public DT_boolean(String name, boolean value) {
        super(name);
        this.value = value;
    }

    public final String getType() {
        // Written as the dt:dt attribute by CustomProperty.exportXML.
        return "boolean";
    }

    /** "1" for yes, "0" for no. */
    public final String getValue() {
        return value ? "1" : "0";
    }

}
