package com.tf.show.doc.anim;

/**
 * One attribute of a {@link DocElement}: a name and a typed value.
 */
public class DocAttribute {

    private final String name;
    /**
     * The name is fixed. The value can change in place, which keeps the attribute's position in
     * its element.
     */
    private Object value;

    public DocAttribute(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // For example "spokes=4".
        return name + "=" + value;
    }
}
