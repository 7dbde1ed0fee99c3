/*
 * Builds a VML stroke element from a shape's line format and serializes it. The constructor needs
 * the shape to supply a line format. It copies the stroked flag unconditionally and every other
 * property only when the format marks it defined, keeping the field defaults otherwise. setRId and
 * setSrc add the relationship id and image source afterwards and must be called before toVml to
 * affect its output. toVml writes only attributes that differ from the defaults, turning integer
 * codes into names through the static tables, and returns null when nothing differs.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.vml.parser.XML;

import java.awt.Color;

/**
 * This class represents the v:stroke element
 */
public final class Stroke implements ShapeElement {
    /**
     * Constants for the joinstyle attribute
     */
    public final static String[] JOIN_STR    = { "bevel", "miter", "round" };
    /**
     * Constants for the endcap attribute
     */
    public final static String[] CAP_STR     = { "round", "square", "flat" };
    /**
     * Constants for the dashstyle attribute
     */
    public final static String[] DASH_STR    = { "solid", "", "1 1", "", "", "", "dash", "longDash", "dashDot",
                                                     "longDashDot", "longDashDotDot" };
    /**
     *Constants for the startarrow or endarrow attribute 
     */
    public final static String[] ARROW_STR   = { "none", "block", "classic", "diamond", "oval", "open" };

    /**
     * Constants for the linestyle attribute
     */
    public final static String[] STYLE_STR   = { "single", "thinthin", "thickthin", "thinthick", "thickbetweenthin" };
    
    /**
     * Constants for the startarrowwidth or endarrowwidth attribute
     */
    public final static String[] WIDTH_STR   = { "narrow", "medium", "wide" };

    /**
     * Constants for the startarrowlength or endarrowlength attribute
     */
    public final static String[] LENGTH_STR  = { "short", "medium", "long" };

    /**
     * The id attribute
     */
    private String               _id;

    /**
     * The relId attribute
     */
    private String               _rId;

    /**
     * The src attribute
     */
    private String               _src;

    /**
     * The on attribute
     */
    private boolean              _stroke             = true;

    /**
     * The weight attribute
     */
    private double               _weight             = 1.0;

    /**
     * The color attribute
     */
    private Color                _color              = Color.black;

    /**
     * The color2 attribute
     */
    private Color                _color2             = Color.white;

    /**
     * The opacity attribute
     */
    private float                _opacity            = 1.0f;

    /**
     * The linestyle attribute
     */
    private int                  _lineStyle          = 0;

    /**
     * The miterlimit attribute
     */
    private float                _miterLimit         = 8.0f;

    /**
     * The joinstyle attribute
     */
    private int                  _joinStyle          = 2;
    // Round

    /**
     * The endcap attribute
     */
    private int                  _endCap             = 2;
    // Flat

    /**
     * The dashstyle attribute
     */
    private int                  _dashStyle          = 0;
    // Solid

    /**
     * The filltype attribute
     */
    private int                  _fillType           = 0;

    /**
     * The imagesize attribute
     */
    private String               _imageSize          = "auto";

    /**
     * The imagealignshape attribute
     */
    private boolean              _imageAlignShape    = true;

    /**
     * The startarrow attribute
     */
    private int                  _startArrow         = 0;

    /**
     * The startarrowwidth attribute
     */
    private int                  _startArrowWidth    = 1;
    // Medium

    /**
     * The startarrowlength attribute
     */
    private int                  _startArrowLength   = 1;
    // Medium

    /**
     * The endarrow attribute
     */
    private int                  _endArrow           = 0;

    /**
     * The endarrowwidth attribute
     */
    private int                  _endArrowWidth      = 1;
    // Medium

    /**
     * The endarrowlength attribute
     */
    private int                  _endArrowLength     = 1;

    // Medium

    /**
     * Creates the v:stroke element from the given shape
     * 
     * @param shape
     *            Shape to use
     */
    public Stroke(IShape shape) {
        // The shape must supply a line format, since it is dereferenced immediately on the next
        // line.
        LineFormat lineFmt = shape.getLineFormat();

        // Copied unconditionally; toVml writes on="false" only when this is false.
        _stroke = lineFmt.isStroked();

        // Each property below overrides its field default only when the format reports it as
        // defined. For the attributes toVml writes, an undefined property therefore keeps the
        // default and produces no attribute.
        if (lineFmt.isDefined(LineFormat.WIDTH)) {
            _weight = lineFmt.getWidth();
        }

        if (lineFmt.isDefined(LineFormat.COLOR)) {
            _color = lineFmt.getColor().toRGBColor(shape);
        }

        if (lineFmt.isDefined(LineFormat.SECOND_COLOR)) {
            _color2 = lineFmt.getSecondColor().toRGBColor(shape);
        }

        if (lineFmt.isDefined(LineFormat.OPACITY)) {
            _opacity = (float) lineFmt.getOpacity();
        }

        // The compound style code later indexes STYLE_STR, so it must be in 0..4; for example 2
        // becomes linestyle="thickthin".
        if (lineFmt.isDefined(LineFormat.COMPOUND_STYLE)) {
            _lineStyle = lineFmt.getCompoundStyle();
        }

        if (lineFmt.isDefined(LineFormat.MITER_LIMIT)) {
            _miterLimit = (float) lineFmt.getMiterLimit();
        }

        // Join, end-cap and dash codes index JOIN_STR, CAP_STR and DASH_STR in toVml, so they must
        // lie within 0..2, 0..2 and 0..10 respectively.
        if (lineFmt.isDefined(LineFormat.JOIN_STYLE)) {
            _joinStyle = lineFmt.getJoinStyle();
        }

        if (lineFmt.isDefined(LineFormat.END_CAP_STYLE)) {
            _endCap = lineFmt.getEndCapStyle();
        }

        if (lineFmt.isDefined(LineFormat.DASH_STYLE)) {
            _dashStyle = lineFmt.getDashStyle();
        }

        // The line fill type code indexes Fill.FILL_STR in toVml; 0 is the default and is not
        // written.
        if (lineFmt.isDefined(LineFormat.TYPE)) {
            _fillType = lineFmt.getType();
        }

        // Arrow properties are tested with isDefined_IntProperty rather than isDefined. Head codes
        // index ARROW_STR (0..5), and width and length codes index WIDTH_STR and LENGTH_STR
        // (0..2), where 1 is the medium default.
        if (lineFmt.isDefined_IntProperty(LineFormat.START_ARROW_HEAD)) {
            _startArrow = lineFmt.getStartArrowHead();
        }

        if (lineFmt.isDefined_IntProperty(LineFormat.START_ARROW_WIDTH)) {
            _startArrowWidth = lineFmt.getStartArrowWidth();
        }

        if (lineFmt.isDefined_IntProperty(LineFormat.START_ARROW_LENGTH)) {
            _startArrowLength = lineFmt.getStartArrowLength();
        }

        if (lineFmt.isDefined_IntProperty(LineFormat.END_ARROW_HEAD)) {
            _endArrow = lineFmt.getEndArrowHead();
        }

        if (lineFmt.isDefined_IntProperty(LineFormat.END_ARROW_WIDTH)) {
            _endArrowWidth = lineFmt.getEndArrowWidth();
        }

        if (lineFmt.isDefined_IntProperty(LineFormat.END_ARROW_LENGTH)) {
            _endArrowLength = lineFmt.getEndArrowLength();
        }
    }

    /**
     * Returns a id of this stroke.
     */
    public final String getId() {
        return _id;
    }

    /**
     * Returns a on value.
     */
    public final boolean isStroke() {
        return _stroke;
    }

    /**
     * Returns a weight value.
     */
    public final double getWeight() {
        return _weight;
    }

    /**
     * Returns a color2 value.
     */
    public final Color getColor2() {
        return _color2;
    }

    /**
     * Returns a opacity value.
     */
    public final float getOpacity() {
        return _opacity;
    }

    /**
     * Returns a linestyle value.
     */
    public final int getStyle() {
        return _lineStyle;
    }

    /**
     * Returns a miterlimit value.
     */
    public final float getMiterLimit() {
        return _miterLimit;
    }

    /**
     * Returns the joinstyle
     */
    public final int getJoinStyle() {
        return _joinStyle;
    }

    /**
     * Returns the endcap
     */
    public final int getEndCap() {
        return _endCap;
    }

    /**
     * Returns the dashstyle
     */
    public final int getDashStyle() {
        return _dashStyle;
    }

    /**
     * Returns the filltype
     */
    public final int getFillType() {
        return _fillType;
    }

    /**
     * Returns the imagesize
     */
    public final String getImageSize() {
        return _imageSize;
    }

    /**
     * Returns the imagealignshape
     */
    public final boolean isImageAlignShape() {
        return _imageAlignShape;
    }

    /**
     * Returns the startarrow
     */
    public final int getStartArrow() {
        return _startArrow;
    }

    /**
     * Returns the startarrowwidth
     */
    public final int getStartArrowWidth() {
        return _startArrowWidth;
    }

    /**
     * Returns the startarrowlength
     */
    public final int getStartArrowLength() {
        return _startArrowLength;
    }

    /**
     * Returns the endarrow
     */
    public final int getEndArrow() {
        return _endArrow;
    }

    /**
     * Returns the endarrowwidth
     */
    public final int getEndArrowWidth() {
        return _endArrowWidth;
    }

    /**
     * Returns the endarrowlength
     */
    public final int getEndArrowLength() {
        return _endArrowLength;
    }

    /**
     * Sets the relId
     */
    public final void setRId(String rId) {
        // The relationship id is written as the o:relid attribute; until this is called it stays
        // null and is not written.
        _rId = rId;
    }

    /**
     * sets the source
     */
    public final void setSrc(String src) {
        // The source is written as the src attribute and also appears in toString; null omits it.
        _src = src;
    }

    /**
     * Internally used for debugging
     */
    @Override
    public final String toString() {
        // Lists every field, including the weight, color and src that toVml may not show, for
        // debugging.
        StringBuilder sBuilder = new StringBuilder();

        sBuilder.append("[Stroke:");

        sBuilder.append(",id=");
        sBuilder.append(_id);

        sBuilder.append(",on=");
        sBuilder.append(_stroke);

        sBuilder.append(",weight=");
        sBuilder.append(_weight);

        sBuilder.append(",color=");
        sBuilder.append(_color);

        sBuilder.append(",color2=");
        sBuilder.append(_color2);

        sBuilder.append(",opacity=");
        sBuilder.append(_opacity);

        sBuilder.append(",style=");
        sBuilder.append(_lineStyle);

        sBuilder.append(",miterlimit=");
        sBuilder.append(_miterLimit);

        sBuilder.append(",joinstyle=");
        sBuilder.append(_joinStyle);

        sBuilder.append(",endcap=");
        sBuilder.append(_endCap);

        sBuilder.append(",dashstyle=");
        sBuilder.append(_dashStyle);

        sBuilder.append(",filltype=");
        sBuilder.append(_fillType);

        sBuilder.append(",src=");
        sBuilder.append(_src);

        sBuilder.append(",imagesize=");
        sBuilder.append(_imageSize);

        sBuilder.append(",imagealignshape=");
        sBuilder.append(_imageAlignShape);

        sBuilder.append(",startarrow=");
        sBuilder.append(_startArrow);

        sBuilder.append(",startarrowwidth=");
        sBuilder.append(_startArrowWidth);

        sBuilder.append(",startarrowlength=");
        sBuilder.append(_startArrowLength);

        sBuilder.append(",endarrow=");
        sBuilder.append(_endArrow);

        sBuilder.append(",endarrowwidth=");
        sBuilder.append(_endArrowWidth);

        sBuilder.append(",endarrowlength=");
        sBuilder.append(_endArrowLength);
        sBuilder.append("]");

        return sBuilder.toString();
    }

    /**
     * Returns the vml representation of this element
     * 
     * @return String
     */
    @Override
    public final String toVml() {

        // Attributes accumulate here without the tag, so that an empty builder afterwards shows
        // that nothing differs from the defaults.
        StringBuilder sBuilder = new StringBuilder();

        if (_id != null) {
            sBuilder.append(" id=\"").append(_id).append("\"");
        }

        // Only the off state is written; on is the assumed default.
        if (!_stroke) {
            sBuilder.append(" on=\"").append(_stroke).append("\"");
        }

        if (_rId != null) {
            sBuilder.append(" o:relid=\"");
            sBuilder.append(_rId);
            sBuilder.append('"');
        }

        // Colors are compared by packed getRGB value, which includes alpha. convertColor writes
        // only the red, green and blue bytes as #rrggbb, so (255,0,0) gives #ff0000.
        if (Color.WHITE.getRGB() != _color2.getRGB()) {
            sBuilder.append(" color2=\"").append(VmlConvertUtil.convertColor(_color2)).append("\"");
        }

        // Opacity is written as a plain float, so 0.5 gives opacity="0.5", unlike the 16.16 form
        // the shadow element uses.
        if (_opacity != 1.0f) {
            sBuilder.append(" opacity=\"").append(_opacity).append("\"");
        }

        // 8.0 is the default miter limit; any other value is written in Java float notation such
        // as 4.0.
        if (_miterLimit != 8.0f) {
            sBuilder.append(" miterlimit=\"").append(_miterLimit).append("\"");
        }

        // 2 is the round default; 0 writes joinstyle="bevel" and 1 writes "miter".
        if (_joinStyle != 2) {
            sBuilder.append(" joinstyle=\"").append(JOIN_STR[_joinStyle]).append("\"");
        }

        // DASH_STR maps codes by position: 2 gives "1 1", 6 gives "dash" and 8 gives "dashDot".
        if (_dashStyle != 0) {
            sBuilder.append(" dashstyle=\"").append(DASH_STR[_dashStyle]).append("\"");
        }

        if (_lineStyle != 0) {
            sBuilder.append(" linestyle=\"").append(STYLE_STR[_lineStyle]).append("\"");
        }

        if (_fillType != 0) {
            sBuilder.append(" filltype=\"").append(Fill.FILL_STR[_fillType]).append("\"");
        }

        if (_src != null) {
            sBuilder.append(" src=\"").append(_src).append("\"");
        }

        // The comparison puts the constant first, so imagesize is written whenever the value is
        // anything other than "auto".
        if (!"auto".equals(_imageSize)) {
            sBuilder.append(" imagesize=\"").append(_imageSize).append("\"");
        }

        if (!_imageAlignShape) {
            sBuilder.append(" imagealignshape=\"").append(_imageAlignShape).append("\"");
        }

        // Arrow head 0 means none and is omitted; for example startarrow 2 writes "classic", and a
        // width of 2 writes startarrowwidth="wide".
        if (_startArrow != 0) {
            sBuilder.append(" startarrow=\"").append(ARROW_STR[_startArrow]).append("\"");
        }

        if (_startArrowWidth != 1) {
            sBuilder.append(" startarrowwidth=\"").append(WIDTH_STR[_startArrowWidth]).append("\"");
        }

        if (_startArrowLength != 1) {
            sBuilder.append(" startarrowlength=\"").append(LENGTH_STR[_startArrowLength]).append("\"");
        }

        if (_endArrow != 0) {
            sBuilder.append(" endarrow=\"").append(ARROW_STR[_endArrow]).append("\"");
        }

        if (_endArrowWidth != 1) {
            sBuilder.append(" endarrowwidth=\"").append(WIDTH_STR[_endArrowWidth]).append("\"");
        }

        if (_endArrowLength != 1) {
            sBuilder.append(" endarrowlength=\"").append(LENGTH_STR[_endArrowLength]).append("\"");
        }

        // 2 (flat) is the default; 0 writes endcap="round" and 1 writes "square".
        if (_endCap != 2) {
            sBuilder.append(" endcap=\"").append(CAP_STR[_endCap]).append("\"");
        }

        String result = null;

        // A stroke with every written value at its default yields null rather than an empty
        // element, so callers must handle null. Otherwise the attributes go between an opening and
        // closing tag named by XML.Tag.v_stroke, with no child content. For example, a dash style
        // of 6 alone yields that tag around the single attribute dashstyle="dash".
        if (sBuilder.length() != 0) {
            StringBuilder strokesBuilder = new StringBuilder();

            strokesBuilder.append("<").append(XML.Tag.v_stroke).append(sBuilder).append("></").append(XML.Tag.v_stroke)
                    .append(">");
            result = strokesBuilder.toString();
        }

        return result;
    }
}
