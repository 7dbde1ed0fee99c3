package com.tf.write.constant;

/**
 * The paragraph alignments of WordprocessingML (2003 XML), indexed by the alignment code of the model.
 */
public interface IJc
{
    /**
     * The index is the alignment code, so new names go only at the end.
     */
    public static final String[] JC_NAME =
    {
        "left", "center", "right", "both", "distribute", "medium-kashida", "high-kashida",
        "low-kashida", "thai-distribute",
    };
}
