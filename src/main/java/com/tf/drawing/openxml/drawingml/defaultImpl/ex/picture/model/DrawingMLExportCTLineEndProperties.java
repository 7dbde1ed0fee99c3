/*
 * Maps the numeric arrow type, width and length codes of a line end parameter to their DrawingML
 * names by indexing fixed tables. properties must be set before any getter runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.DrawingMLLineEndParameter;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;

/**
 * Export view of a line end's arrow head; undefined parts are left out.
 */
public class DrawingMLExportCTLineEndProperties extends DrawingMLCTLineEndProperties {

    public DrawingMLLineEndParameter properties = null;

    protected DrawingMLExportContext context = null;

    private static final String[] TYPES = { "none", "triangle", "stealth", "diamond", "oval", "arrow" };
    private static final String[] SIZES = { "sm", "med", "lg" };

    public DrawingMLExportCTLineEndProperties() {
    }

    public DrawingMLExportCTLineEndProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public String getType() {
        return pick(TYPES, properties.type);
    }

    public String getW() {
        return pick(SIZES, properties.width);
    }

    public String getLen() {
        return pick(SIZES, properties.length);
    }

    /**
     * An index outside the table gives null, so the attribute is left out. For example, width 1
     * gives med, while width 3 or -1 gives null.
     */
    private static String pick(String[] names, int index) {
        return (index >= 0 && index < names.length) ? names[index] : null;
    }
}
