package com.tf.write.filter.docx.ex.type;

import com.tf.write.filter.docx.types.ST_FtnPos;

/**
 * Writes ST_FtnPos values (where footnotes are placed) for DOCX export.
 */
public final class StFtnPos {
    private StFtnPos() {
    }

    /**
     * The DOCX keyword of a model code: the value of {@link ST_FtnPos} whose write value is the code;
     * "pageBottom" for unknown codes.
     */
    public static String toDocxValue(int value) {
        // Scans the enum in declaration order, so when two values share a write code, the first
        // one wins.
        for (ST_FtnPos e : ST_FtnPos.values()) {
            if (e.toWriteValue() == value) {
                // The enum's name is written as is, so it has to match the DOCX keyword.
                return e.toString();
            }
        }
        return "pageBottom";
    }
}
