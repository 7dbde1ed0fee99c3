package com.tf.show.doc.anim;

public class CTTLByAnimateColorTransform extends DocElement {

    public CTTLByAnimateColorTransform(String name) {
        super(name);
    }

    private CTTLByRgbColorTransform rGB;
    private Object hSL;

    public void setRGB(CTTLByRgbColorTransform cTTLByRgbColorTransform) {
        this.rGB = cTTLByRgbColorTransform;
    }

    public void setHSL(CTTLByHslColorTransform cTTLByHslColorTransform) {
        this.hSL = (Object) cTTLByHslColorTransform;
    }

    public Object getHSL() {
        return hSL;
    }

    public CTTLByRgbColorTransform getRGB() {
        return rGB;
    }
}
