package com.tf.write.constant;

/**
 * The tab leaders of WordprocessingML (2003 XML).
 */
public interface ITabValue
{
    public static final String[] LEAD_STR = { "none", "dot", "hyphen", "underscore", "heavy", "middle-dot" };
}
