/*
 * Records the text and base offsets of a ruby annotation together with its RubyAttribute.
 * Alignment is set through numeric codes that map to AlignType values, and toString maps the type
 * back to a code for a readable dump. The constructor creates the attribute and applies code 0, so
 * a new object starts centered, with font fields at their defaults.
 */
package com.tf.write.model.field;

/**
 * A class for ruby text
 */
public final class RubyObject implements EQConstants {

    int rubyStartOffset;
    int rubyEndOffset;

    int baseStartOffset;
    int baseEndOffset;

    RubyAttribute attribute;

    /**
     * Instantiates a new RubyObject with centered alignment.
     */
    RubyObject() {
        // The attribute must exist before setAlign runs, because setAlign writes into it.
        attribute = new RubyAttribute();
        setAlign(0);
    }

    /**
     * Codes 0 to 5 map to center, distribute_0_1_0, distribute_1_2_1, left, right and vertical;
     * any other code leaves the current alignment unchanged.
     */
    protected final void setAlign(int align) {

        switch (align) {
            case 0:
                attribute.rubyAlignType = RubyAttribute.AlignType.center;
                break;
            case 1:
                attribute.rubyAlignType = RubyAttribute.AlignType.distribute_0_1_0;
                break;
            case 2:
                attribute.rubyAlignType = RubyAttribute.AlignType.distribute_1_2_1;
                break;
            case 3:
                attribute.rubyAlignType = RubyAttribute.AlignType.left;
                break;
            case 4:
                attribute.rubyAlignType = RubyAttribute.AlignType.right;
                break;
            case 5:
                attribute.rubyAlignType = RubyAttribute.AlignType.vertical;
                break;}
    }
    public final String toString() {

        StringBuffer buf = new StringBuffer();
        buf.append("Ruby Text Offset : (").append(rubyStartOffset).append(", ").append(rubyEndOffset).append(")\n");
        buf.append("Ruby Base Offset : (").append(baseStartOffset).append(", ").append(baseEndOffset).append(")\n");
        // Font name prints as null and size as 0 when they were never assigned.
        buf.append("Font : ").append(attribute.rubyFontName).append("\n");
        buf.append("Size : ").append(attribute.rubyFontSize).append("\n");
        int align;
        // Turns the alignment back into setAlign's numeric code, so right prints as 4 and
        // distribute_1_2_1 as 2; any type not listed here prints as 0.
        align = (attribute.rubyAlignType == RubyAttribute.AlignType.center) ? 0
                : ((attribute.rubyAlignType == RubyAttribute.AlignType.left) ? 3
                : ((attribute.rubyAlignType == RubyAttribute.AlignType.right) ? 4
                : ((attribute.rubyAlignType == RubyAttribute.AlignType.distribute_0_1_0) ? 1
                : ((attribute.rubyAlignType == RubyAttribute.AlignType.distribute_1_2_1) ? 2 : 0))));

        buf.append("Align : ").append(align).append("\n");
        buf.append("Distance : ").append(attribute.rubyVertOffset).append("\n");

        return buf.toString();
    }
}
