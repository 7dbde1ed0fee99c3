package com.tf.write.constant;

/**
 * The constants of equation and ruby fields.
 */
public interface IEQConstants
{
    /** The ruby alignments, indexed by the jc code of the field switch. */
    public static final String[] ALIGN_STRING = { "center", "distribute-letter", "distribute-space", "left", "right", "right-vertical" };
}
