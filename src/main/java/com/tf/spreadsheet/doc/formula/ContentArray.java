package com.tf.spreadsheet.doc.formula;

/**
 * Wraps the result of a formula part that gives several values (a two-dimensional array), with
 * its token class, so that it is passed on as one operand.
 */
public class ContentArray implements Classifiable {

    /** The wrapped result, usually an Object[][]. */
    public Object array;

    private byte classType;

    public ContentArray(byte classType, Object array) {
        this.classType = classType;
        this.array = array;
    }

    /**
     * Without a class given, the result is in the array class (0x60).
     */
    public ContentArray(Object array) {
        this((byte) 0x60, array);
    }

    public final void setClassType(byte classType) {
        this.classType = classType;
    }

    public final byte getClassType() {
        return classType;
    }

    public final void toArray() {
        // The class bits are cleared before the new class is set, and all other bits are kept. For
        // example, 0x25 becomes 0x65.
        classType = (byte) ((classType & ~0x60) | 0x60);
    }

    public final void toValue() {
        classType = (byte) ((classType & ~0x60) | 0x40);
    }

    public final void toReference() {
        classType = (byte) ((classType & ~0x60) | 0x20);
    }

    public final boolean isReference() {
        return (classType & 0x60) == 0x20;
    }

    public final boolean isValue() {
        return (classType & 0x60) == 0x40;
    }

    public final boolean isArray() {
        return (classType & 0x60) == 0x60;
    }
}
