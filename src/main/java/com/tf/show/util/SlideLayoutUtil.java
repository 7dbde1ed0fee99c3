package com.tf.show.util;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

/**
 * Links the placeholders of a slide, a layout and a master. A placeholder takes what it does not
 * set itself (position, format, text style) from its resolve parent: a slide's placeholder from
 * the layout's placeholder of the same role and index, a layout's from the master's.
 */
public final class SlideLayoutUtil {

    private SlideLayoutUtil() {
    }

    /**
     * Adds to the slide a placeholder of the type, made from its layout's placeholder of that
     * type, and returns it; returns null when the layout has no such placeholder.
     */
    public static IShape addPlaceholder(Slide slide, int placeholderType) {
        ShowDoc doc = slide.getDocument();
        // A slide without a document, or without a layout, gets no placeholder; the method returns
        // null.
        Slide layout = doc == null ? null : doc.getLayout(slide);
        if (layout == null) {
            return null;
        }
        IShape parent = PlaceholderUtil.findFirstPlaceholderShape(layout, placeholderType);
        return parent == null ? null : addPlaceholder(slide, parent, slide.getShapeList().size());
    }

    /** Adds to the slide (or layout) a placeholder made from the parent's placeholder, at the end. */
    public static IShape addPlaceholder(Slide slide, IShape parentPlaceholder) {
        return addPlaceholder(slide, parentPlaceholder, slide.getShapeList().size());
    }

    /**
     * Adds to the slide a copy of the parent's placeholder at the index of the shape list. The
     * copy gets a new id, an empty text of its own and the parent placeholder as resolve parent.
     */
    public static IShape addPlaceholder(Slide slide, IShape parentPlaceholder, int index) {
        if (parentPlaceholder == null) {
            return null;
        }
        IShape shape = parentPlaceholder.copy();
        // The id comes from this slide's counter, so it cannot repeat an id already on the slide.
        shape.setShapeID(slide.increaseLastShapeID());
        shape.setContainer(slide);
        shape.setResolveParent(parentPlaceholder);
        // The copy gets a text box of the slide's own, and only when the parent has text.
        if (parentPlaceholder.getClientTextbox() != null) {
            shape.setClientTextbox(slide.createClientTextbox(shape));
        }
        IShapeList list = slide.getShapeList();
        // Out-of-range indexes are clamped. Index -3 inserts at 0; index 10 on a list of 4 appends
        // at 4.
        list.add(Math.max(0, Math.min(index, list.size())), shape);
        return shape;
    }

    /**
     * Whether the layout has to be written as a master of its own in the binary format: it has
     * shapes that are not placeholders, or hides the master's shapes.
     */
    public static boolean isCompositeMaster(Layout layout) {
        if (layout == null) {
            return false;
        }
        // Hiding the master's shapes is enough on its own. A layout with no shapes at all is not
        // composite.
        if (!layout.useMasterObject()) {
            return true;
        }
        IShapeList list = layout.getShapeList();
        for (int i = 0; i < list.size(); i++) {
            if (!PlaceholderUtil.isPlaceholder(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Points every placeholder of the slide at the layout's matching placeholder. With
     * clearUnmatched a placeholder the layout has no match for loses its resolve parent; with
     * onlyPlaceholders false, other shapes that had a parent are relinked too.
     */
    public static void setResolveParent(Slide slide, Layout layout, boolean clearUnmatched, boolean onlyPlaceholders) {
        IShapeList list = slide.getShapeList();
        for (int i = 0; i < list.size(); i++) {
            IShape shape = list.get(i);
            boolean placeholder = PlaceholderUtil.isPlaceholder(shape);
            // A shape that is not a placeholder is relinked only when onlyPlaceholders is false
            // and it already has a parent.
            if (!placeholder && (onlyPlaceholders || shape.getResolveParent() == null)) {
                continue;
            }
            // A shape that is not a placeholder is matched through its current parent, since it
            // has no placeholder role of its own.
            IShape key = placeholder ? shape : (IShape) shape.getResolveParent();
            IShape parent = PlaceholderUtil.findPlaceholderShape(layout, key);
            // A shape is never made its own parent.
            if (parent != null && parent != shape) {
                shape.setResolveParent(parent);
            } else if (clearUnmatched) {
                shape.setResolveParent(null);
            }
        }
    }

    /** Points every placeholder of the layout at the master's placeholder of the same type. */
    public static void setResolveParent(Layout layout, Master master) {
        IShapeList list = layout.getShapeList();
        for (int i = 0; i < list.size(); i++) {
            IShape shape = list.get(i);
            if (!PlaceholderUtil.isPlaceholder(shape)) {
                continue;
            }
            // Matches by type first, then by the shape itself. A placeholder with no match keeps
            // the parent it had.
            IShape parent = PlaceholderUtil.findPlaceholderShape(master, PlaceholderUtil.getPlaceholderType(shape));
            if (parent == null) {
                parent = PlaceholderUtil.findPlaceholderShape((Slide) master, shape);
            }
            if (parent != null && parent != shape) {
                shape.setResolveParent(parent);
            }
        }
    }
}
