package com.tf.write.filter.docx.ex.type;

import com.tf.write.filter.docx.types.ST_RestartNumber;

/**
 * Writes ST_RestartNumber values (when note numbering restarts) for DOCX export.
 */
public final class StRestartNumber {
    private StRestartNumber() {
    }

    /**
     * The DOCX keyword of a model code: the value of {@link ST_RestartNumber} whose write value is the code;
     * "continuous" for unknown codes.
     */
    public static String toDocxValue(int value) {
        // Scans the enum in declaration order, so when two values share a write code, the first
        // one wins.
        for (ST_RestartNumber e : ST_RestartNumber.values()) {
            if (e.toWriteValue() == value) {
                // The enum's name is written as is, so it has to match the DOCX keyword.
                return e.toString();
            }
        }
        return "continuous";
    }
}
