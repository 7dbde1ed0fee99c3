package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.vml.model.Fill;
import com.tf.drawing.vml.model.ImageData;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlConvertUtil;
import com.tf.drawing.vml.model.VmlShapeObject;
import com.tf.drawing.vml.parser.XML;

/**
 * The VML rounded rectangle (v:roundrect) of a Write shape: style, wrapping, overlap and in-cell
 * flags from the position format, the corner rounding as arcsize, and the pictures of its image
 * data, fill and line named as the embedded pictures are.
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
        if (extfmt == null) extfmt = new ExtraFormat();
        // overlap and in-cell placement only matter for shapes that are not inline (wrap type 0)
        if (extfmt.getWrapType() != 0) {
            PositionFormat posFmt = this.shape.getPositionFormat();
            if (posFmt == null || posFmt.isConstant()) posFmt = new PositionFormat();
            allowOverlap = posFmt.isAllowoverlap();
            allowincell = posFmt.isAllowincell();
        }

        int imgIdx = VmlConvertUtil.getShapeImageIdx(this.shape);
        if (imgIdx != -1) {
            ImageData idata = getImageData();
            if (idata != null) {
                idata._src = WriteVmlUtil.getImageSrcName(imgIdx);
            }
        }
        imgIdx = VmlConvertUtil.getFillImageIdx(this.shape);
        if (imgIdx != -1) {
            Fill fill = getFill();
            if (fill != null) {
                fill.setSrc(WriteVmlUtil.getImageSrcName(imgIdx));
            }
        }
        imgIdx = VmlConvertUtil.getLineImageIdx(this.shape);
        if (imgIdx != -1) {
            Stroke stroke = getStroke();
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
     * The rounding of the corners: the first adjust value (in 1/21600 of the shorter side) as a
     * fraction.
     */
    @Override
    protected String getClientAttribute() {
        return "arcsize=\"" + (shape.getAdjustValue(0) / 21600.0f) + "\"";
    }

    @Override
    protected String getClientElement() {
        return clientElement.toVML();
    }
}
