/*
 * Base of the view tree. Each view holds its parent, the shared RootView and an x/y position
 * relative to its parent. The element, the offsets and the wrapping width fall back up the parent
 * chain until some view answers them. Leaf defaults make a view have no children and be its own
 * target for getViewAt, so only composite subclasses add structure.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;

import java.awt.Rectangle;

public abstract class AbstractView {
    public RootView mRootView;
    protected AbstractView mParent;
    protected float mX;
    protected float mY;

    /**
     * Reads the root view from the parent, so parent must not be null here; the other constructor
     * is for views without a parent.
     */
    public AbstractView(AbstractView parent) {
        mParent = parent;
        mRootView = mParent.mRootView;
    }

    public AbstractView(AbstractView parent, RootView rootView) {
        mParent = parent;
        mRootView = rootView;
    }

    protected static boolean isSpace(final char c) {
        // Treats both the ASCII space and the ideographic space (U+3000) as spaces.
        return c == ' ' || c == '\u3000';
    }

    public void add(AbstractView view) {
        throw new RuntimeException();
    }

    public void close() {
        // After close, the methods that reach through mParent or mRootView (getElement,
        // getDocument, getViewIndex, getWrappingWidth) can no longer be used.
        mParent = null;
        mRootView = null;
    }

    public final boolean containsPosition(final int offset, final Position.Bias bias) {
        // Tests the half-open range [start, end). Backward bias checks the preceding character:
        // with start 5 and end 10, offset 10 is contained with Backward bias (pos 9) but not with
        // Forward.
        final int pos = bias == Position.Bias.Backward ? offset - 1 : offset;
        return getStartOffset() <= pos && getEndOffset() > pos;
    }

    /**
     * The third argument is ignored here; subclasses may override this to use it.
     */
    public boolean containsPosition(final int offset, final Position.Bias bias, final int dot) {
        return containsPosition(offset, bias);
    }

    public final float getAbsoluteY() {
        float y = 0f;
        AbstractView view = this;
        do {
            y += view.mY;
            // A TextboxStoryView adds its extra mRelativeYFromLine on top of its own mY at that
            // level of the sum.
            if (view instanceof TextboxStoryView) {
                y += ((TextboxStoryView)view).mRelativeYFromLine;
            }
            view = view.mParent;
        } while (view != null);

        return y;
    }

    public abstract Range getBeginPosition();

    public abstract Range getBottomPosition(Range desired);

    public AndroidDocument getDocument() {
        return mRootView.getDocument();
    }

    public Story.Element getElement() {
        // Recurses up the parents until a view that overrides this, such as AbstractCompositeView,
        // returns its element.
        return mParent.getElement();
    }

    public int getEndOffset() {
        return getElement().getEndOffset();
    }

    public abstract Range getEndPosition();

    public abstract float getHeight();

    public abstract Range getLine(int unit, int offset, Position.Bias bias);

    public abstract LineView getLineView(int unit, int offset, Position.Bias bias);

    public abstract Range getNextPosition(int direction, Range currentPosition, Range desired);

    public final AbstractView getParent() {
        return mParent;
    }

    public int getStartOffset() {
        return getElement().getStartOffset();
    }

    public abstract Range getTopPosition(Range desired);

    public AbstractView getView(int i) {
        return null;
    }

    public AbstractView getViewAt(int offset) {
        return this;
    }

    public int getViewCount() {
        return 0;
    }

    public final int getViewIndex() {
        // Linear search of the parent's children by identity; returns -1 if this view is not among
        // them, and needs a non-null parent.
        final AbstractView parent = mParent;
        final int viewCount = parent.getViewCount();
        for (int i = 0; i < viewCount; ++i) {
            if (parent.getView(i) == this) {
                return i;
            }
        }
        return -1;
    }

    public abstract float getWidth();

    public float getWrappingWidth() {
        return mParent.getWrappingWidth();
    }

    public float getX() {
        return mX;
    }

    public final float getY() {
        return mY;
    }

    public void invalidate() {
    }

    public void loadChildren(float wrappingWidth) {
        throw new RuntimeException();
    }

    /**
     * @param parentX          relative x
     * @param parentY          relative y
     * @param unit int
     * @param dot int
     * @param bias  Bias
     * @return Rectangle
     */
    public abstract Rectangle modelToView(final float parentX, final float parentY, final int unit, final int dot, final Position.Bias bias);

    public abstract void paint(final CanvasContext cc, final Rectangle clipBounds, final float parentX, final float parentY);

    public final void setX(float x) {
        mX = x;
    }

    public final void setY(float y) {
        mY = y;
    }

    @Override
    public String toString() {
        // Calls the width, height and offset getters, so it is only as cheap and as safe as those
        // are for this view.
        return String.format("%s[x=%f y=%f w=%f h=%f start=%d end=%d]\n", getClass().getSimpleName(), getX(), mY, getWidth(), getHeight(), getStartOffset(), getEndOffset());
    }

    public abstract Range viewToModel(float parentX, float parentY, float x, float y);
}
