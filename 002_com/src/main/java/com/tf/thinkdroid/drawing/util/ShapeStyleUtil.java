/*
 * Applies one IShapeStyle to a whole shape tree. Group shapes are walked recursively through their
 * children, and each leaf shape gets the style's line color, line width, gradient flag, second
 * gradient color, fill color and shadow style through ShapeTypeUtils.
 */
package com.tf.thinkdroid.drawing.util;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.widget.IShapeStyle;

public final class ShapeStyleUtil {
    
    public static void adjustShapeStyle(IShape shape, IShapeStyle shapeStyle) {
        if (shape instanceof GroupShape) {
            GroupShape groupShape = (GroupShape) shape;
            ShapeRange shapes = groupShape.getChildren();
            for (int loop = 0, size = shapes.size(); loop < size; loop++) {
                ShapeStyleUtil.adjustShapeStyle(shapes.get(loop), shapeStyle);
            }
        } else {
            // Picture shapes are skipped, so they keep their own line and fill formatting.
            if (!ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
                ShapeTypeUtils.adjustShapeStyle(shape, shapeStyle.getLineColor(), shapeStyle.getLineWidth(),
                        shapeStyle.isFillColorGradient(), shapeStyle.getGradientFillColor2(),
                        shapeStyle.getFillColor(), shapeStyle.getShadowStyle());
            }
        }
    }
}
