package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.write.util.Converter;

/**
 * This is abstraction interface defining common constants used in view
 * formatting
 */
public interface IFormattingConstants {
    /** Dimension: Padding of view rendering (twip) */
    public static final int PADDING = (int)Converter.pixel2twip(10);

    /** Dimension: Vertical padding between pages */
    public static final int PAGE_PADDING = (int)Converter.pixel2twip(30);
}
