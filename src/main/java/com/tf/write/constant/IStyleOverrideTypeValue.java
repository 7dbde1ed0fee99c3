package com.tf.write.constant;

/**
 * The conditional parts of a table style in WordprocessingML (2003 XML); the index is the slot of
 * the override in the table style overrides.
 */
public interface IStyleOverrideTypeValue
{
    /**
     * Slot 0 is the whole table; the four corner cells take slots 9 to 12.
     */
    public static final String[] VAL_NAMES =
    {
        "wholeTable", "firstRow", "lastRow", "firstCol", "lastCol", "band1Vert", "band2Vert",
        "band1Horz", "band2Horz", "neCell", "nwCell", "seCell", "swCell",
    };
}
