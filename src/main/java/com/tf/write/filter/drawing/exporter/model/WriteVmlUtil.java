package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.write.drawing.DrawingUtilities;

import java.awt.Rectangle;

/**
 * Helpers shared by the VML export of Write shapes.
 */
public final class WriteVmlUtil {

    private WriteVmlUtil() {
    }

    /**
     * The name under which a picture of the blip store is embedded (w:binData w:name) and
     * referred to (v:imagedata src, fill and stroke src); both sides use this one name.
     *
     * @param imageIdx the index of the picture in the blip store
     */
    public static String getImageSrcName(int imageIdx) {
        return "wordml://" + String.format("%08d", imageIdx) + ".img";
    }

    /**
     * The bounds of a shape as VML wants them: a shape in a group in the coordinate space of the
     * group, any other shape in twips on the page.
     */
    public static Rectangle getBounds(IShape shape) {
        IClientBounds bounds = shape.getBounds();
        if (bounds instanceof ChildBounds && shape.getContainer() instanceof GroupShape) {
            GroupShape group = (GroupShape) shape.getContainer();
            return ((ChildBounds) bounds).toRectangle(group.getCoordinateSpace().getCooridnateRectangle().getBounds());
        }
        return DrawingUtilities.getBounds(shape);
    }
}
