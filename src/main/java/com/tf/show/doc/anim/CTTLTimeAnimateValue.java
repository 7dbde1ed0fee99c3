package com.tf.show.doc.anim;

public class CTTLTimeAnimateValue extends DocElement {

    public CTTLTimeAnimateValue(String name) {
        super(name);
    }

    private int time;
    private CTTLAnimVariant value;
    private String formula;

    public void setTime(long value) {
        this.time = value;
    }

    public void setValue(CTTLAnimVariant cTTLAnimVariant) {
        this.value = cTTLAnimVariant;
    }

    public void setFormula(String text) {
        this.formula = text;
    }

    public int getTime() {
        return time;
    }

    public CTTLAnimVariant getValue() {
        return value;
    }

    public String getFormula() {
        return formula;
    }
}
