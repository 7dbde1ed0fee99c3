package com.tf.show.doc.anim;

public class CTTLAnimVariant extends DocElement {

    public CTTLAnimVariant(String name) {
        super(name);
    }

    private CTTLAnimVariantBooleanVal booleanValue;
    private CTTLAnimVariantIntegerVal integerValue;
    private CTTLAnimVariantFloatVal floatValue;
    private Object colorValue;
    private CTTLAnimVariantStringVal stringValue;

    public void setBooleanValue(CTTLAnimVariantBooleanVal cTTLAnimVariantBooleanVal) {
        this.booleanValue = cTTLAnimVariantBooleanVal;
    }

    public void setIntegerValue(CTTLAnimVariantIntegerVal cTTLAnimVariantIntegerVal) {
        this.integerValue = cTTLAnimVariantIntegerVal;
    }

    public void setFloatValue(CTTLAnimVariantFloatVal cTTLAnimVariantFloatVal) {
        this.floatValue = cTTLAnimVariantFloatVal;
    }

    public void setColorValue(CustomElement customElement) {
        this.colorValue = (Object) customElement;
    }

    public void setStringValue(CTTLAnimVariantStringVal cTTLAnimVariantStringVal) {
        this.stringValue = cTTLAnimVariantStringVal;
    }

    public CTTLAnimVariantBooleanVal getBooleanValue() {
        return booleanValue;
    }

    public CTTLAnimVariantFloatVal getFloatValue() {
        return floatValue;
    }

    public CTTLAnimVariantIntegerVal getIntegerValue() {
        return integerValue;
    }

    public CTTLAnimVariantStringVal getStringValue() {
        return stringValue;
    }

    public Object getColorValue() {
        return colorValue;
    }
}
