package com.tf.drawing.vml.model;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * shape attributes
 */
public final class ShapeAttrs {
    /** The fill attribute */
    private Boolean   _fill;

    /** The print attribute */
    private Boolean   _print;

    /** The stroke attribute */
    Boolean           _stroke;

    /** The opacity attribute */
    Double            _opacity      = 1.0;

    /** The chromakey attribute */
    Color             _chromakey    = null;

    /** The strokecolor attribute */
    Color             _strokeColor  = Color.black;

    /**
     * The strokeweight attribute in pt.
     */
    Double            _strokeWeight = 0.75;

    /** The fillcolor attribute */
    Color             _fillColor    = Color.white;

    /**
     * Sets the fill attribute
     * 
     * @param value
     *            true/false
     */
    public final void setFill(boolean value) {
        this._fill = value;
    }

    /* Internally used for debugging */
    @Override
    public final String toString() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("(ShapeAttrs:");

        sBuilder.append("opacity=");
        sBuilder.append(_opacity);

        sBuilder.append(",chromakey=");
        sBuilder.append(_chromakey);

        sBuilder.append(",stroke=");
        sBuilder.append(_stroke);

        sBuilder.append(",strokecolor=");
        sBuilder.append(_strokeColor);

        sBuilder.append(",strokeweight=");
        sBuilder.append(_strokeWeight);

        sBuilder.append(",fill=");
        sBuilder.append(_fill);

        sBuilder.append(",fillcolor=");
        sBuilder.append(_fillColor);

        sBuilder.append(",print=");
        sBuilder.append(_print);

        sBuilder.append(")");

        return sBuilder.toString();
    }

    /**
     * Returns the vml representation of this element
     * 
     * @return String
     */
    public final String toVml() {
        StringBuffer buffer = new StringBuffer();
        NumberFormat nf = NumberFormat.getInstance(Locale.US);

        if (_chromakey != null) {
            buffer.append(" chromakey=\"").append(VmlConvertUtil.convertColor(_chromakey)).append("\"");
        }

        // Null means not set, so stroked, filled and print appear only when they have been set
        // explicitly.
        if (_stroke != null) {
            buffer.append(" stroked=\"").append(_stroke).append("\"");
        }

        // Colors are compared by their RGB values, so any black instance, including one with a
        // different alpha, counts as the default.
        if (Color.BLACK.getRGB() != _strokeColor.getRGB()) {
            buffer.append(" strokecolor=\"").append(VmlConvertUtil.convertColor(_strokeColor)).append("\"");
        }

        // _strokeWeight is a boxed Double, so this is a numeric comparison after unboxing; a null
        // value would throw here.
        if (_strokeWeight != 0.75) {
            // VML takes a dot as the decimal separator, whatever the phone's language.
            buffer.append(" strokeweight=\"").append(nf.format(_strokeWeight)).append("pt\"");
        }

        if (_fill != null) {
            buffer.append(" filled=\"").append(_fill).append("\"");
        }

        if (Color.white.getRGB() != _fillColor.getRGB()) {
            buffer.append(" fillcolor=\"").append(VmlConvertUtil.convertColor(_fillColor)).append("\"");
        }

        if (_print != null) {
            buffer.append(" print=\"").append(_print).append("\"");
        }

        return buffer.toString();

    }
}
