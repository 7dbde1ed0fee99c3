/*
 * Chooses between tile and stretch settings for a picture fill. It returns the model stored in the
 * fill format, or a new default model when nothing of the right class is stored.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties;

/**
 * Export view of how a picture fills its area: tiled when the fill is a texture (type 2) and
 * keeps tile settings, stretched otherwise.
 */
public class DrawingMLExportEGFillModeProperties extends DrawingMLEGFillModeProperties {

    public FillFormat fillFormat = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGFillModeProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public Object getObject() {
        // Only type 2 is tiled; type 3, every other type and a null fill format fall through to
        // stretch.
        if (fillFormat != null && fillFormat.getType() == 2) {
            Object tile = fillFormat.getObjectProperty(FillFormat.TILE_INFO);
            // A stored value of any other class is replaced by a default tile model instead of
            // being returned.
            return tile instanceof DrawingMLCTTileInfoProperties ? tile : new DrawingMLCTTileInfoProperties();
        }
        // A null fill format gives a default stretch model, so this method never returns null.
        Object stretch = fillFormat == null ? null : fillFormat.getObjectProperty(FillFormat.STRETCH_INFO);
        return stretch instanceof DrawingMLCTStretchInfoProperties ? stretch : new DrawingMLCTStretchInfoProperties();
    }
}
