package com.tf.thinkdroid.common.widget;

/**
 * A preset shape style: the outline, fill and shadow given to a shape. Colours are strings that
 * java.awt.Color#decode reads (e.g. "#4F81BD").
 */
public interface IShapeStyle {

    /** @return the outline colour, or null for no outline */
    String getLineColor();

    /** @return the outline width in points */
    float getLineWidth();

    /** @return whether the fill is a gradient from the fill colour to the second colour */
    boolean isFillColorGradient();

    /** @return the second colour of a gradient fill */
    String getGradientFillColor2();

    /** @return the fill colour */
    String getFillColor();

    /** @return the shadow style (6 or 14), or -1 for no shadow */
    int getShadowStyle();
}
