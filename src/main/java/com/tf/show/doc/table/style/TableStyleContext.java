package com.tf.show.doc.table.style;

import com.tf.drawing.MSOColor;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.MasterStyleContext;
import java.awt.Color;

public class TableStyleContext {

    private MasterStyleContext textStyle;
    private MSOColor backgroundColor;
    public static Object TableStyleBorderType;
    private Object colorObject;
    private Integer alpha;
    private Float tint;
    private Float shade;
    private Float lum;
    private Float lumMod;
    private Float satMod;
    private boolean gradientFillStyle;
    private int fillRef;

    public void setTextStyle(MasterStyleContext masterStyleContext) {
        this.textStyle = masterStyleContext;
    }

    public void setBackgroundColor(MSOColor mSOColor) {
        this.backgroundColor = mSOColor;
    }

    public void clear() {
        throw new UnsupportedOperationException("clear");
    }

    public Object getColorObject() {
        return colorObject;
    }

    public Integer getAlpha() {
        return alpha;
    }

    public Float getTint() {
        return tint;
    }

    public Float getShade() {
        return shade;
    }

    public Float getLum() {
        return lum;
    }

    public Float getLumMod() {
        return lumMod;
    }

    public Float getSatMod() {
        return satMod;
    }

    public boolean isGradientFillStyle() {
        return gradientFillStyle;
    }

    public Color getBackgroundColor(ShowTableShape showTableShape) {
        throw new UnsupportedOperationException("getBackgroundColor");
    }

    public MasterStyleContext getTextStyle() {
        return textStyle;
    }

    public Object getGradientProperty(ShowTableShape showTableShape) {
        throw new UnsupportedOperationException("getGradientProperty");
    }

    public void setAlpha(int index) {
        this.alpha = (Integer) index;
    }

    public void setFillRef(int index) {
        this.fillRef = index;
    }

    public void setTint(float value) {
        this.tint = (Float) value;
    }
}
