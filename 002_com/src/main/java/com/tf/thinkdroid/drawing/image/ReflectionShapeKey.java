/*
 * Describes a reflection effect as a value key. The constructor copies a caller-supplied int and
 * the ReflectionFormat settings into floats, scaled to degrees, MetricUtil point values and
 * fractions. It also keeps a group of text-box fields that take part in the key. hashCode mixes
 * every field through the ImageKey helpers and keeps the result in mHashCode. equals compares the
 * same fields, floats by bit pattern, so both methods must change together.
 */
package com.tf.thinkdroid.drawing.image;

import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.util.PictureUtil;

/**
 * The class which manages reflection info used to cache the reflection image.
 */
public final class ReflectionShapeKey extends ImageKey {

    /**
     * Caller-supplied int, mixed first into the hash and compared by plain value in equals.
     */
    private int effectedShapeKey;
    int alignStyle;
    float direction; // 반사 방향. //Angle
    float distance; // 반사 거리 //Point (1/72 inch)
    float endAlpha; // 반사 알파 종료값 (멈춤 지점 : 0~1)
    float endPos;// 전사 알파 시작/종료값.(멈춤 지점 : 0~1)
    float startAlpha; // 반사 알파 시작값 (멈춤 지점 : 0~1)
    float startPos;// 전사 알파 시작/종료값.(멈춤 지점 : 0~1)
    float fadeDirection;// 그리기 방향.(Angle) fade 값.
    float blurRadius;// 그림자 blur power value (Point)
    float xScale;// 반사 크기 x축 비율
    float xSkew;// 반사 기울어진 x축 각도 //Angle.
    float yScale;// 반사 크기 y축 비율
    float ySkew;// 반사 기울어진 y축 각도 //Angle.
    // textbox.
    private int textBoxHashcode;
    private int textAnchorType;
    private int textAutoFit;
    private double textFontRotation;
    private int textFlowType;
    private int textDirection;
    private int textMarginBottom;// 상하좌우 텍스트 마진
    private int textMarginLeft;
    private int textMarginRight;
    private int textMarginTop;

    /**
     * reflectionFmt is dereferenced directly, so it must be non-null. Angles are divided by 60000,
     * distance and blur go through MetricUtil.emuToPoint, and ratios and alpha stops are divided
     * by DrawingMLSTPercentage.SCALE_FACTOR.
     */
    public ReflectionShapeKey(int effectedShapeKey, ReflectionFormat reflectionFmt) {
        this.effectedShapeKey = effectedShapeKey;
        float scaleValue = DrawingMLSTPercentage.SCALE_FACTOR;
        // Stores PictureUtil's mapping of the alignment value, not the raw value from the format.
        alignStyle =
            PictureUtil.getReflectionAlignment(reflectionFmt.getReflectionAlignment());
        // A direction of 2700000 becomes 45.0.
        direction = reflectionFmt.getReflectionDirection() / 60000.0F;
        distance = MetricUtil.emuToPoint(reflectionFmt.getReflectionDistance());
        // Alpha and position stops after division by the scale factor; the field comments give
        // their range as 0 to 1.
        endAlpha = reflectionFmt.getReflectionEndAlpha() / scaleValue;
        endPos = reflectionFmt.getReflectionEndPosition() / scaleValue;
        startAlpha = reflectionFmt.getReflectionStartAlpha() / scaleValue;
        startPos = reflectionFmt.getReflectionStartPosition() / scaleValue;
        fadeDirection = reflectionFmt.getReflectionFadeDirection() / 60000.0F;
        blurRadius = MetricUtil.emuToPoint(reflectionFmt.getReflectionRadius());
        xScale = reflectionFmt.getReflectionHorizontalRatio() / scaleValue;
        xSkew = reflectionFmt.getReflectionHorizontalSkew() / 60000.0F;
        yScale = reflectionFmt.getReflectionVerticalRatio() / scaleValue;
        ySkew = reflectionFmt.getReflectionVerticalSkew() / 60000.0F;
    }

    @Override
    public final int hashCode() {
        // Zero marks a hash not yet computed; the 24 fields are mixed in declaration order from a
        // start of 23, each step multiplying by 37.
        if (mHashCode == 0) {
            int h = 23;
            h = ImageKey.hash(h, effectedShapeKey);
            h = ImageKey.hash(h, alignStyle);
            h = ImageKey.hash(h, direction);
            h = ImageKey.hash(h, distance);
            h = ImageKey.hash(h, endAlpha);
            h = ImageKey.hash(h, endPos);
            h = ImageKey.hash(h, startAlpha);
            h = ImageKey.hash(h, startPos);
            h = ImageKey.hash(h, fadeDirection);
            h = ImageKey.hash(h, blurRadius);
            h = ImageKey.hash(h, xScale);
            h = ImageKey.hash(h, xSkew);
            h = ImageKey.hash(h, yScale);
            h = ImageKey.hash(h, ySkew);
            // textBox
            h = ImageKey.hash(h, textBoxHashcode);
            h = ImageKey.hash(h, textAnchorType);
            h = ImageKey.hash(h, textAutoFit);
            // textFontRotation is the only double, so it goes through hash(double), which folds
            // its 64 bits into an int.
            h = ImageKey.hash(h, textFontRotation);
            h = ImageKey.hash(h, textFlowType);
            h = ImageKey.hash(h, textDirection);
            h = ImageKey.hash(h, textMarginBottom);
            h = ImageKey.hash(h, textMarginLeft);
            h = ImageKey.hash(h, textMarginRight);
            h = ImageKey.hash(h, textMarginTop);
            mHashCode = h;
        }
        return mHashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // A null or non-ReflectionShapeKey argument leaves reflectThumbKey null, which makes the
        // whole conjunction false.
        ReflectionShapeKey reflectThumbKey = null;
        if (obj instanceof ReflectionShapeKey) {
            reflectThumbKey = (ReflectionShapeKey) obj;
        }
        // Floats compare by floatToIntBits to agree with hash(float), so NaN matches NaN and 0.0f
        // differs from -0.0f. The && chain stops at the first mismatch.
        result =
                reflectThumbKey != null
                        && reflectThumbKey.effectedShapeKey == effectedShapeKey
                        && Float.floatToIntBits(reflectThumbKey.direction) == Float.floatToIntBits(direction)
                        && Float.floatToIntBits(reflectThumbKey.distance) == Float.floatToIntBits(distance)
                        && Float.floatToIntBits(reflectThumbKey.endPos) == Float.floatToIntBits(endPos)
                        && Float.floatToIntBits(reflectThumbKey.blurRadius) == Float.floatToIntBits(blurRadius)
                        && Float.floatToIntBits(reflectThumbKey.startAlpha) == Float.floatToIntBits(startAlpha)
                        && Float.floatToIntBits(reflectThumbKey.alignStyle) == Float.floatToIntBits(alignStyle)
                        && Float.floatToIntBits(reflectThumbKey.endAlpha) == Float.floatToIntBits(endAlpha)
                        && Float.floatToIntBits(reflectThumbKey.fadeDirection) == Float.floatToIntBits(fadeDirection)
                        && Float.floatToIntBits(reflectThumbKey.xScale) == Float.floatToIntBits(xScale)
                        && Float.floatToIntBits(reflectThumbKey.xSkew) == Float.floatToIntBits(xSkew)
                        && Float.floatToIntBits(reflectThumbKey.startPos) == Float.floatToIntBits(startPos)
                        && Float.floatToIntBits(reflectThumbKey.yScale) == Float.floatToIntBits(yScale)
                        && Float.floatToIntBits(reflectThumbKey.ySkew) == Float.floatToIntBits(ySkew)
                        && (textBoxHashcode == reflectThumbKey.textBoxHashcode
                                && textAnchorType == reflectThumbKey.textAnchorType
                                && textAutoFit == reflectThumbKey.textAutoFit
                                && Double.doubleToLongBits(textFontRotation) == Double.doubleToLongBits(reflectThumbKey.textFontRotation)
                                && textFlowType == reflectThumbKey.textFlowType
                                && textDirection == reflectThumbKey.textDirection
                                && textMarginBottom == reflectThumbKey.textMarginBottom
                                && textMarginLeft == reflectThumbKey.textMarginLeft
                                && textMarginRight == reflectThumbKey.textMarginRight
                                && textMarginTop == reflectThumbKey.textMarginTop);
        return result;
    }
}
