package com.tf.write.constant;

/**
 * The text directions of WordprocessingML (2003 XML), indexed by the codes of the model.
 */
public interface ITextDirectionValue
{
    /**
     * The index is the direction code; the -v forms follow the three plain ones.
     */
    public static final String[] TEXT_DIRECTION_NAME = { "lr-tb", "tb-rl", "bt-lr", "lr-tb-v", "tb-rl-v" };
}
