package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * <b>ST_TextVerticalType.</b> Text direction of a text body, with the matching text flow code of
 * the binary (PPT 2003) format.
 */
public enum DrawingMLSTTextVerticalType {

    horz("horz", 0),

    vert("vert", 1),

    vert270("vert270", 2),

    wordArtVert("wordArtVert", 3),

    /**
     * This shares code 5 with mongolianVert, so code 5 reads back as eaVert.
     */
    eaVert("eaVert", 5),

    mongolianVert("mongolianVert", 5),

    /**
     * This shares code 1 with vert, so code 1 reads back as vert. Code 4 has no constant and reads
     * back as horz.
     */
    wordArtVertRtl("wordArtVertRtl", 1);

    private final String pptxString;
    private final int ppt2003Value;

    private DrawingMLSTTextVerticalType(String pptxString, int ppt2003Value) {
        this.pptxString = pptxString;
        this.ppt2003Value = ppt2003Value;
    }

    public final int getPPT2003Value() {
        return ppt2003Value;
    }

    public final String getPPTXString() {
        return pptxString;
    }

    /**
     * Several DrawingML types share a binary code; the first constant with the code is returned,
     * and horz for an unknown code.
     */
    public static DrawingMLSTTextVerticalType from2003Value(int value) {
        for (DrawingMLSTTextVerticalType type : values()) {
            if (type.ppt2003Value == value) {
                return type;
            }
        }
        return horz;
    }

    /**
     * @return the constant whose markup string is the given text, or null when none matches
     */
    public static DrawingMLSTTextVerticalType fromString(String aString) {
        // The match is case-sensitive. A null text matches nothing and gives null.
        for (DrawingMLSTTextVerticalType type : values()) {
            if (type.pptxString.equals(aString)) {
                return type;
            }
        }
        return null;
    }
}
