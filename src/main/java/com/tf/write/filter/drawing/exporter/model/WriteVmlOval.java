package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.Fill;
import com.tf.drawing.vml.model.ImageData;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlConvertUtil;
import com.tf.drawing.vml.model.VmlShapeObject;
import com.tf.drawing.vml.parser.XML;

/**
 * The VML oval element (v:oval) of a Write shape, with its style, wrapping and the pictures of its
 * image data, fill and line named as the embedded pictures are.
 */
public class WriteVmlOval extends VmlShapeObject {

    /** client element */
    protected WriteClientElement clientElement;

    public WriteVmlOval(IShape shape) {
        super(shape);
        tag = XML.Tag.v_oval;
        clientElement = new WriteClientElement(shape);
        WriteStyleAttribute.initStyleAttribute(this.shape, getStyleAttr());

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

    @Override
    protected String getClientAttribute() {
        return null;
    }

    @Override
    protected String getClientElement() {
        return clientElement.toVML();
    }
}
