package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.IShape;
import com.tf.write.drawing.DrawingUtilities;

import java.awt.Rectangle;

/**
 * Helpers of the Write VML export: the bounds of a shape and the names of the pictures a shape
 * refers to.
 */
public final class WriteVmlUtil {

    private WriteVmlUtil() {
    }

    /**
     * The name a picture of the blip store is written under: the src of v:imagedata, v:fill and
     * v:stroke and the w:name of the w:binData that holds the picture, so both must come from here.
     *
     * @param imgIdx index of the picture in the blip store
     */
    public static String getImageSrcName(int imgIdx) {
        return "wordml://" + imgIdx + ".png";
    }

    /**
     * The bounds of a shape in the document's coordinates; a shape in a group is resolved through
     * the bounds of its groups.
     */
    public static Rectangle getBounds(IShape shape) {
        Rectangle bounds = DrawingUtilities.getBounds(shape);
        // Null bounds become an empty rectangle at 0,0, so callers never get null.
        return bounds != null ? bounds : new Rectangle();
    }
}
