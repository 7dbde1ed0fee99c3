/*
 * Lays out and paints a styled document's paragraphs as a top-to-bottom stack of ParagraphView
 * children, each holding LineView children. loadChildren builds one ParagraphView per "paragraph"
 * element and stacks them by summing heights. It then shifts paragraphs and lines horizontally for
 * alignment when wrapping is off, and shifts the whole block for the centered anchor values 3 to
 * 5. changeUpdate reacts to a document event by reloading the view near the event offset, removing
 * or adding paragraph views as the event type requires, restacking the views below when a height
 * changed, and repainting the RootView. paint draws the children that intersect the allocation and
 * stops once it passes the allocation or the renderer reports cancellation.
 */
package com.tf.thinkdroid.show.text;

import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ITextFormat;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.event.DocumentEvent;

import java.awt.geom.Rectangle2D;

public final class SectionView extends AbstractCompositeView {
    /**
     * Document whose default root element backs this view; getDocument returns it and loadChildren
     * reads its text formatter, so it must be set before loading.
     */
    DefaultStyledDocument mDoc;
    /**
     * Supplies the wrapping width for every reload and receives the repaint after a change; close
     * sets it to null.
     */
    private RootView mRootView;

    public SectionView(DefaultStyledDocument doc, RootView rootView) {
        // Has no parent view, uses the document's default root element as its element and stacks
        // children along the vertical axis.
        super(null, doc.getDefaultRootElement(), Axis.topToBottom);
        this.mDoc = doc;
        this.mRootView = rootView;
    }

    /**
     * A view with no children is swapped for its parent, so the reload works on a container that
     * can rebuild its children; a view with children is returned unchanged.
     */
    private static AbstractView getReformattableView(AbstractView view) {
        if (view.getViewCount() == 0) {
            view = view.getParent();
        }
        return view;
    }

    @Override
    public final void changeUpdate(DocumentEvent e) {
        int offset = e.getOffset();
        boolean heightChanged = false;

        AbstractView view = null;
        // Walks backward from the event offset until getViewAt finds a view; for example, offset
        // 10 with no view there tries 9, then 8 and so on down to 0.
        for (int i = offset; i >= 0; i--) {
            view = getViewAt(i);
            if (view != null) {
                view = getReformattableView(view);
                break;
            }
        }

        // If no offset from the event position down to 0 maps to a view, the first child is used
        // instead, provided there is one.
        if (view == null && getViewCount() > 0) {
            view = getReformattableView(getView(0));
        }

        if (view != null) {
            if (view != null) {
                AbstractView parent = view.getParent();
                // The height before the reload is kept so that any growth or shrinkage marks the
                // views below for restacking.
                float oldHeight = view.getHeight();
                view.reloadChildren(mRootView.getWrappingWidth());
                if (oldHeight != view.getHeight()) {
                    heightChanged = true;
                }

                int type = e.getType();
                // For type 1 events, following children whose elements start inside offset to
                // offset plus length are removed, and the loop stops at the first null view or
                // view outside that span.
                if (type == 1) {
                    int ii = view.getViewIndex() + 1;
                    while (ii < getViewCount()) {
                        AbstractView v = getView(ii);
                        if (v == null
                                || (v.getElement().getStartOffset() < e.getOffset())
                                || (v.getElement().getStartOffset() > e.getOffset()
                                + e.getLength())) {
                            break;
                        }
                        remove(ii);
                        // The decrement and increment cancel out, so ii stays where it is and the
                        // view that remove shifted into that slot is checked next.
                        --ii;
                        ++ii;
                        heightChanged = true;
                    }
                }

                Element elem = view.getElement();
                // Index, within the parent element, of the element just after the reloaded view's
                // element; it is the first candidate for the loops below.
                int index = elem.getParentElement().getElementIndex(elem.getStartOffset()) + 1;

                // Except for type 2 events, each following element with no view at its start
                // offset gets a new ParagraphView, inserted into parent at that element index and
                // loaded at the root's wrapping width; the first element that already has a view
                // ends the loop.
                if (type != 2) {
                    while (index < elem.getParentElement().getElementCount()) {
                        elem = elem.getParentElement().getElement(index);

                        if (parent.getViewAt(elem.getStartOffset()) != null) {
                            break;
                        }

                        AbstractView newView = new ParagraphView(parent, elem);
                        parent.insert(index, new AbstractView[]{newView});
                        newView.loadChildren(mRootView.getWrappingWidth());
                        ++index;
                        heightChanged = true;
                    }
                } else {
                    // For type 2 events, following elements that start in the half-open span from
                    // offset to offset plus length have their existing views reloaded; an element
                    // outside the span, or one without a view, ends the loop.
                    int layoutStart = e.getOffset();
                    int layoutEnd = e.getOffset() + e.getLength();
                    while (index < elem.getParentElement().getElementCount()) {
                        elem = elem.getParentElement().getElement(index);

                        if (!(elem.getStartOffset() >= layoutStart
                                && elem.getStartOffset() < layoutEnd)) {
                            break;
                        }

                        AbstractView v = parent.getViewAt(elem.getStartOffset());
                        if (v == null) {
                            break;
                        }

                        v = getReformattableView(v);
                        oldHeight = v.getHeight();
                        v.reloadChildren(mRootView.getWrappingWidth());
                        if (oldHeight != v.getHeight()) {
                            heightChanged = true;
                        }
                        ++index;
                    }
                }

                if (heightChanged) {
                    // move the following views below the reformatted one
                    float newy = view.getY() + view.getHeight();
                    index = view.getViewIndex();
                    if (index >= 0) {
                        for (int i = index + 1; i < parent.getViewCount(); i++) {
                            AbstractView v = parent.getView(i);
                            v.setY(newy);
                            newy += v.getHeight();
                        }
                    }
                }
            }
            // Repainting happens whenever a view was found, even when no height changed.
            mRootView.repaint();
        }
    }

    @Override
    public final void close() {
        // References are cleared before the superclass closes, so getDocument and getRootView
        // return null afterwards.
        mDoc = null;
        mRootView = null;
        super.close();
    }

    @Override
    public final DefaultStyledDocument getDocument() {
        return mDoc;
    }

    @Override
    public final RootView getRootView() {
        return mRootView;
    }

    /**
     * Load ParagraphView children using the specified wrapping width
     */
    @Override
    public final void loadChildren(float wrappingWidth) {
        // psumheight is the running y for the next paragraph; maxParagraphWidth is the widest
        // paragraph, tracked only when wrapping is off.
        float psumheight = 0;
        float maxParagraphWidth = 0;
        Element element = getElement();

        for (int i=0; i<element.getElementCount(); i++) {
            Element el = element.getElement(i);
            // Only "paragraph" elements become views; any other element is reported through a
            // printed stack trace and takes no space in the stack.
            if (el.getName().equals("paragraph")) {
                ParagraphView paragraph = new ParagraphView(this, el);
                add(paragraph);

                paragraph.setY(psumheight);
                // y is set before the paragraph loads its lines, and its height is read only after
                // loading, so the next paragraph starts at the loaded bottom.
                paragraph.loadChildren(wrappingWidth);

                psumheight += paragraph.getHeight();

                if (!isWrapText()) {
                    maxParagraphWidth = Math.max(maxParagraphWidth, paragraph.getWidth());
                }
            } else {
                new Exception("unknown element : "+el.getName()).printStackTrace();
            }
        }

        // Without wrapping, a paragraph narrower than the widest one shifts by half the difference
        // when centered (1) or by the full difference when right aligned (2). For example, max 200
        // and width 120 move it by 40 or 80, and the first line's bullet moves with it.
        if (!isWrapText()) {
            // no line-wrap
            float moveX = 0;
            for (int i=0; i<getViewCount(); i++) {
                ParagraphView p = (ParagraphView)getView(i);
                moveX = 0;
                if (maxParagraphWidth != p.getWidth()) {
                    // center (1) or right (2) alignment
                    int align = ShowStyleConstants.getAlignment(p.getElement().getAttributes());

                    if (align == 1) {
                        moveX = (maxParagraphWidth-p.getWidth())/2;
                    } else if (align == 2) {
                        moveX = maxParagraphWidth - p.getWidth();
                    }
                    if (moveX != 0) {
                        p.setX(p.getX() + moveX);
                        // The casts require that every child of a ParagraphView is a LineView; the
                        // bullet position lives on the first line.
                        LineView lv = (LineView)p.getView(0);
                        lv.mBulletX += moveX;
                    }
                }

                // line alignments
                int align = ShowStyleConstants.getAlignment(p.getElement().getAttributes());
                // Lines are aligned only in paragraphs with more than one line. moveX stays 0 when
                // the alignment is neither 1 nor 2.
                int lc = p.getViewCount();
                if (lc > 1) {
                    // Each line's text x becomes its bullet x plus its own slack against the
                    // widest paragraph; for example, max 200, a line width of 150 and centering
                    // give bullet x plus 25.
                    for (int j = 0; j < lc; j++) {
                        LineView lv = ((LineView)p.getView(j));
                        if (align == 1) {
                            moveX = (maxParagraphWidth-lv.getWidth())/2;
                        } else if (align == 2) {
                            moveX = maxParagraphWidth - lv.getWidth();
                        }

                        if (moveX != 0) {
                            lv.mTextX = lv.mBulletX + moveX;
                        }
                    }
                }
            }
        }

        // vertical alignment
        ITextFormat textFormatter = mDoc.getTextFormatter();
        int verticalAlign = textFormatter.getAnchor();

        // support v-align override for cells
        if (textFormatter instanceof TableCellProperties) {
            // getAnchorCenter returns a Boolean, and a null value is treated as no override.
            Boolean override = ((TableCellProperties)textFormatter).getAnchorCenter();

            if ((override != null) && override) {
                // Anchor_Center turns top/middle/bottom (0/1/2)
                // into their centered forms (3/4/5)
                if (verticalAlign == 0) {
                    verticalAlign = 3;
                } else if (verticalAlign == 1) {
                    verticalAlign = 4;
                } else if (verticalAlign == 2) {
                    verticalAlign = 5;
                }
            }
        }

        // For the centered anchors, unless the section's own alignment is 1, the whole block
        // shifts horizontally. align collects flags: 0x1 for paragraph alignment 0 or 3, 0x10 for
        // 1 or 4, and 0x100 for 2. minX and maxX span the lines' text from mTextX to mTextX plus
        // mRealWidth.
        if (verticalAlign == 3
                || verticalAlign == 4
                || verticalAlign == 5) {
            AttributeSet attributes = this.getElement().getAttributes();
            int horzAlign = ShowStyleConstants.getAlignment(attributes);
            if (horzAlign != 1) {
                int align = 0;
                float minX = Float.MAX_VALUE;
                float maxX = 0;
                for (int i = 0; i < this.getViewCount(); i++) {
                    AbstractView paraView = this.getView(i);
                    AttributeSet attrs = paraView.getElement().getAttributes();

                    switch (ShowStyleConstants.getAlignment(attrs)) {
                        case 0:
                        case 3:
                            align |= 0x1;
                            break;
                        case 1:
                        case 4:
                            align |= 0x10;
                            break;
                        case 2:
                            align |= 0x100;
                            break;
                        default:
                            break;
                    }

                    for (int j = 0; j < paraView.getViewCount(); j++) {
                        LineView lineView = (LineView)paraView.getView(j);
                        maxX = Math.max(lineView.mTextX + lineView.mRealWidth, maxX);
                        minX = Math.min(lineView.mTextX, minX);
                    }
                }

                float blockWidth = maxX - minX;

                float moveX;
                // Any paragraph flagged 0x1 wins and shifts the block right by half the slack;
                // otherwise any 0x100 shifts it left by half. For example, wrapping width 300 and
                // block width 200 give plus or minus 50. Flags of only 0x10 leave the block where
                // it is.
                if ((align & 0x1) != 0) {
                    moveX = (wrappingWidth - blockWidth) / 2;
                } else if ((align & 0x100) != 0) {
                    moveX = -(wrappingWidth - blockWidth) / 2;
                } else {
                    moveX = 0;
                }

                if (moveX != 0) {
                    for (int i = 0; i < this.getViewCount(); i++) {
                        AbstractView paraView = this.getView(i);
                        paraView.setX(paraView.getX() + moveX);
                    }
                }
            }
        }
    }

    @Override
    public final void paint(Renderer renderer, Rectangle2D allocation, float blx, float bly) {
        // x and y form this view's zoomed origin on top of the given base; each child is painted
        // with this origin as its base.
        float x = blx + this.getZoomedX();
        float y = bly + this.getZoomedY();
        // ex and ey are the allocation's right and bottom edges, used to detect children that lie
        // entirely beyond it.
        float ex = (float)(allocation.getX() + allocation.getWidth());
        float ey =  (float)(allocation.getY() + allocation.getHeight());
        IDrawingCancelInfo cancelInfo = renderer.cancelInfo;
        for (int i=0; i<getViewCount(); i++) {
            // Cancellation is checked before each child, and the throw leaves paint partway
            // through.
            if (cancelInfo!=null && cancelInfo.isCanceled()) {
                throw new DrawingRenderingCanceledException();
            }
            
            // find the first visible view
            float cx = x + this.getView(i).getZoomedX();
            float cy = y + this.getView(i).getZoomedY();

            // Rectangle2D.intersects reports false for a zero width, so the width is raised to at
            // least 1; the height is not raised.
            if (allocation.intersects(cx, cy, Math.max(1.0F,
                    getView(i).getZoomedWidth()), getView(i).getZoomedHeight())) {
                this.getView(i).paint(renderer, allocation, x, y);
            } else if ((getAxis() == Axis.topToBottom && ey < cy) ||
                    (getAxis() == Axis.leftToRight && ex < cx)) {
                // if the current view is bottom or right of allocation,
                // break out
                return;
            }
        }
    }
}
