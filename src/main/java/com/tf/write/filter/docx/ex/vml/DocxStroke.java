package com.tf.write.filter.docx.ex.vml;

import com.tf.drawing.vml.model.ShapeElement;
import com.tf.drawing.vml.model.Stroke;

/**
 * The line (v:stroke) of a shape as a .docx package writes it: a picture of the line is named by
 * the relationship id of the picture part (r:id) instead of a legacy o:relid.
 */
public final class DocxStroke implements ShapeElement {

    /** the line of the shape */
    public final Stroke stroke;

    /** relationship id of the line's picture in the package, or null */
    public String imageId;

    public DocxStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public final String toVml() {
        if (imageId != null) {
            // This sets the id on the wrapped stroke itself, and it stays set after this call.
            stroke.setRId(imageId);
        }
        String vml = stroke.toVml();
        // Only " o:relid=\"" is renamed, as in DocxFill; a null result passes through.
        return vml == null ? null : vml.replace(" o:relid=\"", " r:id=\"");
    }
}
