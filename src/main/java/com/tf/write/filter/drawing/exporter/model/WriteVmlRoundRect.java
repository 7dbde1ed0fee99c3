/*
 * Builds a v:roundrect model of a shape for Write export, all in the constructor: it sets the tag,
 * creates the client element, copies style attributes with WriteStyleAttribute, reads the overlap
 * and in-cell flags, and points fill and stroke pictures at blip-store names. The overrides below
 * return the extra attributes and the client element.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.vml.model.Fill;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlConvertUtil;
import com.tf.drawing.vml.model.VmlShapeObject;
import com.tf.drawing.vml.parser.XML;

/**
 * VML 생성을 위한 RoundRect 클래스 (v:roundrect).
 */
public class WriteVmlRoundRect extends VmlShapeObject {
    /** client element */
    protected WriteClientElement clientElement;

    private boolean allowOverlap = true;

    private boolean allowincell = true;

    public WriteVmlRoundRect(IShape shape) {
        super(shape);
        tag = XML.Tag.v_roundrect;

        clientElement = new WriteClientElement(shape);

        WriteStyleAttribute.initStyleAttribute(this.shape, getStyleAttr());

        ExtraFormat extfmt = this.shape.getExtraFormat();
        // A null extra format is replaced by a new ExtraFormat, so the wrap-type check below reads
        // a default instead of failing on null.
        if (extfmt == null) extfmt = new ExtraFormat();

        // allowoverlap, allowincell (wrap type이 0이 아닐 때)
        if (extfmt.getWrapType() != 0) {
            PositionFormat posFmt = this.shape.getPositionFormat();
            // A null or constant position format is replaced by a new PositionFormat, so the flags
            // then follow its defaults and not the shape.
            if (posFmt == null || posFmt.isConstant()) posFmt = new PositionFormat();

            allowOverlap = posFmt.isAllowoverlap();
            allowincell = posFmt.isAllowincell();
        }

        // fill
        int imgIdx = VmlConvertUtil.getFillImageIdx(this.shape);
        if (imgIdx != -1) {
            Fill fill = super.getFill();
            if (fill != null) {
                fill.setSrc(WriteVmlUtil.getImageSrcName(imgIdx));
            }
        }

        // line
        imgIdx = VmlConvertUtil.getLineImageIdx(this.shape);
        // The stroke picture is named the same way; a null stroke is left untouched.
        if (imgIdx != -1) {
            Stroke stroke = super.getStroke();
            if (stroke != null) {
                stroke.setSrc(WriteVmlUtil.getImageSrcName(imgIdx));
            }
        }
    }

    public final boolean isAllowOverlap() {
        return allowOverlap;
    }

    public final boolean isAllowincell() {
        return allowincell;
    }

    /**
     * The overlap and in-cell flags, written only when they are off.
     */
    @Override
    protected String getAttribute() {
        // Wrap type 0 keeps both flags true and this returns null; only allowoverlap off gives
        // o:allowoverlap="f" alone, and both off adds o:allowincell="f" after it.
        String attr = null;
        if (!allowOverlap) {
            attr = "o:allowoverlap=\"f\"";
        }
        if (!allowincell) {
            attr = attr == null ? "o:allowincell=\"f\"" : attr + " o:allowincell=\"f\"";
        }
        return attr;
    }

    @Override
    protected String getClientAttribute() {
        return null;
    }

    /**
     * client element VML 생성.
     * @return client element XML 소스
     */
    @Override
    protected String getClientElement() {
        return clientElement.toVML();
    }
}
