package com.tf.write.filter.docx.ex.type;

/**
 * Writes ST_Jc values (alignment) for DOCX export, from the alignment code of the model
 * (0 left, 1 center, 2 right, 3 both, 4 distribute, 5 to 7 kashida, 8 thai distribute).
 */
public final class StJc {
    /**
     * Indexed by the alignment code, so the order here has to follow the codes in the class
     * comment.
     */
    private static final String[] NAMES = {
        "left", "center", "right", "both", "distribute", "mediumKashida", "highKashida",
        "lowKashida", "thaiDistribute",
    };

    private StJc() {
    }

    /** The DOCX keyword of an alignment code; "left" for unknown codes. */
    public static String toDocxValue(int value) {
        // A negative code or a code of 9 or more falls back to "left".
        return value >= 0 && value < NAMES.length ? NAMES[value] : "left";
    }
}
