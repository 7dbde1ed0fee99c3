package com.tf.write.filter.docx.ex.vml;

import com.tf.drawing.vml.model.Fill;
import com.tf.drawing.vml.model.ShapeElement;

/**
 * The fill (v:fill) of a shape as a .docx package writes it: a picture fill is named by the
 * relationship id of the picture part (r:id) instead of a legacy o:relid.
 */
public final class DocxFill implements ShapeElement {

    private final Fill fill;

    private String imageId;

    public DocxFill(Fill fill) {
        this.fill = fill;
    }

    /** @param imageId relationship id of the fill's picture in the package */
    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public final String toVml() {
        if (imageId != null) {
            // This sets the id on the wrapped fill itself, and it stays set after this call.
            fill.setRId(imageId);
        }
        String vml = fill.toVml();
        // Only an attribute preceded by a space and followed by an opening quote is renamed; a
        // null result passes through.
        return vml == null ? null : vml.replace(" o:relid=\"", " r:id=\"");
    }
}
