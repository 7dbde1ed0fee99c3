package com.tf.write.constant;

/**
 * The vertical alignments of runs in WordprocessingML (2003 XML).
 */
public interface IRunValue
{
    /**
     * Index 0 is baseline, so a zero code means no shift.
     */
    public static final String[] VERTALIGN_NAME = { "baseline", "superscript", "subscript" };
}
