/*
 * Keeps an ordered list of child shapes and acts as their container, so the group is both a shape
 * and a drawing container. Format changes and effect setters are pushed down to DefaultShape
 * children, except fills of type 12 (and fill or blip changes when a child already has such a
 * fill), which the group keeps for itself. Most container queries and shape creation are passed on
 * to the group's own container. A detached group therefore works only for
 * getDrawingGroupContainer, findShape and the child-list methods.
 */
package com.tf.drawing;

import com.tf.drawing.util.DrawingUtil;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * class that defines the GroupShape object.
 *
 *
 */
public class GroupShape extends DefaultShape implements IDrawingContainer {

    //////////////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    //////////////////////////////////////////////////////////////////////////////

    /**
     * the child shape list.
     */
    protected ShapeRange children = new ShapeRange();

    //////////////////////////////////////////////////////////////////////////////
    //
    // Properties
    //
    //////////////////////////////////////////////////////////////////////////////

    /*
     * @see com.tf.drawing.DefaultShape#updateFormatProperty(com.tf.drawing.IShape.Key, com.tf.drawing.Format)
     */
    protected DrawingModelEvent updateFormatProperty(IShape.Key rIndex, Format format) {
        // True means the group stores the format itself through super; false means the format goes
        // only to the children.
        boolean notifyChange = true;

        // EXTRA_FORMAT skips this test, keeps notifyChange true and is also pushed to children
        // below, so it ends up both on the group and on every DefaultShape child.
        if (rIndex != EXTRA_FORMAT) {
            // fill type 12 on the group or on any child keeps the change on the group itself
            notifyChange = (rIndex == FILL_FORMAT)
                           && ((FillFormat) format).getType() == 12;

            // Any DefaultShape child whose defined fill has type 12 makes fill and blip changes
            // stay on the group. For example, a FILL_FORMAT of another type with no such child
            // leaves notifyChange false, so it is pushed to children and null is returned.
            for (int i = 0; i < children.size(); i++) {
                IShape shape = children.get(i);

                if ((shape instanceof DefaultShape)
                        && ((rIndex == FILL_FORMAT) || (rIndex == BLIP_FORMAT))
                        && (shape.isDefined(FILL_FORMAT))
                        && (shape.getFillFormat().getType() == 12)) {
                    notifyChange = true;
                    // One matching child is enough to decide, so the scan stops here.
                    break;
                }
            }
        }

        // A LINE_FORMAT change, for instance, is never kept by the group: notifyChange is false,
        // so each DefaultShape child gets the format.
        if (!notifyChange || (rIndex == EXTRA_FORMAT)) {
            for (int i = 0; i < children.size(); i++) {
                IShape shape = children.get(i);
                if (shape instanceof DefaultShape) {
                    ((DefaultShape) shape).put(rIndex, format);
                }
            }
        }

        // Null is returned when the format went only to the children, so no event is built for the
        // group itself.
        return notifyChange
               ? super.updateFormatProperty(rIndex, format) : null;
    }

    /*
     * @see com.tf.drawing.DefaultShape#setGlowFormat(com.tf.drawing.GlowFormat)
     */
    public void setGlowFormat(GlowFormat format) {
        // The group does not record the glow itself; each DefaultShape child receives the same
        // format object.
        for (int i = 0; i < children.size(); i++) {
            IShape child = children.get(i);
            if (child instanceof DefaultShape) {
                child.setGlowFormat(format);
            }
        }
    }

    /*
     * @see com.tf.drawing.DefaultShape#setOuterShadowFormat(com.tf.drawing.OuterShadowFormat)
     */
    public void setOuterShadowFormat(OuterShadowFormat shadow) {
        // Same pattern as glow: only the children's shadow is set, not the group's.
        for (int i = 0; i < children.size(); i++) {
            IShape child = children.get(i);
            if (child instanceof DefaultShape) {
                child.setOuterShadowFormat(shadow);
            }
        }
    }

    /*
     * @see com.tf.drawing.DefaultShape#setInnerShadowFormat(com.tf.drawing.InnerShadowFormat)
     */
    public void setInnerShadowFormat(InnerShadowFormat shadow) {
        // Forwarded to each DefaultShape child; the group itself keeps no inner shadow.
        for (int i = 0; i < children.size(); i++) {
            IShape child = children.get(i);
            if (child instanceof DefaultShape) {
                child.setInnerShadowFormat(shadow);
            }
        }
    }

    /*
     * @see com.tf.drawing.DefaultShape#setSoftEdgesFormat(com.tf.drawing.SoftEdgesFormat)
     */
    public void setSoftEdgesFormat(SoftEdgesFormat format) {
        // Forwarded to each DefaultShape child; the group itself keeps no soft edges.
        for (int i = 0; i < children.size(); i++) {
            IShape child = children.get(i);
            if (child instanceof DefaultShape) {
                child.setSoftEdgesFormat(format);
            }
        }
    }

    /*
     * @see com.tf.drawing.DefaultShape#setReflectionFormat(com.tf.drawing.ReflectionFormat)
     */
    public void setReflectionFormat(ReflectionFormat format) {
        // Forwarded to each DefaultShape child; the group itself keeps no reflection.
        for (int i = 0; i < children.size(); i++) {
            IShape child = children.get(i);
            if (child instanceof DefaultShape) {
                child.setReflectionFormat(format);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    // Children
    //
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Sets child shapes.
     */
    public final void setChildren(IShapeList list) {
        // Replaces rather than appends, so earlier children are dropped first.
        if (this.children.size() != 0) {
            this.children.clear();
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            IShape shape = list.get(i);
            // Each child is re-parented before it is added, so its container calls go through this
            // group.
            shape.setContainer(this);
            this.children.add(shape);
        }
    }

    /**
     * Gets child shape.
     */
    public final IShape getChild(int i) {
        return this.children.get(i);
    }

    /**
     * Gets Child shape.
     */
    public final ShapeRange getChildren() {
        // Returns the live list, so changes made through it alter this group's children directly.
        return this.children;
    }

    /**
     * Adds child shape.
     */
    public final void addChild(IShape shape) {
        // Unlike setChildren, this does not set the shape's container; callers must do that
        // themselves.
        this.children.add(shape);
    }

    /**
     * Removes child shape at the given index.
     */
    public final IShape removeChild(int i) {
        return this.children.remove(i);
    }

    /**
     * Removes child shape.
     */
    public final boolean removeChild(IShape child) {
        return this.children.remove(child);
    }

    /**
     * Counts child shapes.
     */
    public final int countChildren() {
        return this.children.size();
    }

    /*
     * @see com.tf.drawing.DefaultShape#copy()
     */
    public IShape copy() {
        // The copy keeps this group's container, and its children are rebuilt below.
        GroupShape newShape = (GroupShape) super.copy();
        newShape.setContainer(this.getContainer());

        ShapeRange newChildren = new ShapeRange();
        IShape child = null;
        for (int i = 0; i < children.size(); i++) {
            child = getChild(i).copy();
            // Each copied child points at the new group, not at this one.
            child.setContainer(newShape);
            newChildren.add(child);
        }

        // A fresh ShapeRange keeps the copy's children separate from this group's list.
        newShape.children = newChildren;

        return newShape;
    }

    /*
     * @see com.tf.drawing.DefaultShape#isArrowOK()
     */
    public boolean isArrowOK() {
        // True if at least one child allows arrows; an empty group gives false. The next three
        // checks follow the same rule.
        boolean r = false;

        int size = children.size();
        for (int i = 0; i < size; i++) {
            if (children.get(i).getBooleanProperty(ARROW_OK)) {
                r = true;
                break;
            }
        }
        return r;
    }

    /*
     * @see com.tf.drawing.DefaultShape#isFillOK()
     */
    public boolean isFillOK() {
        // True when any child allows fill; false for no children.
        boolean r = false;

        int size = children.size();
        for (int i = 0; i < size; i++) {
            if (children.get(i).getBooleanProperty(FILL_OK)) {
                r = true;
                break;
            }
        }
        return r;
    }

    /*
     * @see com.tf.drawing.DefaultShape#isShadowOK()
     */
    public boolean isShadowOK() {
        // True when any child allows shadow; false for no children.
        boolean r = false;

        int size = children.size();
        for (int i = 0; i < size; i++) {
            if (children.get(i).getBooleanProperty(SHADOW_OK)) {
                r = true;
                break;
            }
        }
        return r;
    }


    /*
     * @see com.tf.drawing.DefaultShape#isStrokeOK()
     */
    public boolean isStrokeOK() {
        // True when any child allows stroke; false for no children.
        boolean r = false;

        int size = children.size();
        for (int i = 0; i < size; i++) {
            if (children.get(i).getBooleanProperty(STROKE_OK)) {
                r = true;
                break;
            }
        }
        return r;
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    // IDrawingContainer implementation
    //
    //////////////////////////////////////////////////////////////////////////////

    /*
     * @see IDrawingContainer#getDrawingGroupContainer()
     */
    public final IDrawingGroupContainer getDrawingGroupContainer() {
        // Only this container lookup tolerates a detached group; the delegating methods below
        // dereference getContainer() and need the group to be attached.
        return (getContainer() != null) ? getContainer().getDrawingGroupContainer() : null;
    }

    /*
     * @see IDrawingContainer#getShapeList()
     */
    public final IShapeList getShapeList() {
        return this.children;
    }

    /*
     * @see IDrawingContainer#getSolverContainer()
     */
    public final SolverContainer getSolverContainer() {
        // Solver data belongs to the outer container, not to the group.
        return getContainer().getSolverContainer();
    }

    /*
     * @see IDrawingContainer#increaseLastShapeID()
     */
    public final long increaseLastShapeID() {
        // Shape IDs come from the outer container, so shapes inside groups share one ID sequence
        // with it.
        return getContainer().increaseLastShapeID();
    }

    /*
     * @see IDrawingContainer#getLastShapeID()
     */
    public final int getLastShapeID() {
        return getContainer().getLastShapeID();
    }

    /*
     * @see IDrawingContainer#getSchemeColor(int)
     */
    public final Color getSchemeColor(int rScheme) {
        return getContainer().getSchemeColor(rScheme);
    }

    /*
     * @see IDrawingContainer#findShape(long)
     */
    public final IShape findShape(final long id) {
        // Depth-first search in child order: each child's own ID is checked before its
        // descendants, and the first match wins. The group's own ID is never compared. Null means
        // no match anywhere below.
        IShape shape;
        IShape found;

        int typeCount = this.children.size();
        for (int i=0; i<typeCount; i++) {
            shape = getChild(i);

            if (shape.getShapeID() == id) {
                found = shape;
                return found;
            }

            if (shape instanceof IDrawingContainer) {
                // Nested groups are searched through their own findShape, so any depth is covered.
                found = ((IDrawingContainer)shape).findShape(id);
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    /*
     * @see IDrawingContainer#create(int, boolean, boolean)
     */
    public final IShape create(int type, boolean applyTheme, boolean applyAnimation) {
        // Shapes are created by the outer container; the result is not added to this group.
        return getContainer().create(type, applyTheme, applyAnimation);
    }

    /*
     * @see IDrawingContainer#createClientBounds(Rectangle)
     */
    public final IClientBounds createClientBounds(Rectangle containerBounds) {
        // When the group's bounds can become a rectangle, child bounds are expressed relative to
        // that rectangle; otherwise the outer container decides.
        IClientBounds parent = getBounds();
        if (parent instanceof RectConvertible) {
            return new ChildBounds(DrawingUtil.createRatioBounds(((RectConvertible)parent).toRectangle(this), containerBounds));
        } else {
            return getContainer().createClientBounds(containerBounds);
        }
    }

    /*
     * @see IDrawingContainer#getBackground()
     */
    public final IShape getBackground() {
        // The background is the outer container's; the group has none of its own.
        return getContainer().getBackground();
    }

    /*
     * @see IDrawingContainer#setBackground(IShape)
     */
    public final void setBackground(IShape background) {
    }

    /*
     * @see com.tf.drawing.DefaultShape#isAdjustable()
     */
    public boolean isAdjustable() {
        // A group is reported as never adjustable.
        return false;
    }

    public static boolean isAlwaysGroupingShape() {
        // Always false; no state is consulted.
        return false;
    }

    /*
     * @see com.tf.drawing.Format#toString()
     */
    public String toString() {
        // Reports the group's ID and its current child count.
        return "<GroupShape id : " + getShapeID() + " childs count : " + children.size() + ">";
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    // Logging
    //
    //////////////////////////////////////////////////////////////////////////////

    /*
     * @see com.tf.drawing.Format#dump(int)
     */
    public void dump(int level) {
        // The group is dumped first, then each child one level deeper, so nesting shows in the
        // indentation. Each child must be a Format, or the cast fails.
        super.dump(level);

        for (int i=0; i<children.size(); i++) {
            ((Format)children.get(i)).dump(level + 1);
        }
    }


    /*
     * @see IDrawingContainer#createClientTextbox(IShape)
     */
    public final IClientTextbox createClientTextbox(IShape parent) {
        // Textboxes are created by the outer container for the given parent shape.
        return getContainer().createClientTextbox(parent);
    }
}
