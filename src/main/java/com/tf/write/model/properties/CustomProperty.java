/*
 * Holds one user-defined document property as a name, an int type code and its value kept as text,
 * with value-based equality, a hash built from name and type, and a field-by-field clone. The type
 * constants fix how the value text is to be read.
 */
package com.tf.write.model.properties;

/**
 * A user-defined document property: a name, a type and the value as text.
 */
public final class CustomProperty implements Cloneable {
    /**
     * Type codes run 0 to 3; the value is always text, and the type only says how to read it.
     */
    public static final int TYPE_STRING = 0;
    /** A date and time, written as yyyy-MM-ddThh:mm:ssZ. */
    public static final int TYPE_DATETIME = 1;
    public static final int TYPE_FLOAT = 2;
    /** A boolean, written as "1" or "0". */
    public static final int TYPE_BOOLEAN = 3;

    private String name;
    private int type;
    private String value;

    public CustomProperty(String name, int type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CustomProperty)) {
            return false;
        }
        CustomProperty o = (CustomProperty) obj;
        return type == o.type && eq(name, o.name) && eq(value, o.value);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // The value is left out of the hash. Objects that are equal share name and type, so they
        // still hash alike; properties that differ only in value collide.
        return (name == null ? 0 : name.hashCode()) * 31 + type;
    }

    @Override
    public CustomProperty clone() {
        try {
            // Shallow copy: the clone shares the name and value strings, which is harmless because
            // strings are immutable.
            return (CustomProperty) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }

    @Override
    public String toString() {
        return name + "(" + type + ")=" + value;
    }
}
