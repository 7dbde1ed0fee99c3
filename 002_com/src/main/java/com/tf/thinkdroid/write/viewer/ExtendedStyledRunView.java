/*
 * A styled run view that stores its own shade, highlight and underline type and colour, which the
 * package-private setters write and the overridden getters return.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.struct.Shade;

public class ExtendedStyledRunView extends StyledRunView{
    private Shade shade = null;
    private int underlineType = 0;
    private int underlineColor = -16777216;
    private String highlight = null;
    /**
     * The getters are final, so subclasses cannot change how these stored values are read.
     */
    @Override
    final String getHighlight() {
        return highlight;
    }
    @Override
    final Shade getShade() {
        return shade;
    }
    @Override
    final int getUnderlineColor() {
        return underlineColor; 
    }
    @Override
    final int getUnderlineType() {
        return underlineType;
    }

    final void setHighlight(String string) {
        highlight = string;
    }
    final void setShade(Shade shd) {
        shade = shd;
    }
    final void setUnderlineColor(int color) {
        underlineColor = color;
    }
    final void setUnderlineType(int underline) {
        underlineType = underline;
    }
}
