package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_FontCollectionIndex.</b> Which theme font a font reference points at.
 */
public enum DrawingMLSTFontCollectionIndex {

    major(0),

    minor(1),

    none(2);

    private final int index;

    private DrawingMLSTFontCollectionIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * @return the constant with the given index, or none for an unknown index
     */
    public static DrawingMLSTFontCollectionIndex fromIndex(int index) {
        // Indexes follow declaration order, so fromIndex(getIndex()) gives back the same constant.
        for (DrawingMLSTFontCollectionIndex value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return none;
    }

    /**
     * Throws IllegalArgumentException for a name that is not major, minor or none.
     */
    public static DrawingMLSTFontCollectionIndex fromString(String aString) {
        // Enum.valueOf is case-sensitive: "Major" throws. A null name throws NullPointerException.
        return valueOf(aString);
    }
}
