/*
 * Builds snap guides from the edges of the shapes on a slide. generateGuideLines replaces the set
 * with four lines per shape, taken from its bounds after its own transform and those of its
 * enclosing groups, and stored as fractions of the slide size. Edges shared by several shapes
 * collapse into one entry, since GuideLine equality compares all four fields.
 */
package com.tf.thinkdroid.show.widget.snap;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.show.widget.EditableSlideView;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.HashSet;

public final class ShowShapeBoundsGuides extends AbstractGuides {
    public ShowShapeBoundsGuides(EditableSlideView slideView) {
        super(slideView);
        guideLines = new HashSet<GuideLine>();
    }
    
    /**
     * Builds the shape's transform around the centre of its bounds and concatenates it after any
     * transform passed in, changing that object in place.
     */
    private static AffineTransform applyTransform(IShape shape, AffineTransform at) {
        Rectangle r = ShowUtil.getBounds(shape);
        AffineTransform t = TransformUtil.getTransform(shape, r.getCenterX(), r.getCenterY());
        if (at == null) {
            at = t;
        } else {
            at.concatenate(t);
        }
        return at;
    }
    
    /**
     * Concatenates transforms from the outermost group inward. A shape that is not a group adds
     * none of its own.
     */
    private AffineTransform getParentTransform(IShape shape, AffineTransform at) {
        if (shape.getContainer() instanceof GroupShape) {
            GroupShape parent = (GroupShape)shape.getContainer();
            at = getParentTransform(parent, at);
        }
        if (shape instanceof GroupShape) {
            at = applyTransform(shape, at);
        }
        return at;
    }

    public final void generateGuideLines(IShapeList shapes) {
        // Cleared even when no document is present, so no guides from an earlier shape list
        // remain.
        guideLines.clear();
        
        Dimension slideSize = getSlideSize();
        if (slideSize == null) {
            return;
        }

        for (int i = 0; i < shapes.size(); ++i) {
            IShape shape = shapes.get(i);

            Rectangle oRect = ShowUtil.getBounds(shape);
            // pat holds only the enclosing groups' transforms; the shape's own transform is
            // applied by at.
            AffineTransform pat = shape.getContainer() instanceof GroupShape
                    ? getParentTransform((GroupShape) shape.getContainer(), null) : null;
            AffineTransform at = applyTransform(shape, null);
            // pat.concatenate(at) yields the parents' transform times the shape's own, so a point
            // moves first by the shape's transform and then by each group's.
            if (pat != null) {
                pat.concatenate(at);
                at = pat;
            }
            Rectangle trRect = at.createTransformedShape(oRect).getBounds();
            
            // For example, trRect x 96 on a slide 960 wide gives left 0.1.
            double left = trRect.getX() / slideSize.width;
            double top = trRect.getY() / slideSize.height;
            double right = (trRect.getX() + trRect.getWidth()) / slideSize.width;
            double bottom = (trRect.getY() + trRect.getHeight()) / slideSize.height;
            
            guideLines.add(new GuideLine(1, left, top, bottom));
            guideLines.add(new GuideLine(0, top, left, right));
            guideLines.add(new GuideLine(1, right, top, bottom));
            guideLines.add(new GuideLine(0, bottom, left, right));
        }
    }
}
