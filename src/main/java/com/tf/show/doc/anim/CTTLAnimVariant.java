/*
 * Holds an animation value as typed child elements, one each for Boolean, integer, float, string
 * and color, each under its own XML name. Every setter and getter works only on its own key, so
 * setting one kind leaves any other kinds as they were.
 */
package com.tf.show.doc.anim;

public class CTTLAnimVariant extends DocElement {

    /** The child element boolVal. */
    @Information("com.tf.show.doc.anim.CTTLAnimVariantBooleanVal")
    private static final String BOOLEAN_VALUE = "boolVal";

    /** The child element intVal. */
    @Information("com.tf.show.doc.anim.CTTLAnimVariantIntegerVal")
    private static final String INTEGER_VALUE = "intVal";

    /** The child element fltVal. */
    @Information("com.tf.show.doc.anim.CTTLAnimVariantFloatVal")
    private static final String FLOAT_VALUE = "fltVal";

    /** The attribute clrVal. */
    @Information("com.tf.show.doc.anim.CustomElement")
    private static final String COLOR_VALUE = "clrVal";

    /** The child element strVal. */
    @Information("com.tf.show.doc.anim.CTTLAnimVariantStringVal")
    private static final String STRING_VALUE = "strVal";

    public CTTLAnimVariant(String name) {
        super(name);
    }


    public void setBooleanValue(CTTLAnimVariantBooleanVal cTTLAnimVariantBooleanVal) {
        setChildNode(BOOLEAN_VALUE, cTTLAnimVariantBooleanVal);
    }

    public void setIntegerValue(CTTLAnimVariantIntegerVal cTTLAnimVariantIntegerVal) {
        setChildNode(INTEGER_VALUE, cTTLAnimVariantIntegerVal);
    }

    public void setFloatValue(CTTLAnimVariantFloatVal cTTLAnimVariantFloatVal) {
        setChildNode(FLOAT_VALUE, cTTLAnimVariantFloatVal);
    }

    /**
     * The color is kept as a generic CustomElement child under "clrVal", with no color-specific
     * type.
     */
    public void setColorValue(CustomElement customElement) {
        setChildNode(COLOR_VALUE, customElement);
    }

    public void setStringValue(CTTLAnimVariantStringVal cTTLAnimVariantStringVal) {
        setChildNode(STRING_VALUE, cTTLAnimVariantStringVal);
    }

    /**
     * Each getter casts the child under its key directly, so a child of another type stored there
     * throws ClassCastException. The typed setters keep each key matched to its type.
     */
    public CTTLAnimVariantBooleanVal getBooleanValue() {
        return (CTTLAnimVariantBooleanVal) getChildNode(BOOLEAN_VALUE);
    }

    public CTTLAnimVariantFloatVal getFloatValue() {
        return (CTTLAnimVariantFloatVal) getChildNode(FLOAT_VALUE);
    }

    public CTTLAnimVariantIntegerVal getIntegerValue() {
        return (CTTLAnimVariantIntegerVal) getChildNode(INTEGER_VALUE);
    }

    public CTTLAnimVariantStringVal getStringValue() {
        return (CTTLAnimVariantStringVal) getChildNode(STRING_VALUE);
    }

    public CustomElement getColorValue() {
        return (CustomElement) getChildNode(COLOR_VALUE);
    }
}
