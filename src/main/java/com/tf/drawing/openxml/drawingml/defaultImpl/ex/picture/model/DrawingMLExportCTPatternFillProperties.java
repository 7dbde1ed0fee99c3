package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.PresetPatternType;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;

/**
 * Export view of a pattern fill: the pattern comes from the picture the fill uses, the colors
 * from the format.
 */
public class DrawingMLExportCTPatternFillProperties extends DrawingMLCTPatternFillProperties {

    public DrawingMLMSOColor fgPattClr = null;

    public DrawingMLMSOColor bgPattClr = null;

    public IShape shape = null;

    /** Pattern index of the pattern picture, -1 when unknown. */
    private int patternIndex = -1;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportCTPatternFillProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * @param imageIndex the image index of the pattern picture
     */
    public void setPatternIndex(int imageIndex) {
        // Without a blip manager the index stays -1, and getPrst then gives "pct5".
        patternIndex = context.blipManager == null ? -1
                : context.blipManager.getPatternIndexFromImageIndex(imageIndex);
    }

    public String getPrst() {
        // An index without a name, including -1, falls back to "pct5", the same default the name
        // lookup uses for unknown names.
        String preset = PresetPatternType.getPatternTypeFromId(patternIndex);
        return preset != null ? preset : "pct5";
    }

    public DrawingMLCTColor getFgClr() {
        return createColor(fgPattClr);
    }

    public DrawingMLCTColor getBgClr() {
        return createColor(bgPattClr);
    }

    private DrawingMLCTColor createColor(DrawingMLMSOColor msoColor) {
        // A missing color gives no CT_Color. Otherwise a new one carrying the shape is built on
        // each call.
        if (msoColor == null) {
            return null;
        }
        DrawingMLExportCTColor color = new DrawingMLExportCTColor(context);
        color.color = msoColor;
        color.shape = shape;
        return color;
    }
}
