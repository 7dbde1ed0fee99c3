/*
 * Lays out one section as ColumnView children and answers painting and hit tests over them.
 * loadChildren builds the columns from scratch, and reloadChildren rebuilds them while reusing
 * columns of an older view. Both read the column count from the section's Cols into mColCount,
 * which paint later reads. When mode is true, columns are stacked top to bottom at the full width
 * with no height bound. When mode is false, each column sits side by side at an x from getColumnX
 * with a width from getColumnWidth, starts at y 0 and gets the given height.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.thinkdroid.write.viewer.formatting.ReformatRange;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.tf.write.util.Converter;

import java.awt.Rectangle;

public final class PageSectionView extends AbstractCompositeView {

    /** wrapping width */
    private float wrappingWidth;

    /** all of columns' height */
    private float wrappingHeight;

    /** column count */
    int mColCount;

    /**
     * Constructor.
     * 
     * @param parent a parent.
     * @param element a structure element.
     */
    public PageSectionView(AbstractView parent, Story.Element element) {
        super(parent, element);
    }

    /**
     * @return the AbstractCompositeView.Axis.topToBottom.
     * @see com.tf.thinkdroid.write.viewer.AbstractCompositeView#getAxis()
     */
    @Override
    public final AbstractCompositeView.Axis getAxis() {
        return AbstractCompositeView.Axis.topToBottom;
    }

    /**
     * @see com.tf.thinkdroid.write.viewer.AbstractCompositeView#paint(com.tf.thinkdroid.write.viewer.CanvasContext,
     *      java.awt.Rectangle, float, float)
     */
    @Override
    public final void paint(CanvasContext cc, Rectangle rc, float shiftX, float shiftY) {
        // Child coordinates are relative to this view, so the section's own position is added to
        // the incoming shift.
        shiftX += getX();
        shiftY += getY();

        int count = getViewCount();
        for (int i = 0; i < count; i++) {
            AbstractView v = getView(i);
            if (v == null) {
                continue;
            }
            float x = shiftX + v.getX();
            float y = shiftY + v.getY();
            float w = v.getWidth();
            float h = v.getHeight();

            // make sure paint the column's width even if column has no content.
            w = Math.max(1.0f, w);

            // The last column's painted extent is widened by the parent's right margin; the cast
            // requires the parent to be a PageView.
            if (i == (count - 1)) {
                w += ((PageView) getParent()).mRightMargin;
            }
            if (rc.intersects(x, y, w, h)) {
                // With several columns, each one is clipped to its own box, converted from twips
                // to pixels, with 40 added to the width before conversion. If pushClip returns
                // false, that column is not painted.
                if (mColCount > 1) {
                    // if have multiple column, use CanvasContext#pushClip().
                    x = Converter.twip2pixel(x);
                    y = Converter.twip2pixel(y);
                    w = Converter.twip2pixel(v.getWidth() + 40.0F);
                    h = Converter.twip2pixel(h);
                    if (cc.pushClip((int) x, (int) y, (int) w, (int) h)) {
                        v.paint(cc, rc, shiftX, shiftY);
                        cc.popClip();
                    }
                } else {
                    v.paint(cc, rc, shiftX, shiftY);
                }
            } else {
                int mx = rc.x + rc.width;
                int my = rc.y + rc.height;
                // Once a column starts below the clip's bottom edge the loop stops, so later
                // columns are not tested.
                if ((Axis.topToBottom == AbstractCompositeView.Axis.topToBottom && my < y)
                        || (Axis.topToBottom == AbstractCompositeView.Axis.leftToRight && mx < x)) {
                    break;
                }
            }
        }
    }

    /**
     * @see com.tf.thinkdroid.write.viewer.AbstractCompositeView#reloadChildren(int offset,
     *      float width, float height, boolean mode, ReformatRange range,
     *      AbstractCompositeView oldView)
     */
    @Override
    public final int reloadChildren(int offset, float width, float height, boolean mode,
            ReformatRange range, AbstractCompositeView oldView) {
        PropertiesPool pp = getDocument().getPropertiesPool();
        Story.Element element = getElement();
        SectionProperties sp = pp.getSectionProperties(element.getAttributes());
        DocumentView rootView = mRootView.getDocumentView();
        Cols cols = sp.getCols();
        // Defaults to one column when the section has no Cols or no count in them.
        mColCount = cols != null && cols.getNum() != null ? cols.getNum().intValue() : 1;
        wrappingWidth = width;
        int status = 0;

        // Reset here so a reload does not add to the height left from the previous layout.
        wrappingHeight = 0;
        int y = 0;
        columns: for (int i = 0; i < mColCount; i++) {
            // if interrupt
            if (rootView.isInterruped()) {
                // An interrupted reload returns 3 at once, keeping only the columns already added.
                return 3;
            }

            ColumnView cv = new ColumnView(this, element);
            cv.setY(y);

            ColumnView ocv = null;
            // Columns beyond those of the old view have nothing to reuse and are laid out fresh.
            if (i >= oldView.getViewCount()) {
                if (mode) {
                    status = cv.loadChildren(offset, width, Float.NaN, mode);
                    wrappingHeight += cv.getHeight();
                } else {
                    float colWidth = getColumnWidth(sp, i);
                    float x = getColumnX(sp, colWidth, i);
                    cv.setX(x);
                    status = cv.loadChildren(offset, colWidth, height, mode);
                }
            } else {
                if (i < oldView.getViewCount()) {
                    ocv = (ColumnView) oldView.getView(i);
                }

                ReformatRange r = range;
                if (r != null) {
                    // When this column starts after the reformat range ends, it is reformatted
                    // with no range at all.
                    if (offset > r.mEndOffset) {
                        r = null;
                    } else if (ocv != null && r.mStartOffset > ocv.getEndOffset()) {
                        // the old column lies before the reformat range; reuse it as is
                        offset = ocv.getEndOffset();
                        // The reused column keeps its old position and content, and layout resumes
                        // at its end offset.
                        this.add(ocv);
                        if (mode) {
                            y += ocv.getHeight();
                            wrappingHeight += ocv.getHeight();
                        }
                        continue;
                    }
                }

                if (mode) {
                    status = cv.reloadChildren(offset, width, Float.NaN, mode, r, ocv);
                    wrappingHeight += cv.getHeight();
                } else {
                    float colWidth = getColumnWidth(sp, i);
                    float x = getColumnX(sp, colWidth, i);
                    cv.setX(x);
                    status = cv.reloadChildren(offset, colWidth, height, mode, r, ocv);
                }
            }

            // Each column begins where the previous one ended, so the offset flows from column to
            // column.
            y += cv.getHeight();
            offset = cv.getEndOffset();
            add(cv);

            if (height != Float.NaN) {
                boolean isNoMoreContents = (i == mColCount - 1);
                // Codes 1 and 3 stop only after the last column, 2 and 4 stop at once, and 5 to 7
                // return straight away after widening the height to cover the columns added so
                // far.
                switch (status) {
                    case 1:
                    case 3:
                        if (isNoMoreContents) {
                            break columns;
                        }
                        break;
                    case 2:
                    case 4:
                        break columns;
                    case 5:
                    case 6:
                    case 7:
                        wrappingHeight = Math.max(wrappingHeight, y);
                        return status;
                    default:
                        break;
                }
            }

            // Side by side, the section is as tall as its tallest column: columns 3000 and 4500
            // tall give 4500. Resetting y puts the next column back at the top.
            if (!mode) {
                if (wrappingHeight != y) {
                    wrappingHeight = Math.max(wrappingHeight, y);
                }
                y = 0;
            }
        }

        // Side by side, the final height is always the height passed in, whatever the columns
        // measured.
        if (!mode) {
            if (mColCount == 1) {
                // 1단인 경우에는 pageview의 wrappingHeight와 자식뷰의 wrappingHeight가 통일되어야 한다.
                ((ColumnView) this.getView(0)).setHeight(height);
            }

            wrappingHeight = height;
        }

        return status;
    }

    /**
     * @see com.tf.thinkdroid.write.viewer.AbstractCompositeView#loadChildren(int, float, float,
     *      boolean)
     */
    @Override
    public final int loadChildren(int offset, float width, float height, boolean mode) {
        Story.Element element = getElement();
        PropertiesPool pp = getDocument().getPropertiesPool();
        SectionProperties sp = pp.getSectionProperties(element.getAttributes());
        DocumentView rootView = mRootView.getDocumentView();
        Cols cols = sp.getCols();
        mColCount = cols != null && cols.getNum() != null ? cols.getNum().intValue() : 1;
        wrappingWidth = width;
        int status = 0;

        int y = 0;
        columns: for (int i = 0; i < mColCount; i++) {
            // if interrupt
            if (rootView.isInterruped()) {
                // Unlike reloadChildren, an interrupt here breaks out and returns 3 through the
                // normal end, so the single-column height fitting below still runs in side-by-side
                // mode.
                status = 3;
                break;
            }

            ColumnView columnView = new ColumnView(this, element);
            columnView.setY(y);
            if (mode) {
                status = columnView.loadChildren(offset, width, Float.NaN, mode);
                wrappingHeight += columnView.getHeight();
            } else {
                float colWidth = getColumnWidth(sp, i);
                float x = getColumnX(sp, colWidth, i);
                columnView.setX(x);
                status = columnView.loadChildren(offset, colWidth, height, mode);
            }

            // only columns with content or notes are kept
            boolean hasContents = columnView.getViewCount() > 0 || columnView.mFootnotesHeight > 0.0F
                    || columnView.mEndnotesHeight > 0.0F;
            // A dropped column leaves the offset unchanged, so the next column starts from the
            // same offset. A column holding only notes is kept but does not move the offset
            // either.
            if (hasContents) {
                add(columnView);
                y += columnView.getHeight();
                if (columnView.getViewCount() > 0) {
                    offset = columnView.getEndOffset();
                }
            }

            if (height != Float.NaN) {
                // An empty column ends the loop on code 1 even before the last column, and code 3
                // always stops here, unlike in reloadChildren.
                boolean isNoMoreContents = !hasContents || (i == mColCount - 1);
                switch (status) {
                    case 1:
                        if (isNoMoreContents) {
                            break columns;
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        break columns;
                    case 5:
                    case 6:
                    case 7:
                        wrappingHeight = Math.max(wrappingHeight, y);
                        return status;
                    default:
                        break;
                }
            }

            if (!mode) {
                if (wrappingHeight != y) {
                    wrappingHeight = Math.max(wrappingHeight, y);
                }
                y = 0;
            }
        }

        if (!mode) {
            // Tests the number of columns kept, not mColCount, so a multi-column section whose
            // later columns were dropped still has its one kept column stretched to the full
            // height.
            if (this.getViewCount() == 1) {
                // 1단인 경우에는 pageview의 wrappingHeight와 자식뷰의 wrappingHeight가 통일되어야 한다.
                ((ColumnView) this.getView(0)).setHeight(height);
            }

            wrappingHeight = height;
        }

        return status;
    }

    /**
     * @see com.tf.thinkdroid.write.viewer.AbstractView#containsPosition(int, com.tf.write.model.Position.Bias, int)
     */
    @Override
    public final boolean containsPosition(int modelPosition, Position.Bias aBias, int aSide) {
        int count = getViewCount();
        boolean result = false;
        // True as soon as any child column contains the position; null children are skipped.
        for (int i = 0; i < count; i++) {
            AbstractView view = getView(i);
            if (view == null) {
                continue;
            }

            if (view.containsPosition(modelPosition, aBias, aSide)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * get a column's left coordinate.
     * 
     * @param sp a SectionProperties.
     * @param colWidth a column's width.
     * @param i a column's index.
     * @return a column's left coordinate.
     */
    private float getColumnX(SectionProperties sp, float colWidth, int i) {
        // Column 0 always sits at x 0, as does any column when the section has no Cols.
        float x = 0;
        if (i != 0) {
            Cols cols = sp.getCols();
            if (cols != null) {
                if (cols.size() > i) {
                    // With an explicit Col entry, the column starts at the previous column's right
                    // edge plus that previous Col's space, so column i-1 must already be added as
                    // child i-1.
                    Col prev = cols.elementAt(i - 1);
                    AbstractView view = getView(i - 1);
                    float px = view.getX();
                    x = px + view.getWidth() + prev.getSpace();
                } else {
                    // Without one, columns are evenly spaced: colWidth 4000, space 720 and index 2
                    // give 2*4000 + 720*2 = 9440.
                    x += i * colWidth;
                    x += cols.getSpace().intValue() * i;
                }
            }
        }

        return x;
    }

    /**
     * get the width of a column from SectionProperties. if exist multiple column, returns each
     * column's width (if only 1 column, return value is same with width - padding(both sides)).
     * otherwise width - padding.
     * 
     * @param sp A SectionProperties
     * @param colIndex A column index #.
     * @return The width of a column
     */
    public static float getColumnWidth(SectionProperties sp, int colIndex) {
        float width = 0.0f;
        Cols cols = sp.getCols();
        if (cols != null) {
            // An explicit Col gives its own width, or 0 when the entry is null.
            if (cols.size() > colIndex) {
                Col col = cols.elementAt(colIndex);
                if (col != null) {
                    width = col.getW();
                }
            } else {
                // Otherwise the text width minus the gaps is shared evenly: page width 12240,
                // margins of 1440 each, 2 columns and space 720 give (12240 - 2880 - 720) / 2 =
                // 4320.
                width = sp.getWidth() - sp.getPgMarginLeft() - sp.getPgMarginRight()
                        - ((float) cols.getSpace().intValue() * (cols.getNum().intValue() - 1));
                width /= cols.getNum().intValue();
            }
        } else {
            // With no Cols, the column takes the whole text width between the page margins.
            width = sp.getWidth() - sp.getPgMarginLeft() - sp.getPgMarginRight();
        }
        return width;
    }

    /**
     * @see com.tf.thinkdroid.write.viewer.AbstractView#viewToModel(float, float, float, float)
     */
    @Override
    public final Range viewToModel(float x, float y, float ax, float ay) {
        // The section's offset is added before children are tested, and the shifted x and y are
        // passed on to the chosen column.
        x += getX();
        y += getY();
        Range range = null;
        int count = getViewCount();

        for (int i = 0; i < count; i++) {
            AbstractView v = getView(i);
            if (v == null) {
                continue;
            }

            float vx = v.getX() + x;
            float vy = v.getY() + y;
            float vw = v.getWidth();
            float vh = v.getHeight();
            // The first column whose box contains the point answers directly, and its range is
            // returned without being marked.
            if ((AbstractCompositeView.Axis.topToBottom.isVertical() && vy <= ay && vy + vh > ay && vx <= ax && vx
                    + vw > ax)
                    || (AbstractCompositeView.Axis.topToBottom.isHorizontal() && vx <= ax && vx + vw > ax)) {
                return v.viewToModel(x, y, ax, ay);
            }
        }

        // When no column contains the point, on the vertical axis a point within the section's
        // height but left of its x resolves in the first column, and one to the right resolves in
        // the last.
        if ((AbstractCompositeView.Axis.topToBottom.isVertical() && y < ay
                && wrappingHeight + y > ay && x > ax)
                || (AbstractCompositeView.Axis.topToBottom.isHorizontal() && x > ax)) {
            AbstractView view = getView(0);
            if (view != null) {
                range = view.viewToModel(x, y, ax, ay);
            }
        } else if ((AbstractCompositeView.Axis.topToBottom.isVertical() && y < ay
                && wrappingHeight + y > ay && x < ax)
                || (AbstractCompositeView.Axis.topToBottom.isHorizontal() && wrappingWidth + x > ax)) {
            AbstractView view = getView(count - 1);
            if (view != null) {
                range = view.viewToModel(x, y, ax, ay);
            }
        }

        if (range != null) {
            // the hit point lies outside every column
            range.setFlexible(true);
        }

        return range;
    }

    /**
     * @return the wrapping width.
     * @see com.tf.thinkdroid.write.viewer.AbstractCompositeView#getWrappingWidth()
     */
    @Override
    public final float getWrappingWidth() {
        return wrappingWidth;
    }

    /**
     * @return the wrapping width.
     */
    @Override
    public final float getWidth() {
        // Reports the width passed to the last load, not the sum of the column widths.
        return wrappingWidth;
    }
    
    /**
     * @return the wrapping height.
     */
    @Override
    public final float getHeight() {
        // Stacked, this is the accumulated column heights; side by side, it is the height passed
        // to the last load.
        return wrappingHeight;
    }


}
