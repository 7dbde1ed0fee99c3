/*
 * Builds a VML shadow element from a shape's outer-shadow format and serializes it. The
 * constructor copies each property that the format marks as defined over a field default and
 * leaves the rest at their initial values. toVml then writes only the attributes that differ from
 * those defaults. It converts offsets to whole points, and opacity and the four matrix scales to
 * 16.16 fixed-point strings. toVml returns null whenever the shadow is off, so callers must check
 * for null before inserting the result.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.vml.parser.XML;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * A class represents the vml v:shadow element
 */
public final class Shadow implements ShapeElement {
    /** Constants for shadow type attribute */
    public static final String[] SHADOW_STR = { "single", "double", "perspective", "3", "4", "emboss" };
    /** Identity matrix same as default transformation matrix */
    public static double[] DEFAULT_MATRIX = { 1.0, 0.0, 0.0, 1.0, 0.0, 0.0 };

    /** The id attribute */
    protected String _id;

    /** The on attribute */
    protected boolean _shadow = true;

    /** The type attribute */
    protected int _type = 0;

    /* The obscured attribute */
    private boolean _obscured = false;

    /** The color attribute */
    protected Color _color = Color.GRAY;

    /** The opacity attribute */
    protected float _opacity = 1.0f;

    /** Default value of the offset attribute */
    protected Point DEFAULT_OFFSET = new Point(2, 2);

    /** The offset attribute */
    protected Point _offset = DEFAULT_OFFSET; // 2pt

    /** Default value of the color2 attribute */
    protected Color DEFAULT_COLOR2 = new Color(203, 203, 203);

    /** The color2 attribute */
    protected Color _color2 = DEFAULT_COLOR2;

    /** Default value of the offset2 attribute */
    protected Point DEFAULT_OFFSET2 = new Point(0, 0);

    /** The offset2 attribute */
    protected Point _offset2 = DEFAULT_OFFSET2; // 0

    /** Default value of the origin attribute */
    protected Point2D DEFAULT_ORIGIN = new Point2D.Double(0, 0);

    /** The origin attribute */
    protected Point2D _origin = DEFAULT_ORIGIN; // 0

    /** The matrix attribute */
    public double[] _matrix = DEFAULT_MATRIX.clone(); // identity matrix

    /** Parse and creates internal elements of this element from IShape */
    public Shadow(IShape shape) {
        // A shape without an outer shadow format gets a freshly constructed one instead, so the
        // reads below never dereference null and take whatever an empty format reports.
        OuterShadowFormat outerShdFmt = shape.getOuterShadowFormat();

        if (outerShdFmt == null) {
            outerShdFmt = new OuterShadowFormat();
        }

        // These three are copied unconditionally, unlike the fields below, which keep their
        // initializer values unless the format marks the property as defined.
        _shadow = outerShdFmt.isShadowed();
        _type = outerShdFmt.getType();
        _obscured = outerShdFmt.isObscured();

        // The format color is resolved against the shape into an AWT Color; an undefined color
        // keeps the gray default, which toVml treats as needing no attribute.
        if (outerShdFmt.isDefined(OuterShadowFormat.COLOR)) {
            _color = outerShdFmt.getColor().toRGBColor(shape);
        }

        if (outerShdFmt.isDefined(OuterShadowFormat.OPACITY)) {
            _opacity = (float) outerShdFmt.getOpacity();
        }

        // If either axis is defined, both are replaced, so an undefined axis takes whatever its
        // getter returns instead of the 2pt default. Dividing by 12700, the number of English
        // Metric Units per point, is integer division and truncates: 38100 gives 3pt and 19050
        // gives 1pt.
        if (outerShdFmt.isDefined(OuterShadowFormat.OFFSET_X)
                || outerShdFmt.isDefined(OuterShadowFormat.OFFSET_Y)) {
            _offset = new Point(outerShdFmt.getOffsetX() / 12700, outerShdFmt.getOffsetY() / 12700);
        }

        if (outerShdFmt.isDefined(OuterShadowFormat.SECOND_COLOR)) {
            _color2 = outerShdFmt.getSecondColor().toRGBColor(shape);
        }

        // Same either-axis rule and truncating unit-to-point division as the primary offset; with
        // neither axis defined the (0,0) default stays and toVml writes no offset2 attribute.
        if (outerShdFmt.isDefined(OuterShadowFormat.SECOND_OFFSET_X)
                || outerShdFmt.isDefined(OuterShadowFormat.SECOND_OFFSET_Y)) {
            _offset2 = new Point(outerShdFmt.getSecondOffsetX() / 12700, outerShdFmt
                    .getSecondOffsetY() / 12700);
        }

        if (outerShdFmt.isDefined(OuterShadowFormat.ORIGIN_X)
                || outerShdFmt.isDefined(OuterShadowFormat.ORIGIN_Y)) {
            // Origin values are stored unscaled as doubles and written back verbatim by toVml.
            _origin = new Point2D.Double(outerShdFmt.getOriginX(), outerShdFmt.getOriginY());
        }

        // The six matrix slots are filled independently, slots 0-3 with scale factors and 4-5 with
        // perspective values. Writing into _matrix leaves DEFAULT_MATRIX untouched only because
        // the field was initialized with a clone of it.
        if (outerShdFmt.isDefined(OuterShadowFormat.SCALE_X_TO_X)) {
            _matrix[0] = outerShdFmt.getHorizontalScale();
        }

        if (outerShdFmt.isDefined(OuterShadowFormat.SCALE_Y_TO_X)) {
            _matrix[1] = outerShdFmt.getScaleYToX();
        }

        if (outerShdFmt.isDefined(OuterShadowFormat.SCALE_X_TO_Y)) {
            _matrix[2] = outerShdFmt.getScaleXToY();
        }

        if (outerShdFmt.isDefined(OuterShadowFormat.SCALE_Y_TO_Y)) {
            _matrix[3] = outerShdFmt.getVerticalScale();
        }

        if (outerShdFmt.isDefined(OuterShadowFormat.PERSPECTIVE_X)) {
            _matrix[4] = outerShdFmt.getPerspectiveX();
        }

        if (outerShdFmt.isDefined(OuterShadowFormat.PERSPECTIVE_Y)) {
            _matrix[5] = outerShdFmt.getPerspectiveY();
        }
    }

    /** Returns a id of this shadow. */
    public final String getId() {
        return _id;
    }

    /** Returns a shadow value. */
    public final boolean isShadow() {
        return _shadow;
    }

    /** Returns a shadow type value. */
    public final int getType() {
        return _type;
    }

    /** Returns a shadow color value. */
    public final Color getColor() {
        return _color;
    }

    /** Returns a shadow opacity value. */
    public final float getOpacity() {
        return _opacity;
    }

    /** Returns a offset value. */
    public final Point2D getOffset() {
        return _offset;
    }

    /** Returns a second color value. */
    public final Color getColor2() {
        return _color2;
    }

    /** Returns a second offset value. */
    public final Point getOffset2() {
        return _offset2;
    }

    /** Returns a origin value. */
    public final Point2D getOrigin() {
        return _origin;
    }

    /** Returns a matrix value. */
    public final double[] getMatrix() {
        // Returns the live array, not a copy, so changes a caller makes to it show up in later
        // toVml output.
        return _matrix;
    }

    /* Returns String representation of given shadow */
    @Override
    public final String toString() {
        StringBuilder sBuilder = new StringBuilder();

        sBuilder.append("[Shadow:");
        sBuilder.append("id=");
        sBuilder.append(_id);

        sBuilder.append(",on=");
        sBuilder.append(_shadow);

        sBuilder.append(",type=");
        sBuilder.append(_type);

        sBuilder.append(",obscured=");
        sBuilder.append(_obscured);

        sBuilder.append(",color=");
        sBuilder.append(_color);

        sBuilder.append(",opacity=");
        sBuilder.append(_opacity);

        sBuilder.append(",offset=");
        sBuilder.append(_offset);

        sBuilder.append(",color2=");
        sBuilder.append(_color2);

        sBuilder.append(",offset2=");
        sBuilder.append(_offset2);

        sBuilder.append(",origin=");
        sBuilder.append(_origin);

        sBuilder.append(",matrix=");
        sBuilder.append(_matrix);
        sBuilder.append("]");

        return sBuilder.toString();
    }

    /* Returns the vml representation of this element */
    @Override
    public final String toVml() {
        // Attributes are emitted only when they differ from the field defaults, so an untouched
        // shadow serializes as a bare element.
        StringBuffer buffer = new StringBuffer();

        buffer.append("<").append(XML.Tag.v_shadow);
        if (_id != null) {
            buffer.append(" id=\"").append(_id).append("\"");
        }

        // on is written only when true; when it is false, the method returns null at the end
        // anyway.
        if (_shadow) {
            buffer.append(" on=\"").append(_shadow).append("\"");
        }

        // _type indexes SHADOW_STR and must lie in 0..5; 0 ("single") is the default and is
        // omitted, while 2, for example, writes type="perspective".
        if (_type != 0) {
            buffer.append(" type=\"").append(SHADOW_STR[_type]).append("\"");
        }

        if (_obscured) {
            buffer.append(" obscured=\"").append(_obscured).append("\"");
        }

        if (!Color.GRAY.equals(_color)) {
            buffer.append(" color=\"").append(VmlConvertUtil.convertColor(_color)).append("\"");
        }

        // Opacity is written as 16.16 fixed point with an f suffix: 0.5 becomes round(32768.0) and
        // is written as 32768f.
        if (_opacity != 1.0f) {
            buffer.append(" opacity=\"").append(java.lang.Math.round(_opacity * 65536)).append("f\"");
        }

        // Point.equals compares by value, so a parsed offset of (2,2) is also omitted; other
        // offsets are written in whole points, for example (3,1) gives offset="3pt,1pt".
        if (!DEFAULT_OFFSET.equals(_offset)) {
            buffer.append(" offset=\"").append(_offset.x).append("pt,").append(_offset.y).append("pt\"");
        }

        if (!DEFAULT_COLOR2.equals(_color2)) {
            buffer.append(" color2=\"").append(VmlConvertUtil.convertColor(_color2)).append("\"");
        }

        if (!DEFAULT_OFFSET2.equals(_offset2)) {
            buffer.append(" offset2=\"").append(_offset2.x).append("pt,").append(_offset2.y).append("pt\"");
        }

        if (!DEFAULT_ORIGIN.equals(_origin)) {
            buffer.append(" origin=\"").append(_origin.getX()).append(",").append(_origin.getY()).append("\"");
        }

        // Each of the six slots is followed by a comma and the final comma is then removed, so
        // slots equal to the default stay empty. Slots 0-3 are multiplied by 65536 with an f
        // suffix and slots 4-5 are divided by 256. A matrix changed only in slot 0 to 0.5 gives
        // "32768.0f,,,,,", and one changed only in slot 4 to 512 gives ",,,,2.0,".
        if (!Arrays.equals(_matrix, DEFAULT_MATRIX)) {
            buffer.append(" matrix=\"");
            for (int i = 0; i < _matrix.length; i++) {
                if (DEFAULT_MATRIX[i] != _matrix[i]) {
                    if (i <= 3) {
                        buffer.append(_matrix[i] * 65536).append("f");
                    }
                    else {
                        buffer.append(_matrix[i] / 256);
                    }
                }
                buffer.append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            buffer.append("\"");
        }
        buffer.append(">").append("</").append(XML.Tag.v_shadow).append(">");

        // The string is built even when the shadow is off but is returned only when it is on.
        return !_shadow ? null : buffer.toString();
    }
}
