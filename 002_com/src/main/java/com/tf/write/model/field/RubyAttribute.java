/*
 * Holds a ruby annotation's font name, size, vertical offset and alignment as package-visible
 * fields.
 */
package com.tf.write.model.field;

public final class RubyAttribute {
    String rubyFontName;
    int rubyFontSize;
    int rubyVertOffset;
    AlignType rubyAlignType;

    public enum AlignType {
        center,
        left,
        right,
        distribute_0_1_0,
        distribute_1_2_1,
        vertical
    }
}
