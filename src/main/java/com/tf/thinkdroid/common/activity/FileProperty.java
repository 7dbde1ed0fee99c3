package com.tf.thinkdroid.common.activity;

/**
 * One row of the file properties list: a name (a string resource id, or a plain string when the
 * id is -1) and a value.
 */
final class FileProperty {

    /** string resource id of the name; -1 when {@link #nameStr} holds the name */
    final int name;

    /** the name as text, used when {@link #name} is -1 */
    final String nameStr;

    /** the value shown; may be updated later (e.g. a directory size) */
    Object value;

    /**
     * The name is taken from a resource id, and nameStr stays null.
     */
    FileProperty(int name, Object value) {
        this.name = name;
        this.nameStr = null;
        this.value = value;
    }

    /**
     * name is set to -1 so that readers use nameStr for the label.
     */
    FileProperty(String name, Object value) {
        this.name = -1;
        this.nameStr = name;
        this.value = value;
    }
}
