package com.tf.write.filter.docx.ex.type;

import com.tf.write.filter.docx.types.ST_NumberFormat;

/**
 * Writes ST_NumberFormat values (page, note and list numbering formats) for DOCX export.
 */
public final class StNumberFormat {
    private StNumberFormat() {
    }

    /**
     * The DOCX keyword of a model code: the value of {@link ST_NumberFormat} whose write value is the code;
     * "decimal" for unknown codes.
     */
    public static String toDocxValue(int value) {
        // Scans the enum in declaration order, so when two values share a write code, the first
        // one wins.
        for (ST_NumberFormat e : ST_NumberFormat.values()) {
            if (e.toWriteValue() == value) {
                // The enum's name is written as is, so it has to match the DOCX keyword.
                return e.toString();
            }
        }
        return "decimal";
    }
}
