package com.tf.write.filter.docx.ex.type;

import com.tf.write.filter.docx.types.ST_EdnPos;

/**
 * Writes ST_EdnPos values (where endnotes are placed) for DOCX export.
 */
public final class StEdnPos {
    private StEdnPos() {
    }

    /**
     * The DOCX keyword of a model code: the value of {@link ST_EdnPos} whose write value is the code;
     * "docEnd" for unknown codes.
     */
    public static String toDocxValue(int value) {
        // Scans the enum in declaration order, so when two values share a write code, the first
        // one wins.
        for (ST_EdnPos e : ST_EdnPos.values()) {
            if (e.toWriteValue() == value) {
                // The enum's name is written as is, so it has to match the DOCX keyword.
                return e.toString();
            }
        }
        return "docEnd";
    }
}
