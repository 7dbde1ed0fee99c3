package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * EG_ColorTransform: one color transform element (tint, shade, alpha, lumMod ...), kept with
 * its element name and its model object. @handwritten
 */
public class DrawingMLEGColorTransform {

    /**
     * A transform element: its name and the model of its value (such as a
     * DrawingMLCTPositiveFixedPercentage for tint); null for transforms without a value.
     */
    public static final class Element {

        public String name;

        public Object object;

        public Element(String name, Object object) {
            this.name = name;
            this.object = object;
        }
    }

    /**
     * Holds one transform only. Each setter replaces it, so calling setTint then setShade keeps
     * only the shade.
     */
    public Element object = null;

    /**
     * Leaves object null until a setter or the other constructor fills it.
     */
    public DrawingMLEGColorTransform() {
    }

    /**
     * The name is stored as given and is not checked against the names the setters use.
     */
    public DrawingMLEGColorTransform(String name, Object value) {
        this.object = new Element(name, value);
    }

    public Element getObject() {
        return object;
    }

    public void setTint(DrawingMLCTPositiveFixedPercentage tint) {
        object = new Element("tint", tint);
    }

    public void setShade(DrawingMLCTPositiveFixedPercentage shade) {
        object = new Element("shade", shade);
    }

    public void setAlpha(DrawingMLCTPositiveFixedPercentage alpha) {
        object = new Element("alpha", alpha);
    }

    public void setSatMod(DrawingMLCTPercentage satMod) {
        object = new Element("satMod", satMod);
    }

    public void setLumMod(DrawingMLCTPercentage lumMod) {
        object = new Element("lumMod", lumMod);
    }

    public void setLumOff(DrawingMLCTPercentage lumOff) {
        object = new Element("lumOff", lumOff);
    }
}
