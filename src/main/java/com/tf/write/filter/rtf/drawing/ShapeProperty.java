package com.tf.write.filter.rtf.drawing;

/**
 * A shape property of RTF drawing objects (the sp/sn/sv groups): its name, its key (the MSO
 * property id), the type of its value (1 boolean, 2 and 3 integers...), the kind of format it
 * belongs to (-1 none) and its default value as text (null for none). The known properties are
 * the constants of {@link SPConstants}.
 */
public final class ShapeProperty implements SPConstants {

    /**
     * All fields are final, so a property never changes once made and can be shared as a constant.
     */
    private final String name;
    private final int key;
    private final int valueType;
    private final int kind;
    private final String defaultValue;

    /**
     * The default is kept as text whatever the value type.
     */
    public ShapeProperty(String name, int key, int valueType, int kind, String defaultValue) {
        this.name = name;
        this.key = key;
        this.valueType = valueType;
        this.kind = kind;
        this.defaultValue = defaultValue;
    }

    /** A property that belongs to no kind of format (kind -1). */
    public ShapeProperty(String name, int key, int valueType, String defaultValue) {
        this(name, key, valueType, -1, defaultValue);
    }

    /** A property whose default is a number; it is kept as its decimal text like the others. */
    public ShapeProperty(String name, int key, int valueType, int kind, int defaultValue) {
        this(name, key, valueType, kind, Integer.toString(defaultValue));
    }

    /** A flag property; RTF writes flags as 1 and 0. */
    public ShapeProperty(String name, int key, int valueType, int kind, boolean defaultValue) {
        this(name, key, valueType, kind, defaultValue ? "1" : "0");
    }

    public final String getName() {
        return name;
    }

    public final int getKey() {
        return key;
    }

    public final int getValueType() {
        return valueType;
    }

    public final int getKind() {
        return kind;
    }

    public final String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Equality and hash go by key alone. Two properties with the same key but different names or
     * defaults are equal, so a set or map keeps only one of them.
     */
    public final boolean equals(Object obj) {
        return obj instanceof ShapeProperty && ((ShapeProperty) obj).key == key;
    }

    public final int hashCode() {
        return key;
    }

    public final String toString() {
        return name + "(" + key + ")";
    }
}
