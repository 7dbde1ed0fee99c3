package com.tf.show.doc.anim;

/**
 * A transition of the office's own kinds (written as hncExtTransition): its kind name in the
 * "type" attribute and its direction in "dir".
 */
public class CTPivotDirectionLordedorTransition extends DocElement {

    /** The attribute type: the kind of transition, such as "cube" or "pivot". */
    @Information("java.lang.String")
    private static final String TYPE = "type";

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STTransitionPivotDirectionLordedorType")
    private static final String DIRECTION = "dir";

    public CTPivotDirectionLordedorTransition(String name) {
        super(name);
    }

    /** Creates the element under the given name. */
    public static DocElement create(String name) {
        // Returns DocElement so callers can make any of these transition kinds from a name alone.
        return new CTPivotDirectionLordedorTransition(name);
    }

    public void setType(String type) {
        setAttributeValue(TYPE, type);
    }

    public String getType() {
        Object value = getAttributeValue(TYPE);
        // Null when the attribute is absent or is not a String.
        return value instanceof String ? (String) value : null;
    }

    public void setDirection(STTransitionPivotDirectionLordedorType direction) {
        setAttributeValue(DIRECTION, direction);
    }

    public STTransitionPivotDirectionLordedorType getDirection() {
        Object value = getAttributeValue(DIRECTION);
        return value instanceof STTransitionPivotDirectionLordedorType ? (STTransitionPivotDirectionLordedorType) value : null;
    }

    /** Sets the direction by its number, the order of the direction values; others are ignored. */
    public void setDirectionFromInt(int index) {
        // The number is the position in declaration order; reordering the enum constants changes
        // what stored numbers mean.
        STTransitionPivotDirectionLordedorType[] values = STTransitionPivotDirectionLordedorType.values();
        // Out-of-range numbers leave the current direction unchanged.
        if (index >= 0 && index < values.length) {
            setDirection(values[index]);
        }
    }
}
