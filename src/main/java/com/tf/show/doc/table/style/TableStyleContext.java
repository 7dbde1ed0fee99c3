package com.tf.show.doc.table.style;

import com.tf.drawing.ColorSchemeKey;

import com.tf.show.doc.table.context.TableLineContext;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.show.doc.Slide;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.ShowUtil;

import com.tf.drawing.MSOColor;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.MasterStyleContext;
import java.awt.Color;

/**
 * What one part of a table style (whole table, banded rows, first row...) sets: the cell fill
 * (a color with its modifiers, or a theme fill reference), the border lines and the text style.
 */
public class TableStyleContext {

    /** The borders a table style part can set. */
    public enum TableStyleBorderType {
        TopBorder("top"),
        BottomBorder("bottom"),
        LeftBorder("left"),
        RightBorder("right"),
        TopLefttoBottomRightBorder("tl2br"),
        TopRighttoBottomLeftBorder("tr2bl"),
        InsideHorizontalBorder("insideH"),
        InsideVerticalBorder("insideV");

        private final String name;

        TableStyleBorderType(String name) {
            this.name = name;
        }

        /** Returns the element name of the border in table style XML. */
        public String getName() {
            return name;
        }
    }

    /** Sets the line settings of the border. */
    public void setLineContext(TableStyleBorderType type, TableLineContext context) {
        // A null context removes the entry, so clearing a border and never setting it both make
        // getLineContext return null.
        if (context == null) {
            lineContexts.remove(type);
        } else {
            lineContexts.put(type, context);
        }
    }

    /** Returns the line settings of the border, or null when this part does not set it. */
    public TableLineContext getLineContext(TableStyleBorderType type) {
        return lineContexts.get(type);
    }


    private MasterStyleContext textStyle;
    /** The cell fill color: an MSOColor, or a ColorSchemeKey of the theme. */
    private Object backgroundColor;
    /** The line settings of each border this part of the style sets. */
    private final EnumMap<TableStyleBorderType, TableLineContext> lineContexts =
            new EnumMap<TableStyleBorderType, TableLineContext>(TableStyleBorderType.class);
    private Object colorObject;
    /**
     * The modifiers are boxed so that null means "not set" and can be told apart from an explicit
     * zero; clear() puts them back to null.
     */
    private Integer alpha;
    private Float tint;
    private Float shade;
    private Float lum;
    private Float lumMod;
    private Float satMod;
    private boolean gradientFillStyle;
    /**
     * The index of the theme fill style used by getGradientProperty; it is 0 until set and after
     * clear().
     */
    private int fillRef;

    public void setTextStyle(MasterStyleContext masterStyleContext) {
        this.textStyle = masterStyleContext;
    }

    public void setBackgroundColor(Object color) {
        this.backgroundColor = color;
    }

    /** Forgets everything this part sets. */
    public void clear() {
        textStyle = null;
        backgroundColor = null;
        lineContexts.clear();
        colorObject = null;
        alpha = null;
        tint = null;
        shade = null;
        lum = null;
        lumMod = null;
        satMod = null;
        gradientFillStyle = false;
        fillRef = 0;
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

    /**
     * Returns the cell fill color of this part for the table: a given color as it is, a theme
     * color resolved through the slide's color scheme; null when the part sets no color.
     */
    public Color getBackgroundColor(ShowTableShape table) {
        MSOColor color = null;
        // An MSOColor is used as given; only a ColorSchemeKey needs building into a scheme color.
        // Any other object gives null.
        if (backgroundColor instanceof MSOColor) {
            color = (MSOColor) backgroundColor;
        } else if (backgroundColor instanceof ColorSchemeKey) {
            // Type 8 marks the value as a color scheme index.
            color = new MSOColor(0);
            color.setType(8);
            color.setValue(((ColorSchemeKey) backgroundColor).getIndex());
        }
        return color != null ? color.toRGBColor(table) : null;
    }

    public MasterStyleContext getTextStyle() {
        return textStyle;
    }

    /**
     * Returns the gradient of the theme fill style this part refers to (fillRef), its stops
     * recolored with this part's color as the placeholder color, as ShowDocUtil does for a shape's
     * fill reference; null when the table is on no slide or the theme has no such gradient.
     */
    public GradientProperty getGradientProperty(ShowTableShape showTableShape) {
        Slide slide = ShowUtil.getSlide(showTableShape);
        // Without a slide and its document there is no theme to read the fill style from.
        if (slide == null || slide.getDocument() == null) {
            return null;
        }
        FillFormatContext fill = ShowDocUtil.getFillStyleFromTheme(slide.getDocument(), slide, fillRef);
        if (fill == null || fill.getGradientColorElements() == null) {
            return null;
        }
        // The stops are replaced on a clone, not on the fill object the theme lookup returned.
        fill = fill.clone();
        DrawingMLMSOColor refColor = null;
        // colorObject wins over backgroundColor when both are DrawingMLMSOColor.
        if (colorObject instanceof DrawingMLMSOColor) {
            refColor = (DrawingMLMSOColor) colorObject;
        } else if (backgroundColor instanceof DrawingMLMSOColor) {
            refColor = (DrawingMLMSOColor) backgroundColor;
        }
        List<GradientColorElement> stops = new ArrayList<GradientColorElement>();
        for (GradientColorElement stop : fill.getGradientColorElements()) {
            MSOColor c = stop.c;
            // With no reference color, or a stop color of another kind, the stop keeps its color
            // as it is.
            if (refColor != null && c instanceof DrawingMLMSOColor) {
                c = ((DrawingMLMSOColor) c).generateMSOColor(refColor);
            }
            // Each stop keeps its position; only its color may change.
            stops.add(new GradientColorElement(c, stop.pos));
        }
        fill.setGradientColorElements(stops);
        return fill.getResultFillFormat().getGradientProperty();
    }

    public void setAlpha(int index) {
        // The int is boxed, so getAlpha returns non-null from here on.
        this.alpha = (Integer) index;
    }

    public void setFillRef(int index) {
        this.fillRef = index;
    }

    public void setTint(float value) {
        this.tint = (Float) value;
    }

    public void setShade(float value) {
        this.shade = (Float) value;
    }

    public void setLum(float value) {
        this.lum = (Float) value;
    }

    public void setLumMod(float value) {
        this.lumMod = (Float) value;
    }

    public void setSatMod(float value) {
        this.satMod = (Float) value;
    }
}
