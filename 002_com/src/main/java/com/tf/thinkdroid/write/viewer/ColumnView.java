/*
 * Lays out the paragraphs and tables of a story element as a stack of child views within a given
 * width and height, then places footnote and endnote views below the content or at the column
 * foot, paints everything and maps points back to text ranges. loadChildren fills from scratch
 * through fillColumnView, while reloadChildren reuses child views taken from a relational view, or
 * lines queued in ReformattingHelper, and lays out again only what changed through
 * refillColumnView. mWrappingHeight is both the height budget during layout and the reported
 * height afterwards, and mFootnotesHeight grows as notes are loaded and is taken out of that
 * budget. positionNotes must run after the children are in place, because note positions depend on
 * the bottom of the last child.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.viewer.formatting.FloatingObjectWrappingArea;
import com.tf.thinkdroid.write.viewer.formatting.IFloatingContainerView;
import com.tf.thinkdroid.write.viewer.formatting.ReformatRange;
import com.tf.thinkdroid.write.viewer.formatting.ReformattingHelper;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.NotePropertiesResolver;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellPropertiesResolver;
import com.tf.write.model.util.TableUtilities;
import com.tf.write.util.Converter;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Container view which holds the paragraphs and tables of a column.
 */
public class ColumnView extends AbstractCompositeView {
    ArrayList<FloatingObjectView> mTempFOViews;
    /**
     * Width of the wrapping region.
     */
    protected float mWrappingWidth;

    /**
     * Height of the wrapping region.
     */
    protected float mWrappingHeight;

    /**
     * Container of floating objects.
     * This is the nearest ancestor view of this which implements {@link IFloatingContainerView}.
     */
    private IFloatingContainerView mFloatingObjectContainer;

    /**
     * The height of the footnote area in this column.
     */
    float mFootnotesHeight = 0;

    /**
     * Whether the separator above the footnote area spans the whole column width.
     */
    private boolean mFootnoteContinuousSeparator = false;

    /**
     * The height of the endnote area.
     */
    float mEndnotesHeight = 0;

    /**
     * Whether the separator above the endnote area spans the whole column width.
     */
    private boolean mEndnoteContinuousSeparator = false;

    /**
     * Integer.MIN_VALUE means "not set", so getStartOffset and getEndOffset fall back to the
     * offsets the superclass derives. The layout methods set both fields only when a pass leaves
     * the column with no children, so an empty column still reports the offset where its layout
     * started.
     */
    private int mStartOffset = Integer.MIN_VALUE;
    private int mEndOffset = Integer.MIN_VALUE;

    /**
     * Footnote views in this column.
     */
    ArrayList<FootnoteStoryView> mFootnoteViews;

    /**
     * Endnote views in this column.
     */
    ArrayList<FootnoteStoryView> mEndnoteViews;

    /**
     * Holds rows of two ints each, which getOverflowedFootnotes copies. While this is non-null,
     * fillColumnView does not turn its end-of-text case into status 2, and the early return in
     * refillColumnView reports 0 instead of 2.
     */
    int[][] mOverflowedFootnotes = null;
    int[][] mOverflowedEndnotes = null;


    /**
     * @param parent
     * @param element
     */
    public ColumnView(AbstractView parent, Story.Element element) {
        super(parent, element);
    }

    /**
     * Clears temporal cache
     * @param a
     */
    private static void clearTempCache(AbstractView[] a) {
        // Nulls every slot so the array stops holding views that were moved into this column or
        // handed to ReformattingHelper. A null array is ignored. reloadChildren and
        // refillColumnView call it before returning from a splice.
        if(a != null) {
            for(int i=0; i < a.length; i++) {
                a[i] = null;
            }
        }
    }

    /**
     * Fills this {@link ColumnView} with {@link LineView}s.
     * @param offset
     * @param wrappingWidth The width of wrapping area.
     * @param wrappingHeight The height of wrapping area.
     * @param allowPartialPara
     * @return The layout status code.
     */
    @Override
    public int loadChildren(
        int offset, float wrappingWidth, float wrappingHeight, boolean allowPartialPara) {
        // Both values are stored before filling because fillColumnView reads mWrappingHeight back
        // to recompute the room left after each element. It also shrinks mWrappingHeight when a
        // break status ends the column.
        mWrappingWidth = wrappingWidth;
        mWrappingHeight = wrappingHeight;

        // The column's own Y is passed as both the starting position and startHeight.
        // fillColumnView subtracts startHeight when it trims mWrappingHeight to the bottom of the
        // last child.
        float y = getY();
        int status = fillColumnView(offset, wrappingWidth, wrappingHeight, y, y,
            allowPartialPara, null);
        // Runs after the fill because note positions hang off the bottom of the last child and the
        // final mFootnotesHeight. It can also raise mWrappingHeight to cover the last note.
        positionNotes(wrappingHeight);

        // With no children the superclass has nothing to derive offsets from, so both are pinned
        // to the requested offset.
        if (getViewCount() == 0) {
            mEndOffset = offset;
            mStartOffset = offset;
        }
        return status;
    }

    /**
     * Lays out this column again, reusing the views of the relational view and the lines
     * cached in {@link ReformattingHelper} where possible.
     * @param offset
     * @param wrappingWidth
     * @param wrappingHeight
     * @param allowPartialPara
     * @param reformatRange
     * @param relationalView
     * @return The layout status code.
     */
    @Override
    public int reloadChildren(int offset, float wrappingWidth, float wrappingHeight,
        boolean allowPartialPara, ReformatRange reformatRange, AbstractCompositeView relationalView) {
        int status = 0;
        DocumentView documentView = mRootView.getDocumentView();
        Story.Element colmunElement = getElement();

        // An interrupted document view aborts with status 3 before any field is touched.
        // fillColumnView and loadParagraph return the same code when interrupted.
        if (documentView.isInterruped()) {
            return 3;
        }

        mWrappingWidth = wrappingWidth;
        if (wrappingHeight != Float.NaN) {
            mWrappingHeight = wrappingHeight;
        }

        float y = 0;
        AbstractView[] tmpViews = null;

        y = getY();

        // Length of the whole story of the document view. It is used below to report status 2 once
        // reused views reach the end of the text.
        int textLength = documentView.getElement().getStory().getLength();

        // Without a relational view, or when notes are involved, the column is filled from scratch.
        if (relationalView == null
            || ViewUtils.getRootColumnView(relationalView).mFootnotesHeight > 0
            || (ViewUtils.getPreviousOverflowedFootnotes((relationalView != null) ?
            relationalView : this) != null)
            || ViewUtils.getRootColumnView(relationalView).mEndnotesHeight > 0
            || (ViewUtils.getPreviousOverflowedEndnotes((relationalView != null) ? 
            relationalView : this) != null)){

            // Before the fresh fill, the footnote and endnote story views of the relational view
            // are removed from the document view; fillColumnView then loads the notes for this
            // column again through LineFormatHelper. The cast requires the relational view to be a
            // ColumnView.
            if (relationalView != null) {

                ColumnView columnView = (ColumnView)relationalView;

                if (columnView.mFootnoteViews != null) {
                    for (FootnoteStoryView footNoteStoryView : columnView.mFootnoteViews) {
                        documentView.removeStoryView(footNoteStoryView);
                    }
                }
                if (columnView.mEndnoteViews != null) {
                    for (FootnoteStoryView endNoteStoryView : columnView.mEndnoteViews) {
                        documentView.removeStoryView(endNoteStoryView);
                    }
                }
            }

            // relationalView is passed on so that overflowed footnotes and endnotes are looked up
            // relative to the relational view instead of this new column.
            status = fillColumnView(
                offset, wrappingWidth, wrappingHeight, y, y, allowPartialPara, relationalView);

            positionNotes(wrappingHeight);

            if (getViewCount() == 0) {
                mEndOffset = offset;
                mStartOffset = offset;
            }

        } else {
            // Three reuse paths are tried in order. An explicit reformat range is laid out again
            // through refillColumnView. Otherwise, lines queued in ReformattingHelper are spliced
            // in. Otherwise, the element holding offset is refilled against the relational view's
            // children, and an empty relational view falls back to a full load.
            if (reformatRange != null) {
                status = refillColumnView(offset, reformatRange.mStartOffset,
                    reformatRange.mEndOffset, wrappingWidth, wrappingHeight, y, y,
                    allowPartialPara, false, relationalView);
            } else if (ReformattingHelper.size() > 0) {
                // Cached lines were laid out for one width. If the first cached view has a
                // different wrapping width, the whole cache is dropped and the column is loaded
                // from scratch; loadChildren also positions the notes.
                if (ReformattingHelper.get(0).getWrappingWidth() != wrappingWidth) {
                    ReformattingHelper.clearLineCache();
                    return loadChildren(offset, wrappingWidth, wrappingHeight, allowPartialPara);
                }

                // The relational view's children are moved into tmpViews and the relational view
                // is emptied, so they can be appended here after the cached lines or handed back
                // to the cache. The array gets one extra slot that stays null, and the append loop
                // below skips null slots.
                int count = relationalView.getViewCount();
                if(0 < count) {
                    tmpViews = new AbstractView[count + 1];
                    System.arraycopy(relationalView.mChildren, 0, tmpViews, 0, count);
                    relationalView.mChildren = null;
                    relationalView.mN = 0;
                }

                float remainingHeight = wrappingHeight;
                int i = 0;
                // The label lets a break line leave both the switch and this loop. When the loop
                // ends, i counts the cache entries examined, and the removal loop below drops
                // exactly indices 0 to i-1 from the cache.
                cache: for (; i < ReformattingHelper.size(); i++) {
                    if (documentView.isInterruped()) {
                        clearTempCache(tmpViews);
                        return status;
                    }

                    AbstractView clonedView = ReformattingHelper.get(i);
                    if (clonedView == null) {
                        continue;
                    }

                    // A gap between offset and the start of the next cached line is filled with
                    // freshly formatted lines of the paragraph at offset. Example: with offset 100
                    // and a cached line starting at 140, lines ending at 120 and then at 140 are
                    // loaded, and the loop stops once offset reaches 140.
                    if (offset < clonedView.getStartOffset()) {
                        Story.Element elem = getElement().getStory().getParagraphElement(offset);
                        int alignment = ParagraphPropertiesResolver.getAlign(elem);
                        while (true) {
                            try {
                                float preFootnotesHeight = mFootnotesHeight;
                                int result = LineFormatHelper.get().loadLineView(this, elem, offset,
                                    wrappingWidth, remainingHeight, 0, y, y, alignment, allowPartialPara);

                                // Result 1 means no room is left. Setting remainingHeight to -1
                                // makes the fit test below fail for any cached line of
                                // non-negative height, so status becomes 1 and the cache loop
                                // ends.
                                if (result == 1){
                                    remainingHeight = -1;
                                    status = result;
                                    break;
                                }

                                AbstractView line = getView(getViewCount() - 1);
                                y += line.getHeight();
                                // Each new line costs its own height plus any footnote height
                                // added while loading it. Example: with 10000 left, a 240-high
                                // line that raised mFootnotesHeight from 0 to 600 leaves 9160.
                                remainingHeight -=
                                    (line.getHeight() + (mFootnotesHeight - preFootnotesHeight));
                                offset = line.getEndOffset();
                                if (offset >= clonedView.getStartOffset()) {
                                    break;
                                }
                            } catch (BadLocationException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }

                    float frameHeight = clonedView.getHeight();
                    // The negated comparison also counts a NaN height as not fitting. A cached
                    // line that does not fit ends the pass with status 1. Because i is not
                    // advanced, that line is not removed from the cache.
                    if (!(remainingHeight >= frameHeight)) {
                        status = 1;
                        break;
                    }

                    // A cached line keeps its old Y, so it is moved to the current position before
                    // being added.
                    clonedView.setY(y);
                    add(clonedView);
                    y += frameHeight;

                    remainingHeight -= frameHeight;
                    offset = clonedView.getEndOffset();

                    if (clonedView instanceof LineView) {
                        LineView lineView = (LineView) clonedView;
                        // Resets the cached bullet text.
                        lineView.resetBulletCacheIfNecessary();

                        // Break types -1, 4 and 5 let filling continue. Any other type ends the
                        // column: types 6, 7 and 8 set status 8, 6 and 5, and other types keep the
                        // current status. mWrappingHeight then shrinks to the bottom reached, and
                        // i is increased by hand because breaking out of the loop skips its own
                        // increment.
                        int breakType = lineView.getLineBreakType();
                        switch (breakType) {
                            case -1:
                            case 4:
                            case 5:
                                break;

                            default:
                                switch (breakType) {
                                    case 6:
                                        status = 8;
                                        break;
                                    case 7:
                                        status = 6;
                                        break;
                                    case 8:
                                        status = 5;
                                        break;
                                    default:
                                        break;
                                }
                                mWrappingHeight = y;
                                i++;
                                break cache;
                        }
                    }
                }

                // Removal runs from the highest index down, so removing one entry does not shift
                // the entries still to be removed. Example: i = 3 removes entries 2, 1 and 0,
                // leaving the first unexamined cached line at index 0.
                for (int j = i - 1; j >= 0; j--) {
                    if (documentView.isInterruped()) {
                        clearTempCache(tmpViews);
                        return status;
                    }

                    ReformattingHelper.LINE_VIEW_CACHE.remove(j);
                }

                // Views taken from the relational view are appended only while the status is still
                // 0. After a break or a lack of room, they are handed to the cache instead.
                if (tmpViews != null && 0 < tmpViews.length) {
                    if (status == 0) {
                        append: for (i = 0; i < tmpViews.length; i++) {
                            if (documentView.isInterruped()) {
                                clearTempCache(tmpViews);
                                return status;
                            }

                            AbstractView tmpLine = tmpViews[i];
                            if (tmpLine == null) {
                                continue;
                            }

                            // The slot is cleared as soon as its view is taken, so the later
                            // clearing and caching steps skip it.
                            tmpViews[i] = null;
                            final float lineHeight = tmpLine.getHeight();
                            if (!(remainingHeight >= lineHeight)) {
                                status = 1;
                                break;
                            } else {
                                tmpLine.setY(y);
                                add(tmpLine);
                                y += lineHeight;
                                remainingHeight -= lineHeight;
                                offset = tmpLine.getEndOffset();

                                if (tmpLine instanceof LineView) {
                                    LineView lineView = (LineView) tmpLine;
                                    // Resets the cached bullet text.
                                    lineView.resetBulletCacheIfNecessary();

                                    int breakType = lineView.getLineBreakType();
                                    switch (breakType) {
                                        case -1:
                                        case 4:
                                        case 5:
                                            break;

                                        default:
                                            switch (breakType) {
                                                case 6:
                                                    status = 8;
                                                    break;
                                                case 7:
                                                    status = 6;
                                                    break;
                                                case 8:
                                                    status = 5;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            mWrappingHeight = y;
                                            i++;
                                            break append;
                                    }
                                }
                            }
                        }

                        // The status depends on the text only when every slot was passed. It is 2
                        // if this column now ends at or beyond the story length, otherwise 0.
                        if (i >= tmpViews.length) {
                            if (getEndOffset() >= textLength) {
                                status = 2;
                            } else {
                                status = 0;
                            }
                        }
                    } else if (tmpViews.length > 0) {
                        for (; i < tmpViews.length; i++) {
                            AbstractView tmpLine = tmpViews[i];
                            if (tmpLine != null) {
                                ReformattingHelper.add(tmpLine);
                                tmpViews[i] = null;
                            }
                        }
                    }
                } else if (status == 0) {
                    status = loadChildren(offset, wrappingWidth, remainingHeight, allowPartialPara);
                }

            } else if (relationalView.getViewCount() > 0) {

                // The relational view still has children, so only the element holding offset is
                // laid out again, from offset to that element's end. Setting endRefill to true
                // makes refillColumnView stop after that element and try to reuse the views that
                // follow. A null element collapses the range to offset alone.
                Story.Element element = colmunElement.getElement(colmunElement.getElementIndex(offset));
                status = refillColumnView(offset, offset,element != null ?
                    element.getEndOffset() : offset, wrappingWidth, wrappingHeight, y, y,
                    allowPartialPara, true, relationalView);

            } else {
                status = loadChildren(offset, wrappingWidth, wrappingHeight, allowPartialPara);
            }

            // Notes are positioned after whichever path above ran, because the children are final
            // only at this point. clearTempCache then drops any views left in tmpViews.
            positionNotes(wrappingHeight);

            clearTempCache(tmpViews);
        }

        return status;
    }

    /**
     * Fills a {@link ColumnView} with the {@link LineView}s, starting at the given offset.
     *
     * @param offset
     * @param wrappingWidth
     * @param wrappingHeight
     * @param relY
     * @param startHeight
     * @param measureOnly
     * @param relationalView
     * @return The layout status code.
     */
    private int fillColumnView(int offset, final float wrappingWidth, float wrappingHeight,
        float relY, float startHeight, boolean measureOnly, AbstractView relationalView) {

        // Lays out elements from offset until the height runs out, a break status stops it, or the
        // element list ends. Footnotes that overflowed from the preceding column come first so
        // their height is reserved, then any table row divided on the previous page, then
        // paragraphs and tables, and finally section endnotes. When measureOnly is true, notes are
        // skipped and mWrappingHeight accumulates the reached positions instead of bounding them.
        int status = 0;

        // Loads the footnotes overflowed from the preceding column.
        if(!measureOnly){
            // The overflowed footnotes are looked up relative to the relational view when there is
            // one. Any height they add is taken out of the budget at once, and
            // mFootnoteContinuousSeparator makes paintNotes draw the separator across the full
            // column width.
            status = LineFormatHelper.get().loadNotes(
                this, false, ViewUtils.getPreviousOverflowedFootnotes((relationalView != null) ? 
                relationalView : this),
                wrappingHeight, 0);

            if (mFootnotesHeight > 0) {
                wrappingHeight = wrappingHeight - mFootnotesHeight;
                mFootnoteContinuousSeparator = true;
            }
        }

        Story.Element documentElem = getElement();
        DocumentView documentView = mRootView.getDocumentView();

        // Only the main story continues a table row split across a page. loadDividedRow returns -1
        // when there is no such row, and 1 when the continued row does not fit, which ends this
        // fill at once. Any other result moves relY, the budget and offset past the table view it
        // added.
        if (getElement().getStory().id == getDocument().getMainStory()){
            TableView tableView = ViewUtils.getPrevPageLastTableView(getParent());
            if (tableView != null) {
                int result = loadDividedRow(tableView, offset, wrappingHeight, measureOnly);
                if (result != -1){
                    if (result == 1) {
                        return result;
                    } else {
                        AbstractView tableLast = getView(getViewCount() - 1);
                        float height = tableLast.getHeight();
                        relY = relY + height;
                        wrappingHeight = wrappingHeight - height;
                        offset = tableLast.getEndOffset();
                    }
                }
            }
        }

        int elementCount = documentElem.getElementCount();
        // Offset 0 always starts at the first element, with no index lookup.
        int elementIndex = (0 < offset ? documentElem.getElementIndex(offset) : 0);

        // Paragraphs go through loadParagraph, which adds its lines directly to this column. A
        // table is added only if it produced at least one child view, so an empty table leaves
        // nothing behind.
        fill: for (; elementIndex < elementCount; elementIndex++) {
            Story.Element element = documentElem.getElement(elementIndex);
            XML tag = element.getTag();
            if (tag == XML.Tag.w_p) {
                status = loadParagraph(element, offset, 0, relY, wrappingWidth,
                    wrappingHeight, measureOnly);
            } else if (tag == XML.Tag.w_tbl) {
                TableView table = new TableView(this, element);
                table.setY(relY);
                status = table.loadChildren(offset, wrappingWidth, wrappingHeight, measureOnly);

                if (table.getViewCount() > 0) {
                    add(table);
                }
            }

            // Interruption is checked after every element, so a long column can be abandoned
            // between elements with status 3.
            if(documentView.isInterruped()) {
                return 3;
            }

            // Statuses 1 and 4 to 8 end the fill. For all but status 1, the column is trimmed to
            // the last child: mWrappingHeight becomes that child's bottom minus startHeight plus
            // the footnote height. Example: a child at 5000 with height 300, startHeight 1000 and
            // footnotes of 600 give 4900. Status 3 also ends the fill, without trimming.
            if(!measureOnly){
                switch (status) {
                    case 1:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8: {
                        AbstractView precedingLine = getView(getViewCount() - 1);
                        if(precedingLine != null){
                            offset = precedingLine.getEndOffset();
                            if(status != 1){
                               wrappingHeight = mWrappingHeight - precedingLine.getY()
                                   - precedingLine.getHeight() - mFootnotesHeight;
                               mWrappingHeight = precedingLine.getY() + precedingLine.getHeight()
                                   - startHeight + mFootnotesHeight;
                            }
                        }
                        break fill;
                    }
                    case 3:
                        break fill;
                    default:
                        break;
                }
            }

            // The next element starts below the last child. The remaining budget is recomputed
            // from mWrappingHeight rather than decremented: with mWrappingHeight 14000, a last
            // bottom at 5300 and footnotes of 600, 8100 is left. In measure-only mode,
            // mWrappingHeight instead grows by relY.
            AbstractView precedingLine = getView(getViewCount() - 1);
            relY = precedingLine.getY() + precedingLine.getHeight();
            offset = precedingLine.getEndOffset();
            if (!measureOnly) {
                wrappingHeight = mWrappingHeight - relY - mFootnotesHeight;
            } else {
                mWrappingHeight += relY;
            }
        }

        int textLength = documentElem.getStory().getLength();

        // Reaching the story length reports status 2, unless the last status was 4 or overflowed
        // footnotes are still pending.
        if (status != 4) {
            if (offset >= textLength && mOverflowedFootnotes == null) {
                status = 2;
            }
        }

        // Loads the endnotes of the section, or those overflowed from the previous column.
        if(!measureOnly && documentElem.getTag() == XML.Tag.wx_sect){
            int[][] endNote = null;
            endNote = ViewUtils.getPreviousOverflowedEndnotes((relationalView == null) ?
                 this : relationalView);
            if(endNote != null || status == 6 || status == 7 || status == 2){
                if(endNote == null){
                    endNote = getDocument().getFootnoteEndnoteManager().getEndnotes(getSectionElement());
                } else {
                    mEndnoteContinuousSeparator = true;
                }
                if(endNote != null) {
                    status = LineFormatHelper.get().loadNotes(this, true, endNote,
                        wrappingHeight, status);
                }
            }
        }

        return status;
    }

    /**
     * For a story other than the main story, the search steps into the footnote view whose story
     * id matches. It repeats inside that view's own footnote views and stops when none matches.
     * The position is tested only if the view reached holds that story; otherwise the answer is
     * false.
     */
    @Override
    public final boolean containsPosition(int elementIndex, Position.Bias bias, int storyId) {
        ColumnView contextView = this;

        // If the story is not the main story, delegates the lookup to the note view holding it.
        search: while (contextView.getDocument().getMainStory() != storyId
            && contextView.mFootnoteViews != null) {
            for (FootnoteStoryView note : contextView.mFootnoteViews) {
                if (storyId == note.mStory.id) {
                    contextView = note;
                    continue search;
                }
            }
            break;
        }

        return contextView.getElement().getStory().id == storyId ? 
           contextView.containsPositionInherited(elementIndex, bias, storyId) : false;
    }

    /**
     * A Java super call can only target the current instance. This helper lets containsPosition
     * run the inherited test on the footnote view it switched to.
     */
    private boolean containsPositionInherited(int elementIndex, Position.Bias bias, int storyId) {
        return super.containsPosition(elementIndex, bias, storyId);
    }

    /**
     * Resolved lazily. A column that itself implements IFloatingContainerView returns itself
     * without caching; otherwise, the first such ancestor is cached. If there is no such ancestor,
     * the method returns null and repeats the walk on the next call.
     */
    public final IFloatingContainerView getFloatingObjectContainer() {
        if (mFloatingObjectContainer == null) {
            if (this instanceof IFloatingContainerView) {
                return (IFloatingContainerView)this;
            }
            for (AbstractView container = getParent(); container != null;
            container = container.getParent()) {
                if (container instanceof IFloatingContainerView) {
                    mFloatingObjectContainer = (IFloatingContainerView)container;
                    break;
                }
            }
        }
        return mFloatingObjectContainer;
    }

    /**
     * Requires a floating container; with none, calling a method on the null result throws
     * NullPointerException.
     */
    public final FloatingObjectWrappingArea getFloatingObjectWrappingArea() {
        return getFloatingObjectContainer().getFloatingObjectWrappingArea(false);
    }

    /**
     * Packs {@link LineView}s of a paragraph.
     * @param paragraph
     * @param offset
     * @param startX
     * @param startY
     * @param wrappingWidth
     * @param wrappingHeight
     * @param measureOnly
     * @return The layout status code.
     */
    protected final int loadParagraph( Story.Element paragraph, int offset, float startX, float startY,
        float wrappingWidth, float wrappingHeight, boolean measureOnly) {
        // Formats lines one at a time from offset until the paragraph's end offset is reached.
        // Each loadLineView call adds a line to this column, so the last child is always the line
        // just made. Returns 3 when interrupted, passes a non-zero helper status through
        // unchanged, and returns 1 when the budget goes negative. A BadLocationException is logged
        // and the method still reports 0.
        int endOffset = paragraph.getEndOffset();
        DocumentView documentView = mRootView.getDocumentView();

        LineFormatHelper lineFormatHelper = LineFormatHelper.get();
        int alignment = ParagraphPropertiesResolver.getAlign(paragraph);
        try{
            float preFootnotesHeight = 0;
            float relY = startY;
            do {
                preFootnotesHeight = mFootnotesHeight;
                int status = lineFormatHelper.loadLineView(this, paragraph, offset,
                    wrappingWidth, wrappingHeight, startX, relY, startY, alignment, measureOnly);

                // Returns a proper return code when a task is interrupted.
                if (documentView.isInterruped()) {
                    return 3;
                }

                if (status != 0) {
                    return status;
                }

                AbstractView precedingLine = getView(getViewCount() - 1);
                if (wrappingHeight != Float.NaN) {
                    // The budget loses the line's height plus the footnote height added with it.
                    // The line that overdraws the budget has already been added when 1 is
                    // returned. A NaN budget, as loadChildren(float) passes, stays NaN, and NaN <
                    // 0 is false, so such a paragraph is never cut short by height.
                    wrappingHeight -= (precedingLine.getHeight()
                                + (mFootnotesHeight - preFootnotesHeight));

                    if (wrappingHeight < 0) {
                        return 1;
                    }
                }
                relY = precedingLine.getY() + precedingLine.getHeight();
                offset = precedingLine.getEndOffset();
            } while (offset < endOffset);
        } catch (BadLocationException e) {
            TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
        }

        return 0;
    }

    /**
     * Paints the notes with their separator line.
     * @param footnotes
     * @param continousSeparator
     * @param context
     * @param rect
     * @param relX
     * @param relY
     */
    private void paintNotes(ArrayList<FootnoteStoryView> footnotes, boolean continousSeparator,
        CanvasContext context, Rectangle rect, final float relX, final float relY){
        // Does nothing for a null list; a non-null list must not be empty, because the separator
        // is placed relative to its first note. The separator runs from relX to the full width
        // when continuous, otherwise to relX plus 2580F. It sits 127.5F above the first note, and
        // its coordinates go through Converter.twip2pixel before drawing.
        if (footnotes != null) {
            float endX = 0;
            if(continousSeparator) {
                endX = Converter.twip2pixel(getWidth() + relX);
            } else {
                endX = Converter.twip2pixel(2580F + relX);
            }

            if(endX > 0){
                Paint linePaint = context.getStrokePaint();
                float lineY = Converter.twip2pixel(footnotes.get(0).getY() + relY - 127.5F);
                context.canvas.drawLine(Converter.twip2pixel(relX), lineY, endX, lineY, linePaint);
            }

            // Notes are painted only where they meet the clip rectangle. Painting stops at the
            // first note that misses the rectangle and starts below its bottom, since
            // positionNotes stacks notes downwards.
            for (FootnoteStoryView footnoteStoryView: footnotes) {
                float noteX = footnoteStoryView.getX() + relX;
                float noteY = footnoteStoryView.getY() + relY;
                if (rect.intersects(noteX, noteY, footnoteStoryView.getWidth(),footnoteStoryView.getHeight())){
                    footnoteStoryView.paint(context, rect, relX, relY);
                } else {
                    float eX = rect.x + rect.width;
                    float eY = rect.y + rect.height;
                    if((getAxis() == Axis.topToBottom && eY < noteY)
                            ||(getAxis() == Axis.leftToRight && eX < noteX)){
                        break;
                    }
                }
            }
        }
    }

    /**
     * Places the footnotes and endnotes below the content or at the bottom of the column.
     * @param wrappingHeight
     */
    private void positionNotes(float wrappingHeight) {
        // pos is the section's note position property. With pos 0, footnotes are stacked from
        // wrappingHeight minus their total height; with any other value, they start right below
        // the content. A gap of 255.0F is added first. Example: with wrappingHeight 14000,
        // footnotes totalling 1200 and pos 0, the first note is placed at 13055.
        int pos = NotePropertiesResolver.getPos(getSectionElement(), false);
        float noteY;
        if (mFootnotesHeight > 0 && mFootnoteViews != null) {
            float contentBottom;
            if (getViewCount() > 0) {
                AbstractView lastView = getView(getViewCount() - 1);
                contentBottom = lastView.getHeight() + lastView.getY();
            } else {
                contentBottom = 0;
            }
            noteY = (pos == 0 ? wrappingHeight - mFootnotesHeight : contentBottom) + 255.0F;
            for (FootnoteStoryView footnoteStoryView : mFootnoteViews) {
                footnoteStoryView.setY(noteY);
                noteY = footnoteStoryView.getHeight() + noteY;
            }
            // mWrappingHeight is only ever raised here, so the column covers its last footnote.
            mWrappingHeight = Math.max(mWrappingHeight, noteY);
        } else {
            noteY = 0;
        }
        if (mEndnotesHeight > 0 && mEndnoteViews != null) {
            // Endnotes follow the footnotes only when footnotes were placed and pos is 1.
            // Otherwise they start below the last child, or at 0 in an empty column. In both cases
            // the same 255.0F gap precedes them, and mWrappingHeight is raised to their bottom.
            if (!(noteY > 0) || pos != 1) {
                if (getViewCount() > 0) {
                    AbstractView lastView = getView(getViewCount() - 1);
                    noteY = lastView.getY() + lastView.getHeight();
                } else {
                    noteY = 0;
                }
            }
            float endnoteY = noteY + 255.0F;
            for (FootnoteStoryView endnoteStoryView : mEndnoteViews) {
                endnoteStoryView.setY(endnoteY);
                endnoteY = endnoteStoryView.getHeight() + endnoteY;
            }
            mWrappingHeight = Math.max(mWrappingHeight, endnoteY);
        }
    }

    /**
     * Replaces the layout height directly; getHeight returns this value until the next layout
     * changes it.
     */
    public final void setHeight(float height){
        mWrappingHeight = height;
    }

    /**
     * Children are visited in order and painted relative to the column origin. The visibility test
     * uses a width of at least 1, so zero-width views can still count as visible, and it uses the
     * text X for lines. Because getAxis always returns topToBottom, the loop stops at the first
     * child that misses the clip rectangle and lies below it. Notes are painted after the content.
     */
    @Override
    public void paint( CanvasContext context, Rectangle rect, float relX, float relY) {
        float startX = relX + getX();
        float startY = relY + getY();
        int count = getViewCount();
        for (int i = 0; i < count; i++) {
            AbstractView view = getView(i);
            // Checks whether the current child view is visible.
            float x = startX;
            float y = startY;

            if (view instanceof LineView) {
                LineView line = ((LineView)view);
                x += line.getTextX();
                y += line.getY();
            } else {
                x += view.getX();
                y += view.getY();
            }

            float lineW = view.getWidth();
            lineW = Math.max(1, lineW);

            if (rect.intersects(x, y, lineW, view.getHeight())) {
                view.paint(context, rect, startX, startY);
            } else {
                int endX = rect.x+rect.width;
                int endY = rect.y+rect.height;

                if ( (getAxis() == Axis.topToBottom && endY < y)
                    ||(getAxis() == Axis.leftToRight && endX < x) ) {
                    break;
                }
            }
        }

        paintNotes(mFootnoteViews, mFootnoteContinuousSeparator, context, rect, startX, startY);

        paintNotes(mEndnoteViews, mEndnoteContinuousSeparator, context, rect, startX, startY);
    }

    /**
     * Loads the rest of the table row divided at the end of the previous page.
     * @param lastTableView
     * @param offset
     * @param wrappingHeight
     * @param measureOnly
     * @return -1 if there is no divided row, otherwise the layout status code
     */
    private int loadDividedRow (TableView lastTableView, int offset, float wrappingHeight,
        boolean measureOnly){

        TableRowView firstIncompleteRow = null;
        int status = 0;

        // An offset past the previous table's end means there is nothing to continue, so -1 is
        // returned. When the number of incomplete cells equals the cell view count of the table's
        // last row, that row becomes the table's incomplete row. A table that still has no
        // incomplete row also yields -1.
        if (offset > lastTableView.getEndOffset()){
            status = -1;
        } else {
            TableRowView lastRow = (TableRowView)lastTableView.getView(lastTableView.getViewCount() - 1);
            if (lastTableView.getNumberOfIncompleteCells() == lastRow.getViewCount()){
               lastTableView.setIncompleteTableRowView(lastRow);
            }
            firstIncompleteRow = lastTableView.getIncompleteTableRowView();

            if (firstIncompleteRow == null){
                status = -1;
            } else {
                // A new table view holding one new row view is built to continue the row on this
                // page. It copies the old table's width and X, and the old row's width and its
                // restart and continue cell counts. Cells are walked up to the row element's child
                // count minus one.
                float rowHeight = 0.0F;
                Story.Element firstRowEle = firstIncompleteRow.getElement();
                Story.Element tableEle = firstRowEle.getParentElement();
                TableView tableView = new TableView(this, tableEle);
                tableView.setWidth(lastTableView.getWidth());
                tableView.setX(lastTableView.getX());
                TableRowView rowView = new TableRowView(tableView, firstRowEle);
                rowView.mRestartCellCount = firstIncompleteRow.mRestartCellCount;
                rowView.mContinueCellCount = firstIncompleteRow.mContinueCellCount;
                rowView.mWidth = firstIncompleteRow.getWidth();
                int elemCount = firstRowEle.getElementCount() - 1;
                for (int a = 0; a < elemCount; a++){
                    AbstractView view = null;
                    Story.Element ele = firstRowEle.getElement(a);
                    TableCellProperties.Vmerge vmerge = TableCellPropertiesResolver.getVmerge(ele);
                    // A cell that does not continue a vertical merge is matched by element among
                    // the incomplete row's cell views, searching from the last. A copy is placed
                    // at the same X. If the old view stopped before its element's end, the copy
                    // loads from there, and a result of 1 marks the row as not fitting.
                    if (vmerge != TableCellProperties.Vmerge.Continue){
                        for(int b = firstIncompleteRow.getViewCount() - 1; b >= 0; b--){
                            view = firstIncompleteRow.getView(b);
                            if (view.getElement() == ele){
                                TableCellView tmpView = new TableCellView(rowView, view.getElement(),
                                    view.getWrappingWidth());
                                tmpView.setX(view.getX());
                                if (view.getEndOffset() < view.getElement().getEndOffset()){
                                    int result = tmpView.loadChildren(view.getEndOffset(),
                                         view.getWrappingWidth(), wrappingHeight, measureOnly);
                                    if (result == 1) {
                                        status = result;
                                    }
                                }
                                rowView.add(tmpView);
                                // Axis.leftToRight.isVertical() does not depend on the cell, so
                                // every cell takes the same branch: heights are summed when it is
                                // true, and the tallest cell wins otherwise. Example: cells of 300
                                // and 500 give 800 in the first case and 500 in the second.
                                if (Axis.leftToRight.isVertical()){
                                    rowHeight += tmpView.getHeight();
                                } else {
                                    rowHeight = Math.max(rowHeight, tmpView.getHeight());
                                }
                                break;
                            }
                        }
                    }else {
                        // A cell continuing a vertical merge uses the table's incomplete cell view
                        // for column a when there is one. Its remaining content is loaded into the
                        // copy and the old view is completed with true. A copy that again runs out
                        // of room but holds content is completed with false and registered on the
                        // new table. Without an incomplete view, rows are scanned from the bottom
                        // for the view at index a that restarts the merge, and an empty copy of it
                        // is added.
                        for(int j = lastTableView.getViewCount() - 1; j >= 0; j--){
                            TableCellView incompleteView = lastTableView.getIncompleteCellView(a);
                            if (incompleteView != null){
                                TableCellView tmpView = new TableCellView(rowView,
                                    incompleteView.getElement(), incompleteView.mWrappingWidth);
                                tmpView.setX(TableUtilities.getCellX(tmpView.getElement()));
                                int result = tmpView.loadChildren(incompleteView.getEndOffset(),
                                    incompleteView.mWrappingWidth, wrappingHeight, measureOnly);

                                if (result == 1){
                                    if (tmpView.getViewCount() > 0) {
                                        tmpView.complete(false);
                                        tableView.putIncompleteCellView(a, tmpView);
                                    }
                                    status = result;
                                }

                                incompleteView.complete(true);
                                rowView.add(tmpView);
                                if (Axis.leftToRight.isVertical()){
                                    rowHeight += tmpView.getHeight();
                                } else {
                                    rowHeight = Math.max(rowHeight, tmpView.getHeight());
                                }
                                break;
                            } else {
                                view = lastTableView.getView(j).getView(a);
                                if (view != null){
                                    if (TableCellPropertiesResolver.getVmerge(view.getElement())
                                        == TableCellProperties.Vmerge.Restart){
                                        TableCellView tmpView = new TableCellView(rowView,
                                            view.getElement(), view.getWrappingWidth());
                                        tmpView.setX(view.getX());
                                        rowView.add(tmpView);
                                        if (Axis.leftToRight.isVertical()){
                                            rowHeight += tmpView.getHeight();
                                        } else {
                                            rowHeight = Math.max(rowHeight, tmpView.getHeight());
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Every cell in the new row is given the row height. Status 1 makes the new row
                // the table's incomplete row, so a later loadDividedRow can continue it.
                int length = rowView.getViewCount();
                for (int i = 0; i < length; i++){
                    TableCellView cellView = (TableCellView) rowView.getView(i);
                    cellView.mWrappingHeight = rowHeight;
                }
                rowView.mHeight = rowHeight;
                tableView.add(rowView);
                add(tableView);

                if (status == 1){
                    tableView.setIncompleteTableRowView(rowView);
                }
            }
        }
        return status;
    }

    /**
     * Always top to bottom, which makes paint and viewToModel use their vertical tests.
     */
    @Override
    public AbstractCompositeView.Axis getAxis() {
        return AbstractCompositeView.Axis.topToBottom;
    }

    @Override
    public final float getWrappingWidth() {
        return mWrappingWidth;
    }

    /**
     * Width is the wrapping width. Height is mWrappingHeight, which layout trims to the content or
     * raises to cover notes, and which setHeight can replace.
     */
    @Override
    public float getWidth() {
        return mWrappingWidth;
    }

    @Override
    public float getHeight() {
        return mWrappingHeight;
    }

    /**
     * Returns a new array holding the first two ints of each overflowed row, or null when none are
     * recorded. Changes to the result do not reach this column.
     */
    public final int[][] getOverflowedFootnotes() {
        int[][] footnotes = null;
        if (mOverflowedFootnotes != null) {
            int count = mOverflowedFootnotes.length;
            footnotes = new int[count][2];
            for (int i = 0; i < count; i++) {
                footnotes[i][0] = mOverflowedFootnotes[i][0];
                footnotes[i][1] = mOverflowedFootnotes[i][1];
            }
        }
        return footnotes;
    }

    /**
     * The column's own element serves as the section element for note position and endnote lookup.
     */
    public Story.Element getSectionElement() {
        return getElement();
    }

    @Override
    public int getStartOffset() {
        return mStartOffset == Integer.MIN_VALUE ? super.getStartOffset() : mStartOffset;
    }

    @Override
    public int getEndOffset() {
        return mEndOffset == Integer.MIN_VALUE ? super.getEndOffset() : mEndOffset;
    }

    /**
     * Lays out the whole element without a height limit: NaN is passed as the budget, so
     * loadParagraph never stops for lack of room. No notes are loaded and no status is kept. The
     * loop ends when interrupted, when offset reaches the element's end, or when the elements run
     * out.
     */
    @Override
    public final void loadChildren(float wrappingWidth){
        DocumentView documentView = mRootView.getDocumentView();
        Story.Element sectionElement = getElement();
        int offset = sectionElement.getStartOffset();
        int endOffset = sectionElement.getEndOffset();
        float relY = 0;

        int elementIndex = 0;
        if(offset > 0) {
            elementIndex = sectionElement.getElementIndex(offset);
        }

        int elementCount = sectionElement.getElementCount();
        for (; elementIndex < elementCount; elementIndex++){
            Story.Element element = sectionElement.getElement(elementIndex);
            XML tag = element.getTag();
            if (tag == XML.Tag.w_p) {
                loadParagraph(element, offset, 0, relY, wrappingWidth, Float.NaN, false);
            } else if (tag == XML.Tag.w_tbl) {
                TableView table = new TableView(this, element);
                table.setY(relY);
                table.loadChildren(offset, wrappingWidth, Float.NaN, false);
                if (table.getViewCount() > 0) {
                    add(table);
                }
            }
            if(documentView.isInterruped()) {
                break;
            }
            AbstractView precedingLine = getView(getViewCount() - 1);
            relY = precedingLine.getY() + precedingLine.getHeight();
            offset = precedingLine.getEndOffset();
            if(offset >= endOffset) {
                break;
            }
        }
    }

    /**
     * Fills a {@link ColumnView} with the {@link LineView}s.<br>
     * Unlike {@link #loadChildren(int, float, float, boolean) loadChildren}, only the range
     * between refillOffset and refillEndOffset is laid out again; the views of the relational
     * view before and after it are reused where they still fit.
     *
     * @param offset
     * @param refillOffset
     * @param refillEndOffset
     * @param wrappingWidth
     * @param wrappingHeight
     * @param relY
     * @param startHeight
     * @param measureOnly
     * @param endRefill
     * @param relationalView
     * @return The layout status code.
     */
    private int refillColumnView(int offset, int refillOffset, int refillEndOffset,
        final float wrappingWidth, float wrappingHeight, float relY, float startHeight,
        boolean measureOnly, boolean endRefill, AbstractCompositeView relationalView) {

        // Interruption is checked before anything else and returns 3.
        DocumentView documentView = mRootView.getDocumentView();

        if (documentView.isInterruped()) {
            return 3;
        }

        Story.Element columnElement = getElement();
        int textLength = columnElement.getStory().getLength();
        AbstractView[] tmpViews = null;
        // The starting offset is kept because offset later moves to the end of the kept views,
        // while the divided-row check below must start from the original offset.
        final int firstOffset = offset;

        // Finds the first view touching the refill range.
        int count = relationalView.getViewCount();
        // The touched view is the first one that contains refillOffset or begins after it.
        // Example: with views spanning 0-50, 50-90 and 90-130 and refillOffset 70, the second view
        // is picked.
        AbstractView prevView = null;
        for (int i = 0; i < count; i++){
            AbstractView view = relationalView.getView(i);
            int startOffset = view.getStartOffset();
            int endOffset = view.getEndOffset();
            if ((startOffset <= refillOffset && refillOffset < endOffset)
                || refillOffset < startOffset){
                prevView = view;
                break;
            }
        }

        int elementCount = columnElement.getElementCount();

        int preRefillStartIndex = -1;
        int postRefillStartIndex = -1;

        // When no view is touched, the column starts empty and nothing is reused.
        if (prevView == null) {
            mN = 0;
            mChildren = new AbstractView[1];
        } else {
            if (relationalView.getViewCount() > 0 && prevView != null) {
                int viewCount = relationalView.getViewCount();
                // k is the index of the touched view. Views after it are candidates for reuse
                // behind the refilled range. The kept part before it starts at k-1 and is pushed
                // back past earlier views, stopping at one that starts after offset and either
                // starts after refillOffset or ends before refillEndOffset. Layout resumes at that
                // view's Y.
                int k = 0;
                for (; k < viewCount; k++) {
                    if (relationalView.getView(k) == prevView) {
                        break;
                    }
                }
                if (k >= viewCount) {
                    k = -1;
                }
                postRefillStartIndex = k + 1;
                preRefillStartIndex = k > 0 ? k - 1 : -1;
                if (preRefillStartIndex >= 0){
                    for (int i = preRefillStartIndex - 1; i >= 0; i--){
                        int sOffset = relationalView.mChildren[i].getStartOffset();
                        int eOffset = relationalView.mChildren[i].getEndOffset();
                        if (offset < sOffset && (sOffset > refillOffset
                            || refillEndOffset > eOffset)){
                            break;
                        }
                        preRefillStartIndex = i;
                    }
                    relY = relationalView.getView(preRefillStartIndex).getY();
                }

                // The budget then excludes the height above that Y.
                if (wrappingHeight != Float.NaN) {
                    wrappingHeight = wrappingHeight - relY;
                }

                // Trailing views are reused unless the touched line belongs to a bordered
                // paragraph whose border X or width, recomputed for the current wrapping width,
                // differs from what the line recorded. In that case none of them are reused.
                int postRefillViewIndex = relationalView.getViewCount() - postRefillStartIndex;
                if(postRefillViewIndex > 0 && prevView instanceof LineView) {
                    LineView view = (LineView) prevView;
                    if (ParagraphPropertiesResolver.getBorder(prevView.getElement()) != null){
                        if (ViewUtils.getParaBorderX(prevView.getElement())
                            != view.getParaBorderX()
                            || ViewUtils.getParaBorderWidth(prevView.getElement(), wrappingWidth)
                            != view.getParaBorderWidth()){
                            postRefillViewIndex = 0;
                        }
                    }
                }

                if (postRefillViewIndex > 0) {
                    tmpViews = new AbstractView[postRefillViewIndex];
                    System.arraycopy(relationalView.mChildren, postRefillStartIndex, tmpViews, 0,
                                postRefillViewIndex);
                }

                // When nothing before the touched view is worth keeping, the column starts empty.
                // Otherwise, views 0 to preRefillStartIndex-1 are kept; the array has one more
                // slot than mN counts. Kept lines are re-parented to this column with their bullet
                // caches reset, and offset moves to the end of the last kept view. Example:
                // preRefillStartIndex 3 keeps views 0, 1 and 2.
                if(preRefillStartIndex <= 0) {
                    mN = 0;
                    mChildren = new AbstractView[1];
                } else {
                    AbstractView[] preLineViews = new AbstractView[preRefillStartIndex+1];
                    for(int j=0; j < preLineViews.length; j++) {
                        preLineViews[j] = relationalView.mChildren[j];

                        if (preLineViews[j] instanceof LineView){
                            LineView lineView = (LineView)preLineViews[j];
                            // Resets the cached bullet text.
                            lineView.resetBulletCacheIfNecessary();
                            lineView.mParent = this;
                        }
                    }
                    offset = preLineViews[preRefillStartIndex-1].getEndOffset();
                    mChildren = preLineViews;
                    mN = preRefillStartIndex;

                    // If the kept views already reach the column element's end, no refill happens.
                    // The result is 2 when that is also the end of the story's content root and no
                    // footnotes overflowed, otherwise 0.
                    if(offset == columnElement.getEndOffset()) {
                        return columnElement.getStory().getContentRootElement().getEndOffset() == offset
                            && mOverflowedFootnotes == null ? 2 : 0;
                    }
                }
            }
        }

        // Continues a table row divided at the end of the previous page.
        if (getViewCount() == 0 && getElement().getStory().id == getDocument().getMainStory()){
            // An empty main-story column first continues a table row divided on the previous page,
            // as fillColumnView does. Result 1 ends the refill at once; other results move offset,
            // relY and the budget past the added table.
            TableView prevTableView = ViewUtils.getPrevPageLastTableView(getParent());
            if (prevTableView != null){
                offset = prevTableView.getEndOffset();
                int result = loadDividedRow(prevTableView, firstOffset, wrappingHeight, measureOnly);
                if (result != -1){
                    if (result == 1) {
                        return result;
                    } else {
                        AbstractView tableLast = getView(getViewCount() - 1);
                        float height = tableLast.getHeight();
                        offset = tableLast.getEndOffset();
                        relY = relY + height;
                        wrappingHeight = wrappingHeight - height;
                    }
                }
            }
        }

        int status = 0;
        Story.Element element = null;
        // The refill loop lays out elements starting from the one holding offset. For a table
        // whose range strictly contains offset, the table view at index 0 is continued instead of
        // a new one being made, and addTable stays false so that view is not added twice.
        if(offset <= refillEndOffset) {
            int paraIdx = columnElement.getElementIndex(offset);
            refill: for (; paraIdx < elementCount; paraIdx++){
                element = columnElement.getElement(paraIdx);
                XML tag = element.getTag();
                boolean addTable = true;
                if (tag == XML.Tag.w_p) {
                    status = loadParagraph(element, offset, 0, relY,
                        wrappingWidth, wrappingHeight, measureOnly);
                } else if (tag == XML.Tag.w_tbl) {
                    TableView table = null;
                    if (getView(0) != null && offset > element.getStartOffset()
                        && offset < element.getEndOffset()){
                        table = (TableView) getView(0);
                        addTable = false;
                        status = table.loadChildren(offset, wrappingWidth, wrappingHeight,
                             measureOnly);
                    }
                    else {
                        table = new TableView(this, element);
                        table.setY(relY);
                        status = table.loadChildren(offset, wrappingWidth, wrappingHeight,
                            measureOnly);
                    }

                    if (table.getViewCount() > 0 && addTable) {
                        add(table);
                    }
                }

                if (documentView.isInterruped()) {
                    break;
                }

                // The same statuses as in fillColumnView end the refill. The last child is read
                // from mChildren at mN-1, clamped to 0, and for statuses other than 1 the column
                // is trimmed to it.
                if(!measureOnly){
                    switch (status) {
                        case 1:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8: {
                            AbstractView precedingLine = mChildren[Math.max(0,mN-1)];
                            if(precedingLine != null) {
                                offset = precedingLine.getEndOffset();
                                if (status != 1 && wrappingHeight != Float.NaN) {
                                    mWrappingHeight = precedingLine.getY() + precedingLine.getHeight()
                                        - startHeight + mFootnotesHeight;
                                }
                            }
                            break refill;
                        }
                        default:
                            break;
                    }
                }

                // An empty column leaves a null here, and the status is returned unchanged.
                // Otherwise, the next element starts below this child and the budget is recomputed
                // from mWrappingHeight; in measure-only mode, mWrappingHeight grows instead.
                AbstractView line = mChildren[Math.max(0,mN-1)];
                if (line == null) {
                    return status;
                }
                relY = line.getY() + line.getHeight();
                offset = line.getEndOffset();
                if(wrappingHeight != Float.NaN) {
                    if (measureOnly) {
                        mWrappingHeight += relY;
                    } else {
                        wrappingHeight = mWrappingHeight - relY - mFootnotesHeight;
                    }
                }

                // Reaching the text length returns 2 at once unless the status is 4, which is
                // itself returned. The loop ends once refillEndOffset is reached, or after one
                // element when endRefill is set. In either case the next element is remembered so
                // a reused view can be matched against it.
                if (status != 4 && offset >= textLength) {
                    return 2;
                }
                if (status == 4) {
                    return status;
                }
                if (offset >= refillEndOffset || endRefill) {
                    element = columnElement.getElement(paraIdx + 1);
                    break;
                }
            }
        }

        if(tmpViews != null) {
            // Finds the first reusable view following the refilled range.
            int relViewIndex = -1;
            // A reusable view must start exactly at the reached offset and belong to the
            // remembered element; views passed over on the way are dropped from tmpViews. When a
            // floating object wrapping area exists, the match also requires the view's Y to equal
            // the bottom of the last child.
            for(int j=0; j < tmpViews.length; j++) {
                if (documentView.isInterruped()) {
                    return status;
                }

                AbstractView tmpView = tmpViews[j];
                if(offset == tmpView.getStartOffset()) {
                    if(element == tmpView.getElement()) {
                        relViewIndex = j;
                        boolean isContains = false;
                        if (getFloatingObjectWrappingArea() != null) {
                            isContains = true;
                        }
                        if(isContains)
                        {
                            AbstractView precedingLine = mChildren[Math.max(0,mN-1)];
                            if(precedingLine != null) {
                                if((precedingLine.getY() + precedingLine.getHeight()) !=
                                    tmpView.getY()) {
                                    relViewIndex = -1;
                                }
                            } else {
                                relViewIndex = -1;
                            }
                        }
                        break;
                    } else {
                        tmpViews[j] = null;
                    }
                } else {
                    tmpViews[j] = null;
                }
            }

            // For an end refill whose matched view sits directly below the last child, views from
            // tmpViews are appended when they fit. Each is re-parented, its floating objects are
            // adjusted through LineFormatHelper, and its bullet cache is reset. A view without a
            // first child returns 3, and a view whose width differs from its first child's width
            // drops all temporary views and fills from scratch.
            if(relViewIndex != -1) {
                if (endRefill){
                    AbstractView tmpView = tmpViews[relViewIndex];
                    if (tmpView != null) {
                        AbstractView line = getView(getViewCount() - 1);
                        if ((line.getY() + line.getHeight()) == tmpView.getY()) {
                            int cacheIndex = relViewIndex;
                            reuse: while (true) {
                                if (relViewIndex >= tmpViews.length) {
                                    relViewIndex = cacheIndex;
                                    break;
                                }
                                if (documentView.isInterruped()) {
                                    return status;
                                }

                                tmpView = tmpViews[cacheIndex];
                                if (tmpView != null) {
                                    tmpViews[relViewIndex] = null;

                                    if (tmpView.getView(0) == null) {
                                        return 3;
                                    }
                                    if (tmpView.getWidth() != tmpView.getView(0).getWidth()){
                                        clearTempCache(tmpViews);
                                        return fillColumnView(offset,
                                            wrappingWidth, wrappingHeight,
                                            relY, startHeight, measureOnly, relationalView);
                                    }

                                    float tmpViewHeight = tmpView.getHeight();

                                    if(wrappingHeight == Float.NaN ||
                                        wrappingHeight >= tmpViewHeight) {
                                        tmpView.setY(relY);
                                        add(tmpView);
                                        relY += tmpViewHeight;
                                        if (wrappingHeight != Float.NaN) {
                                            wrappingHeight -= tmpViewHeight;
                                        }
                                        offset = tmpView.getEndOffset();

                                        tmpView.mParent = this;

                                        status = LineFormatHelper.get().adjustFloatingObjectViewPosition(
                                            this, tmpView, status);

                                        if (tmpView instanceof LineView) {
                                            LineView lineView = (LineView)tmpView;

                                            // Resets the cached bullet text.
                                            lineView.resetBulletCacheIfNecessary();

                                            // Break handling matches the cache loop in
                                            // reloadChildren. relViewIndex moves past the consumed
                                            // view, so the general append stage starts after it.
                                            int breakType = lineView.getLineBreakType();
                                            switch (breakType) {
                                                case -1:
                                                case 4:
                                                case 5:
                                                    break;

                                                default:
                                                    switch (breakType) {
                                                        case 6:
                                                            status = 8;
                                                            break;
                                                        case 7:
                                                            status = 6;
                                                            break;
                                                        case 8:
                                                            status = 5;
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    if(wrappingHeight != Float.NaN) {
                                                        mWrappingHeight = relY;
                                                    }
                                                    relViewIndex = cacheIndex + 1;
                                                    break reuse;
                                            }
                                        }
                                    }
                                    cacheIndex++;
                                }
                                relViewIndex++;
                            }
                        }
                    }

                }

                // The general append stage runs only while the status is 0. Each view must fit
                // into the budget, or the stage ends with status 1. A view with no first child is
                // closed and skipped. A line with more than one child, or a parent width different
                // from wrappingWidth, makes the whole remainder be laid out afresh through
                // fillColumnView.
                int cacheIndex = relViewIndex;
                if (status == 0){
                    append: for (; relViewIndex < tmpViews.length; relViewIndex++) {
                        if (documentView.isInterruped()) {
                            return status;
                        }

                        AbstractView tmpView = tmpViews[cacheIndex];
                        if(tmpView == null) {
                            continue;
                        }

                        float tmpViewHeight = tmpView.getHeight();

                        tmpViews[cacheIndex] = null;

                        if (wrappingHeight != Float.NaN
                            && !(wrappingHeight >= tmpViewHeight)) {
                            status = 1;
                            break;
                        }

                        if (tmpView.getView(0) == null) {
                            tmpView.close();
                            cacheIndex++;
                            continue;
                        }

                        boolean isSplitWord = false;
                        boolean isDiffWidth = false;

                        if (tmpView instanceof LineView
                            && tmpView.getViewCount() > 1) {
                            isSplitWord = true;
                        }

                        if(tmpView.getParent().getWidth() != wrappingWidth) {
                            isDiffWidth = true;
                        }

                        if (isSplitWord || isDiffWidth) {
                            clearTempCache(tmpViews);
                            return fillColumnView(offset, wrappingWidth,
                                wrappingHeight, relY, startHeight, measureOnly, relationalView);
                        }

                        // An accepted view is moved to relY, added and re-parented to this column
                        // before its floating objects are adjusted.
                        tmpView.setY(relY);
                        add(tmpView);
                        relY += tmpViewHeight;
                        if(wrappingHeight != Float.NaN) {
                            wrappingHeight -= tmpViewHeight;
                        }
                        offset = tmpView.getEndOffset();

                        tmpView.mParent = this;

                        LineFormatHelper.get().adjustFloatingObjectViewPosition(this,
                            tmpView, status);

                        if (tmpView instanceof LineView) {
                            LineView lineView = (LineView)tmpView;

                            // Resets the cached bullet text.
                            lineView.resetBulletCacheIfNecessary();

                            // Only break types -1, 4 and 5 let appending continue. Types 6, 7 and
                            // 8 set status 8, 6 and 5, and the column is trimmed to relY.
                            int breakType = lineView.getLineBreakType();
                            switch (breakType) {
                                case -1:
                                case 4:
                                case 5:
                                    break;

                                default:
                                    switch (breakType) {
                                        case 6:
                                            status = 8;
                                            break;
                                        case 7:
                                            status = 6;
                                            break;
                                        case 8:
                                            status = 5;
                                            break;
                                        default:
                                            break;
                                    }
                                    if(wrappingHeight != Float.NaN) {
                                        mWrappingHeight = relY;
                                    }
                                    cacheIndex++;
                                    break append;
                            }
                        }
                        cacheIndex++;
                    }
                }

                // When at least two slots remain, the unused views go to ReformattingHelper so a
                // later pass can take them from the cache.
                if(cacheIndex < tmpViews.length-1) {
                    for (; cacheIndex < tmpViews.length; cacheIndex++) {
                        if (documentView.isInterruped()) {
                            return status;
                        }

                        AbstractView tmpView = tmpViews[cacheIndex];
                        if(tmpView != null) {
                            // Caches the remaining lines.
                            ReformattingHelper.add(tmpView);
                            tmpViews[cacheIndex] = null;
                        }
                    }
                }

                // When every slot was used, a column ending at the text length is trimmed to its
                // last child and returns 2. Statuses 5 to 8 are returned without filling further.
                if(cacheIndex == tmpViews.length) {
                    AbstractView lastView = getView(getViewCount()-1);
                    if(getView(getViewCount()-1).getEndOffset() == textLength) {
                        if(wrappingHeight != Float.NaN) {
                            mWrappingHeight = lastView.getY() + lastView.getHeight();
                        }
                        return 2;
                    }
                    switch(status) {
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            return status;
                        default:
                            break;
                    }
                }
            }

            // At or past the end of the text the status becomes 2, so no fresh fill follows.
            if (getEndOffset() >= textLength) {
                status = 2;
            }
        }

        // A status still at 0 means room is left after the reused views, so layout continues fresh
        // from the reached offset, with the column's Y as startHeight.
        if(status == 0) {
            status = fillColumnView(offset, wrappingWidth, wrappingHeight, relY, getY(),
                measureOnly, relationalView);
        }

        // Clear the temp views.
        clearTempCache(tmpViews);
        return status;
   }

    // Returns the range at the given point. A point outside every child maps to the first
    // or the last child.
    @Override
    public Range viewToModel(final float viewRelX, final float viewRelY,
        final float textX, final float textY) {

        // textX and textY are compared against the column origin plus each child's offset. A child
        // whose vertical span holds textY answers the query, then a footnote, then an endnote.
        // Otherwise, a point above the column maps to the first child, and a point inside the
        // column's height maps to the last child. A point further down gives null.
        Range range = null;

        float absX = viewRelX + getX();
        float absY = viewRelY + getY();

        final int viewCount = getViewCount();
        {
            for (int i = 0; i < viewCount; i++) {
                AbstractView view = getView(i);
                if (view != null) {
                    float absX2_ = absX + view.getX();
                    float absY2_ = absY + view.getY();
                    float viewWidth_ = view.getWidth();
                    float viewHeight_ = view.getHeight();

                    // Delegates to the child containing the point.
                    if (getAxis().isVertical() && absY2_ <= textY && absY2_ + viewHeight_ > textY
                        || getAxis().isHorizontal() && absX2_ <= textX
                            && absX2_ + viewWidth_ > textX) {

                        // The child receives the column's absolute origin, not its own, and adds
                        // its own offset from there.
                        return view.viewToModel(absX, absY, textX, textY);
                    }
                }
            }
        }

        // Then checks the footnotes.
        if (null != mFootnoteViews && mFootnoteViews.size() > 0 ){
            for (FootnoteStoryView footnotePageView : mFootnoteViews) {
                float absX2_ = absX + footnotePageView.getX();
                float absY2_ = absY + footnotePageView.getY();
                float viewWidth_ = footnotePageView.getWidth();
                float viewHeight_ = footnotePageView.getHeight();
                if ( (getAxis().isVertical() && absY2_ <= textY && absY2_ + viewHeight_ > textY)
                    ||(getAxis().isHorizontal() && absX2_ <= textX && absX2_ + viewWidth_ > textX)) {
                    return footnotePageView.viewToModel(absX, absY, textX, textY);
                }
            }
        }

        // Then checks the endnotes.
        if ( (null != mEndnoteViews && mEndnoteViews.size() > 0)){
            for (FootnoteStoryView endnotePageView : mEndnoteViews) {
                float absXx = absX + endnotePageView.getX();
                float absYy =  absY + endnotePageView.getY();
                float width2 = endnotePageView.getWidth();
                float height2 = endnotePageView.getHeight();
                if ( (getAxis().isVertical() && absYy <= textY && absYy + height2 > textY)
                    ||(getAxis().isHorizontal() && absXx <= textX && absXx + width2 > textX)){
                    return endnotePageView.viewToModel(absX, absY, textX, textY);
                }
            }
        }

        if (getAxis().isVertical() && absY > textY || getAxis().isHorizontal() && absX > textX) {
            AbstractView firstView = getView(0);
            if (firstView != null) {
                range = firstView.viewToModel(absX, absY, textX, textY);
            }
        }
        else if (getAxis().isVertical() && absY < textY && textY < getHeight()+absY || getAxis().isHorizontal() && getWidth()+absX < textX) {

            AbstractView lastView = getView(viewCount - 1);
            if (lastView != null) {
                range = lastView.viewToModel(absX, absY, textX, textY);
            }
        }

        // The flexible flag is set only on ranges from this fallback; ranges from a containing
        // child or note were returned earlier without it.
        if (range != null) {
            range.setFlexible(true);
        }
        return range;
    }

}
