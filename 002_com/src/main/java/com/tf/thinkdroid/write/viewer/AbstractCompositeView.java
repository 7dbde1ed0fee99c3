/*
 * A view that owns an ordered, growable array of child views laid out along an Axis and answers
 * most queries by delegating to children. Position lookups (getLine, getLineView, modelToView,
 * getNextPosition, getViewAt) pick the first child whose offset range contains the position. Size
 * is summed along the axis and maximised across it, and viewToModel and paint test children in
 * screen space. Child coordinates are relative to this view, so each level adds its own getX/getY
 * to the parent origin before passing it down. loadChildren and reloadChildren throw here and are
 * left for subclasses to provide.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.thinkdroid.write.viewer.formatting.ReformatRange;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;

import java.awt.Rectangle;

public abstract class AbstractCompositeView extends AbstractView {
    /**
     * Layout direction of the children; the two horizontal axes and the two vertical axes share
     * their flags and differ only where paint compares the axis directly.
     */
    public static enum Axis {
        leftToRight(true, false),
        rightToLeft(true, false),
        topToBottom(false, true),
        bottomToTop(false, true);

        private boolean horizontal;

        private boolean vertical;

        Axis(boolean horizontal, boolean vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }

        public final boolean isHorizontal() {
            return horizontal;
        }

        public final boolean isVertical() {
            return vertical;
        }
    }

    /**
     * Backing array whose length is the capacity; only the first mN slots are live children.
     */
    protected AbstractView[] mChildren;

    protected Story.Element mElement;

    /**
     * Number of live children; getView treats any index outside 0..mN-1 as missing.
     */
    protected int mN;

    public AbstractCompositeView(AbstractView parent, Story.Element element) {
        super(parent);
        initialize(element);
    }

    /**
     * The parent argument is not stored: the view gets a null parent and takes the given root view
     * directly.
     */
    public AbstractCompositeView(AbstractView parent, RootView rootView, Story.Element element) {
        super(null, rootView);
        initialize(element);
    }

    @Override
    public void add(AbstractView view) {
        // Grows only when full, doubling the capacity (1, 2, 4, …), with Math.max ensuring room
        // for at least one more child.
        if (mChildren.length < mN + 1) {
            AbstractView[] newArray = new AbstractView[Math.max(mChildren.length * 2, mN + 1)];
            System.arraycopy(mChildren, 0, newArray, 0, mN);
            mChildren = newArray;
        }
        mChildren[mN] = view;
        ++mN;
    }

    @Override
    public void close() {
        super.close();
        // Walks the whole array rather than just mN and nulls each slot, but leaves mN unchanged,
        // so getView can later return null for indices below mN.
        for (int i = 0, l = mChildren.length; i < l; ++i) {
            if (null != mChildren[i]) {
                mChildren[i].close();
                mChildren[i] = null;
            }
        }
    }

    public abstract Axis getAxis();

    @Override
    public Range getBeginPosition() {
        // getView returns null for an empty view, so this yields null instead of throwing; the
        // other first- and last-child delegates below rely on the same rule, and getEndOffset and
        // getStartOffset return 0.
        AbstractView view = getView(0);
        return view != null ? view.getBeginPosition() : null;
    }

    @Override
    public Range getBottomPosition(Range desired) {
        AbstractView view = getView(mN - 1);
        return view != null ? view.getBottomPosition(desired) : null;
    }

    @Override
    public int getEndOffset() {
        return getView(mN - 1) != null
            ? getView(mN - 1).getEndOffset() : 0;
    }

    @Override
    public Range getEndPosition() {
        AbstractView view = getView(mN - 1);
        return view != null ? view.getEndPosition() : null;
    }

    @Override
    public Story.Element getElement() {
        return mElement;
    }

    @Override
    public float getHeight() {
        int childCount = mN;
        float height = 0f;
        // Along a vertical axis the heights add up; across a horizontal one the tallest child
        // wins. Children of height 10 and 20 give 30 or 20.
        final boolean vertical = getAxis().isVertical();
        for (int i = 0; i < childCount; ++i) {
            float viewHeight = 0f;
            AbstractView childView = getView(i);
            if (childView != null) {
                viewHeight = childView.getHeight();
                if (vertical) {
                    height += viewHeight;
                } else {
                    height = Math.max(height, viewHeight);
                }
            }
        }
        return height;
    }

    @Override
    public Range getLine(final int unit, final int offset, final Position.Bias bias) {
        final int childCount = mN;
        AbstractView child;
        for (int i = 0; i < childCount; ++i) {
            child = getView(i);
            // The three-argument containsPosition ignores its third argument in AbstractView
            // unless a subclass overrides it.
            if (child != null && child.containsPosition(offset, bias, unit)) {
                return child.getLine(unit, offset, bias);
            }
        }
        return null;
    }

    @Override
    public LineView getLineView(final int unit, final int offset, final Position.Bias bias) {
        final int childCount = mN;
        AbstractView child;
        for (int i = 0; i < childCount; ++i) {
            child = getView(i);
            if (child != null && child.containsPosition(offset, bias, unit)) {
                return child.getLineView(unit, offset, bias);
            }
        }
        return null;
    }

    @Override
    public Range getNextPosition(final int direction, final Range currentPosition, final Range desired) {
        final int childCount = mN;
        AbstractView view;
        for (int i = 0; i < childCount; ++i) {
            view = getView(i);
            // Only the first child containing the caret is consulted; if none contains it the
            // method returns null.
            if (view != null && view.containsPosition(currentPosition.getDot(), currentPosition.getDotBias(), currentPosition.getStory())) {
                Range nextPosition = view.getNextPosition(direction, currentPosition, desired);
                // When the child cannot move within itself, the caret crosses to a sibling:
                // directions 0 and 2 go to the previous child's end or bottom position, and 1 and
                // 3 go to the next child's begin or top position. At the first or last child the
                // result stays null, leaving the move to this view's caller.
                if (nextPosition == null) {
                    switch (direction) {
                    case 0:
                    {
                        if (i > 0) {
                            view = getView(i - 1);
                            if (view != null) {
                                nextPosition = view.getEndPosition();
                            }
                        }
                        break;
                    }
                    case 1:
                    {
                        if (i + 1 < childCount) {
                            view = getView(i + 1);
                            if (view != null) {
                                nextPosition = view.getBeginPosition();
                            }
                        }
                        break;
                    }
                    case 2:
                    {
                        if (i > 0) {
                            view = getView(i - 1);
                            if (view != null) {
                                nextPosition = view.getBottomPosition(desired);
                            }
                        }
                        break;
                    }
                    case 3:
                    {
                        if (i + 1 < childCount) {
                            view = getView(i + 1);
                            if (view != null) {
                                nextPosition = view.getTopPosition(desired);
                            }
                        }
                        break;
                    }
                    }
                }
                return nextPosition;
            }
        }
        return null;
    }

    @Override
    public int getStartOffset() {
        return getView(0) != null ? getView(0).getStartOffset() : 0;
    }

    @Override
    public Range getTopPosition(Range desired) {
        AbstractView view = getView(0);
        return view != null ? view.getTopPosition(desired) : null;
    }

    @Override
    public final AbstractView getView(int i) {
        // Bounds-checked so callers may pass mN - 1 or -1 safely; it returns null rather than
        // throwing.
        return i < 0 || mN <= i ? null : mChildren[i];
    }

    @Override
    public final AbstractView getViewAt(int offset) {
        final int childCount = mN;
        AbstractView view;
        for (int i = 0; i < childCount; ++i) {
            view = getView(i);
            // Forward bias tests the character at offset itself; only a direct child is returned,
            // not a deeper descendant.
            if (view != null && view.containsPosition(offset, Position.Bias.Forward)) {
                return view;
            }
        }
        return null;
    }

    @Override
    public final int getViewCount() {
        return mN;
    }

    @Override
    public float getWidth() {
        final int childCount = mN;
        float width = 0f;
        AbstractView childView;
        float viewWidth = 0f;
        for (int i = 0; i < childCount; ++i) {
            childView = getView(i);
            if (childView != null) {
                // The mirror of getHeight: across a vertical axis the widest child wins, and along
                // a horizontal one the widths add up.
                if (getAxis().isVertical()) {
                    viewWidth = childView.getWidth();
                    width = Math.max(viewWidth, width);
                } else {
                    width += childView.getWidth();
                }
            }
        }
        return width;
    }

    public int loadChildren(int deltaY, float wrappingWidth, float wrappingHeight, boolean bypassFilter) {
        throw new RuntimeException();
    }

    @Override
    public Rectangle modelToView(final float parentX, final float parentY, final int unit, final int dot, final Position.Bias bias) {
        // Converts this view's relative origin to absolute coordinates before handing it to the
        // child, which adds its own offset in turn.
        final float absX = parentX + getX();
        final float absY = parentY + getY();
        final int childCount = mN;
        AbstractView child;
        for (int i = 0; i < childCount; ++i) {
            child = getView(i);
            if (child != null && child.containsPosition(dot, bias, unit)) {
                return child.modelToView(absX, absY, unit, dot, bias);
            }
        }
        return null;
    }

    @Override
    public void paint(CanvasContext cc, final Rectangle clipBounds, final float parentX, final float parentY) {
        final float absX = parentX + getX();
        final float absY = parentY + getY();
        final int childCount = mN;
        AbstractView childView;
        float childAbsX, childAbsY, childAbsW, childAbsH;
        for (int i = 0; i < childCount; ++i) {
            childView = getView(i);
            childAbsX = absX + childView.getX();
            childAbsY = absY + childView.getY();
            // A zero-width child is treated as 1 wide so it can still intersect the clip and be
            // painted.
            childAbsW = Math.max(1, childView.getWidth());
            childAbsH = childView.getHeight();
            if (clipBounds.intersects(childAbsX, childAbsY, childAbsW, childAbsH)) {
                // The child receives this view's absolute origin, not its own, and adds its own x
                // and y itself.
                childView.paint(cc, clipBounds, absX, absY);
            } else {
                // For top-to-bottom and left-to-right axes, the first child lying wholly past the
                // clip's far edge ends the loop, since later children lie further along; with a
                // clip spanning y 0..100, a child at y 120 stops painting. Other axes keep
                // scanning every child.
                if (getAxis() == Axis.topToBottom) {
                    if (clipBounds.y + clipBounds.height < childAbsY) {
                        break;
                    }
                } else if (getAxis() == Axis.leftToRight){
                    if (clipBounds.x + clipBounds.width < childAbsX) {
                        break;
                    }
                }
            }
        }
    }

    public int reloadChildren(int deltaY, float horizontalWidth, float verticalHeight, boolean force, ReformatRange rf, AbstractCompositeView parent) {
        throw new RuntimeException();
    }

    public final void removeAt(final int index) {
        // Shifts later children left and clears the vacated tail slot; removing index 0 from [A,
        // B, C] leaves [B, C, null] with mN 2.
        mChildren[index] = null;
        for (int i = index + 1; i < mN; ++i) {
            mChildren[i - 1] = mChildren[i];
            mChildren[i] = null;
        }
        --mN;
    }

    private void initialize(Story.Element element) {
        mElement = element;
        mN = 0;
        // Starts with capacity 1; add grows the array on demand.
        mChildren = new AbstractView[1];
    }

    public final void replace(final int index, final AbstractView view) {
        // Overwrites a slot without changing mN, so index is expected to be below mN.
        mChildren[index] = view;
    }

    @Override
    public Range viewToModel(float parentX, float parentY, final float x, final float y) {
        final float absX = parentX + getX();
        final float absY = parentY + getY();
        final int childCount = mN;
        AbstractView childView;
        float childAbsX, childAbsY, childAbsW, childAbsH;
        for (int i = 0; i < childCount; ++i) {
            childView = getView(i);
            childAbsX = absX + childView.getX();
            childAbsY = absY + childView.getY();
            childAbsW = childView.getWidth();
            childAbsH = childView.getHeight();
            // && binds tighter than ||: a child matches when the point falls inside its band on
            // this view's axis, y for vertical and x for horizontal.
            if (getAxis().isVertical() && childAbsY <= y && (childAbsY + childAbsH) > y || getAxis().isHorizontal() && childAbsX <= x && (childAbsX + childAbsW) > x) {
                Range range = childView.viewToModel(absX, absY, x, y);
                if (range != null) {
                    return range;
                }
                // Once a matching child returns null the scan stops, and only the before/after
                // fallbacks below can still produce a range.
                break;
            }
        }
        Range toRange = null;
        // A point before this view's start snaps to the first child and a point past its end snaps
        // to the last; a point inside the view that no child resolved leaves the result null.
        if (getAxis().isVertical() && absY > y || getAxis().isHorizontal() && absX > x) {
            final AbstractView view = getView(0);
            if (view != null) {
                toRange = view.viewToModel(absX, absY, x, y);
            }
        } else if (getAxis().isVertical() && absY + getHeight() < y || getAxis().isHorizontal() && absX + getWidth() < x) {
            final AbstractView view = getView(mN - 1);
            if (view != null) {
                toRange = view.viewToModel(absX, absY, x, y);
            }
        }
        if (toRange != null) {
            // A range found by snapping is marked flexible, unlike a direct hit.
            toRange.setFlexible(true);
        }
        return toRange;
    }
}
