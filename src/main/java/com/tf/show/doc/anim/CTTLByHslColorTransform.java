/*
 * Stores hue as an Integer attribute and saturation and lightness as AnimPercentage attributes.
 * Each getter falls back to a default when its value is missing or of the wrong type.
 */
package com.tf.show.doc.anim;

/**
 * A color change by hue (an angle in 60000ths of a degree), saturation and lightness (percentages)
 * (p:hsl).
 */
public class CTTLByHslColorTransform extends DocElement {

    /** The attribute h. */
    @Information("java.lang.Integer")
    private static final String HUE = "h";

    /** The attribute s. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String SATURATION = "s";

    /** The attribute l. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String LIGHTNESS = "l";

    public CTTLByHslColorTransform(String name) {
        super(name);
    }

    /**
     * Defaults differ by field. An unset or non-Integer hue reads as 0, while saturation and
     * lightness read as null, so a caller cannot tell an unset hue from an explicit 0.
     */
    public Integer getHue() {
        Object value = getAttributeValue(HUE);
        return value instanceof Integer ? (Integer) value : Integer.valueOf(0);
    }

    public void setHue(int hue) {
        setAttributeValue(HUE, hue);
    }

    public AnimPercentage getSaturation() {
        Object value = getAttributeValue(SATURATION);
        return value instanceof AnimPercentage ? (AnimPercentage) value : null;
    }

    public void setSaturation(AnimPercentage saturation) {
        setAttributeValue(SATURATION, saturation);
    }

    public AnimPercentage getLightness() {
        Object value = getAttributeValue(LIGHTNESS);
        return value instanceof AnimPercentage ? (AnimPercentage) value : null;
    }

    public void setLightness(AnimPercentage lightness) {
        setAttributeValue(LIGHTNESS, lightness);
    }

    /**
     * The Integer overload allows null. setHue(5) still picks the int version, since an exact
     * primitive match wins before boxing is considered.
     */
    public void setHue(Integer value) {
        setAttributeValue(HUE, value);
    }
}
