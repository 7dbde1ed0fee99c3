/*
 * Builds a value key from how a shape's fill, gradient, line, soft edge, inner shadow, glow and
 * picture index are set up. The constructor reads these from the IShape once and flattens them
 * into RGB colors, plain numbers and converted floats. hashCode and equals then work only on these
 * copied fields and never go back to the shape. hashCode mixes the fields through the ImageKey
 * helpers and keeps the result in mHashCode. equals checks the same set of fields, so a field
 * added to one method must be added to the other.
 */
package com.tf.thinkdroid.drawing.image;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.MetricUtil;

import java.awt.Color;

/**
 * How to calculate hash code of shape
 */
public final class EffectedShapeKey extends ImageKey {
    // fill attributes
    private Color fillForeColor;
    private Color fillSecondColor;
    // gradient1. 그라디언트 속성관련
    private Color[] gradientColors;
    /**
     * Stop positions, index-aligned with gradientColors: both arrays get the same length from one
     * gradient list, which lets hashCode read both at index i.
     */
    private float[] gradientColorsPos;
    private int gradientFillMode;// flip mode
    private RatioBounds gradientTileRect;
    private RatioBounds gradientFillToRect;
    private int gradientPath;
    // border
    private Color lineColor;
    private int lineStyle;
    private int lineDash;
    private double lineWidth;
    private int lineStartHead;// 시작화살표
    private int lineStartLength;// 시작화살표
    private int lineStartWidth;// 시작화살표
    private int lineEndHead;// 끝화살표
    private int lineEndLength;// 끝화살표
    private int lineEndWidth;// 끝화살표
    private int lineCap;// shape endcap
    private Color lineSecondColor;
    // 미려처리.
    boolean isSoftedge;
    /**
     * Stays 0 when the shape has no soft-edge format; equals ignores a radius difference unless
     * isSoftedge is set.
     */
    float softedgeRadius;
    // 이너 섀도
    boolean isInnerShadow;
    /**
     * Degrees, from the stored angle divided by 60000: 5400000 becomes 90.0.
     */
    float innerShadowDirection;
    float innerShadowRadius;
    float innerShadowDistance;
    Color innerShadowColor;
    // 네온
    boolean isGlowed;
    Color glowColor;
    float glowRadius;
    // picture일경우 index.
    private int imageIndex;

    /**
     * Reads every attribute eagerly. The fill format and its two colors are used without null
     * checks, so the shape must supply them. A missing line, soft edge, inner shadow, glow or
     * picture leaves the matching fields at null, false or 0.
     */
    public EffectedShapeKey(IShape shape) {
        // --- fill ---
        FillFormat fill = shape.getFillFormat();
        // Opacity times 255 is truncated to an int alpha: an opacity of 0.5 gives (int) 127.5 =
        // 127.
        fillForeColor =
                fill.getColor().toRGBColor(
                        shape,
                        (int) ((double) 255 * fill.getOpacity()));
        fillSecondColor =
                fill.getSecondColor().toRGBColor(
                        shape,
                        (int) ((double) 255 * fill.getSecondOpacity()));
        // ------ gradient.----------------------
        if (fill.getGradientProperty() != null) {
            // Without a gradient property all gradient fields keep null or 0, which hashCode and
            // equals handle as ordinary values.
            GradientProperty gp = fill.getGradientProperty();
            GradientColorElement[] gradientList = gp.getColorListToArray();
            gradientFillMode = gp.flipMode;
            gradientTileRect = gp.tileRect;
            gradientFillToRect = gp.fillToRect;
            gradientPath = gp.path;
            // A null color list leaves both arrays null; equalsColors and equalsFloats count two
            // null arrays as equal.
            if (gradientList != null) {
                gradientColors = new Color[gradientList.length];
                gradientColorsPos = new float[gradientColors.length];
                for (int i = 0; i < gradientList.length; i++) {
                    // Gradient stop colors are converted with no alpha argument, unlike the fill,
                    // line and effect colors.
                    gradientColors[i] = gradientList[i].c.toRGBColor(shape);
                    gradientColorsPos[i] = (float) gradientList[i].pos;
                }
            }
        }
        // --------line------------
        LineFormat line = shape.getLineFormat();
        // With no line format every line field stays null or 0, so all line-less shapes agree on
        // this part of the key.
        if (line != null) {
            lineColor =
                    line.getColor().toRGBColor(
                            shape,
                            (int) ((double) 255 * line.getOpacity()));
            lineStyle = line.getCompoundStyle();
            lineDash = line.getDashStyle();
            lineWidth = line.getWidth();
            // 시작화살표
            lineStartHead = line.getStartArrowHead();
            lineStartLength = line.getStartArrowLength();
            lineStartWidth = line.getStartArrowWidth();
            // 끝화살표
            lineEndHead = line.getEndArrowHead();
            lineEndLength = line.getEndArrowLength();
            lineEndWidth = line.getEndArrowWidth();
            lineCap = line.getEndCapStyle();
            lineSecondColor =
                    line.getSecondColor().toRGBColor(
                            shape,
                            (int) ((double) 255 * line.getOpacity()));
        }
        // 미려처리
        SoftEdgesFormat softEdge = shape.getSoftEdgesFormat();
        if (softEdge != null) {
            isSoftedge = true;
            // The radius is stored as MetricUtil.emuToPoint returns it, so keys compare converted
            // floats rather than the raw format value.
            softedgeRadius = MetricUtil.emuToPoint(softEdge.getSoftEdgesRadius());
        }
        // 이너 섀도
        InnerShadowFormat innerShadow = shape.getInnerShadowFormat();
        if (innerShadow != null) {
            isInnerShadow = true;
            // Same 60000 divisor as the other angles: 2700000 becomes 45.0.
            innerShadowDirection = innerShadow.getInnerShadowDirection() / 60000.0F;
            innerShadowRadius = MetricUtil.emuToPoint(innerShadow.getInnerShadowRadius());
            innerShadowDistance = MetricUtil.emuToPoint(innerShadow.getInnerShadowDistance());
            innerShadowColor =
                    innerShadow.getColor().toRGBColor(
                            shape,
                            (int) ((double) 255 * innerShadow.getOpacity()));
        }
        // 글로우
        GlowFormat glowFmt = shape.getGlowFormat();
        if (glowFmt != null) {
            isGlowed = true;
            glowColor =
                    glowFmt.getColor().toRGBColor(shape, (int) ((double) 255 * glowFmt.getOpacity()));
            glowRadius = MetricUtil.emuToPoint(glowFmt.getGlowRadius());
        }
        // picture
        if (shape.getBlipFormat() != null) {
            // imageIndex stays 0 without a blip format, so a shape with no picture and a picture
            // with index 0 agree on this field.
            imageIndex = shape.getBlipFormat().getImageIndex();
        }
    }

    @Override
    public final int hashCode() {
        // Zero marks a hash not yet computed; the value is built once from the copied fields and
        // reused, so the fields must not change after the first call.
        if (mHashCode == 0) {
            // Each helper multiplies by 37 and adds the next field, so field order changes the
            // result: a first color whose hashCode is 5 gives 23*37+5 = 856.
            int newhashcode = 23;
            newhashcode = ImageKey.hash(newhashcode, fillForeColor);
            newhashcode = ImageKey.hash(newhashcode, fillSecondColor);
            // Stop color and position are mixed pairwise per index; a null array adds no step at
            // all.
            if (gradientColors != null) {
                for (int i = 0; i < gradientColors.length; i++) {
                    newhashcode = ImageKey.hash(newhashcode, gradientColors[i]);
                    newhashcode = ImageKey.hash(newhashcode, gradientColorsPos[i]);
                }
            }
            newhashcode = ImageKey.hash(newhashcode, gradientFillMode);
            newhashcode = ImageKey.hash(newhashcode, gradientPath);
            // A null rectangle skips the step entirely instead of mixing in 0.
            if (gradientFillToRect != null) {
                newhashcode = ImageKey.hash(newhashcode, gradientFillToRect.hashCode());
            }
            if (gradientTileRect != null) {
                newhashcode = ImageKey.hash(newhashcode, gradientTileRect.hashCode());
            }
            // .. line
            newhashcode = ImageKey.hash(newhashcode, lineColor);
            newhashcode = ImageKey.hash(newhashcode, lineSecondColor);
            newhashcode = ImageKey.hash(newhashcode, lineStartHead);
            newhashcode = ImageKey.hash(newhashcode, lineStartLength);
            newhashcode = ImageKey.hash(newhashcode, lineStartWidth);
            newhashcode = ImageKey.hash(newhashcode, lineCap);
            newhashcode = ImageKey.hash(newhashcode, lineDash);
            newhashcode = ImageKey.hash(newhashcode, lineEndHead);
            newhashcode = ImageKey.hash(newhashcode, lineEndLength);
            newhashcode = ImageKey.hash(newhashcode, lineEndWidth);
            newhashcode = ImageKey.hash(newhashcode, lineWidth);
            newhashcode = ImageKey.hash(newhashcode, lineStyle);
            // 미려 처리.
            newhashcode = ImageKey.hash(newhashcode, isSoftedge);
            newhashcode = ImageKey.hash(newhashcode, softedgeRadius);

            // 네온
            newhashcode = ImageKey.hash(newhashcode, isGlowed);
            newhashcode = ImageKey.hash(newhashcode, glowColor);
            newhashcode = ImageKey.hash(newhashcode, glowRadius);

            // 이너 섀도
            newhashcode = ImageKey.hash(newhashcode, isInnerShadow);
            newhashcode = ImageKey.hash(newhashcode, innerShadowColor);
            newhashcode = ImageKey.hash(newhashcode, innerShadowDirection);
            newhashcode = ImageKey.hash(newhashcode, innerShadowDistance);
            newhashcode = ImageKey.hash(newhashcode, innerShadowRadius);

            // picture
            newhashcode = ImageKey.hash(newhashcode, imageIndex);
            mHashCode = newhashcode;
        }
        return mHashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // Fields are checked in a different order than hashCode mixes them; only the set of fields
        // must match, so that equal keys hash alike.
        if (obj instanceof EffectedShapeKey) {
            EffectedShapeKey oSk = (EffectedShapeKey) obj;
            // The cheap int check on imageIndex runs first, so keys for different pictures are
            // rejected before any color comparison.
            if (imageIndex != oSk.imageIndex) {
                return false;
            }
            // fill
            if (!(equalsColor(fillForeColor, oSk.fillForeColor)) || !(equalsColor(fillSecondColor, oSk.fillSecondColor))) {
                return false;
            }
            // .. gradient
            if (!(equalsColors(gradientColors, oSk.gradientColors))) {
                return false;
            }
            if (!(equalsFloats(gradientColorsPos, oSk.gradientColorsPos))) {
                return false;
            }
            if (gradientFillMode != oSk.gradientFillMode) {
                return false;
            }
            if (gradientPath != oSk.gradientPath) {
                return false;
            }
            // Rectangles are compared null-safely: both null counts as equal, one null as
            // different.
            if (gradientFillToRect != null) {
                if (!(gradientFillToRect.equals(oSk.gradientFillToRect))) {
                    return false;
                }
            } else {
                if (oSk.gradientFillToRect != null) {
                    return false;
                }
            }
            if (gradientTileRect != null) {
                if (!(gradientTileRect.equals(oSk.gradientTileRect))) {
                    return false;
                }
            } else {
                if (oSk.gradientTileRect != null) {
                    return false;
                }
            }
            // .. line
            if (!(equalsColor(lineColor, oSk.lineColor))) {
                return false;
            }
            if (!(equalsColor(lineSecondColor, oSk.lineSecondColor))) {
                return false;
            }
            if (lineStartHead != oSk.lineStartHead) {
                return false;
            }
            if (lineStyle != oSk.lineStyle) {
                return false;
            }
            if (lineStartLength != oSk.lineStartLength) {
                return false;
            }
            if (lineStartWidth != oSk.lineStartWidth) {
                return false;
            }
            if (lineCap != oSk.lineCap) {
                return false;
            }
            if (lineDash != oSk.lineDash) {
                return false;
            }
            if (lineEndHead != oSk.lineEndHead) {
                return false;
            }
            if (lineEndLength != oSk.lineEndLength) {
                return false;
            }
            if (lineEndWidth != oSk.lineEndWidth) {
                return false;
            }
            if (lineWidth != oSk.lineWidth) {
                return false;
            }
            // 네온
            if (isGlowed != oSk.isGlowed) {
                return false;
            }
            // Glow color and radius count only when glow is on; floatToIntBits compares exact bit
            // patterns, the same bits hash(float) mixes.
            if (isGlowed) {
                if (!equalsColor(glowColor, oSk.glowColor)) {
                    return false;
                }
                if (Float.floatToIntBits(glowRadius) != Float.floatToIntBits(oSk.glowRadius)) {
                    return false;
                }
            }
            // 미려처리
            if (isSoftedge != oSk.isSoftedge) {
                return false;
            }
            // Both flags are already known to be equal here, so a radius difference rejects only
            // soft-edged keys.
            if (Float.floatToIntBits(softedgeRadius) != Float.floatToIntBits(oSk.softedgeRadius)) {
                if (isSoftedge) {
                    return false;
                }
            }
            // 이너 섀도
            if (isInnerShadow != oSk.isInnerShadow) {
                return false;
            }
            // As with soft edges, inner-shadow color, direction, distance and radius differences
            // reject only when both keys have an inner shadow.
            if (!equalsColor(innerShadowColor, oSk.innerShadowColor)) {
                if (isInnerShadow) {
                    return false;
                }
            }
            if (Float.floatToIntBits(innerShadowDirection) != Float.floatToIntBits(oSk.innerShadowDirection)) {
                if (isInnerShadow) {
                    return false;
                }
            }
            if (Float.floatToIntBits(innerShadowDistance) != Float.floatToIntBits(oSk.innerShadowDistance)) {
                if (isInnerShadow) {
                    return false;
                }
            }
            if (Float.floatToIntBits(innerShadowRadius) != Float.floatToIntBits(oSk.innerShadowRadius)) {
                if (isInnerShadow) {
                    return false;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Two null arrays are equal; one null or a length mismatch is not. Otherwise colors are
     * compared by index with equals called on colors1's elements, which must therefore be
     * non-null.
     */
    private static boolean equalsColors(Color[] colors1, Color[] colors2) {
        if (colors1 == null && colors2 == null) {
            return true;
        }
        if (colors1 == null || colors2 == null || colors1.length != colors2.length) {
            return false;
        }
        for (int i = 0; i < colors1.length; i++) {
            if (!colors1[i].equals(colors2[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares by floatToIntBits, so NaN equals NaN while 0.0f and -0.0f differ, consistent with
     * hash(float).
     */
    private static boolean equalsFloats(float[] values1, float[] values2) {
        if (values1 == null && values2 == null) {
            return true;
        }
        if (values1 == null || values2 == null || values1.length != values2.length) {
            return false;
        }
        for (int i = 0; i < values1.length; i++) {
            if (Float.floatToIntBits(values1[i]) != Float.floatToIntBits(values2[i])) {
                return false;
            }
        }
        return true;
    }
}
