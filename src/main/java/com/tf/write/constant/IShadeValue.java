package com.tf.write.constant;

/**
 * The shading patterns of WordprocessingML (2003 XML). Pattern codes 0 (clear) and 5 to 95 (pct-N)
 * are written as such; the codes 100 to 112 index VAL_NAMES.
 */
public interface IShadeValue
{
    /**
     * The index is the pattern code minus 100: code 100 gives solid, and code 112 gives
     * thin-diagonal-cross.
     */
    public static final String[] VAL_NAMES =
    {
        "solid", "horz-stripe", "vert-stripe", "reverse-diagonal-stripe", "diagonal-stripe",
        "horz-cross", "diagonal-cross", "thin-horz-stripe", "thin-vert-stripe",
        "thin-reverse-diagonal-stripe", "thin-diagonal-stripe", "thin-horz-cross",
        "thin-diagonal-cross",
    };
}
