/*
 * Lays out a write document as pages stacked top to bottom, starting from the parent of the main
 * story's content root. Layout is handed to a formatting processor created on first use, which
 * calls back pageFormatted as pages finish so the wrapping width and the root view's first zoom
 * factor can follow the widest page. Main-story positions are resolved through the inherited page
 * children, while other stories go through a map from story ID to the StoryViews registered with
 * setStoryView. A volatile interrupt flag lets another thread stop painting, and mCurPageIndex,
 * updated by viewToModel, steers header and footer lookups in modelToView.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Color;
import android.graphics.Typeface;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.write.viewer.formatting.IFormattingConstants;
import com.tf.thinkdroid.write.viewer.formatting.IFormattingListener;
import com.tf.thinkdroid.write.viewer.formatting.IFormattingProcessor;
import com.tf.thinkdroid.write.viewer.formatting.IFormattingProcessorFactory;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.util.Converter;

import java.awt.Rectangle;
import java.util.ArrayList;

public final class DocumentView extends AbstractCompositeView implements IFormattingListener
{
    private AndroidDocument mDoc;
    private IFormattingProcessor mFormattingProcessor;
    /**
     * Volatile so that interrupt() called on one thread is seen by paint running on another;
     * alive() clears it again.
     */
    public volatile boolean mIsInterruped = false;
    /**
     * Story ID to the views that show that story; a story can have several views, each matched by
     * its own offset range in getStoryView.
     */
    private SparseArray<ArrayList<StoryView>> mStoryViews;
    public DocumentView(AndroidDocument doc, RootView rootView)
    {
      // Needs a document whose main story has a content root; the element handed to the parent
      // class is that root's parent.
      super(null, rootView, doc.getStory(doc.getMainStory()).getContentRootElement().getParentElement());
        mStoryViews = new SparseArray<ArrayList<StoryView>>();
        mWrappingWidth = 0;
        mCurPageIndex = 0;
        // header first/even/odd, footer first/even/odd; -1 while unset
        mDefaultHdrFtrStoryIDs = new int[MIN_DEFAULT_HDR_FTR_STORYID];
        mDefaultHdrFtrStoryIDs[0] = -1;
        mDefaultHdrFtrStoryIDs[1] = -1;
        mDefaultHdrFtrStoryIDs[2] = -1;
        mDefaultHdrFtrStoryIDs[3] = -1;
        mDefaultHdrFtrStoryIDs[4] = -1;
        mDefaultHdrFtrStoryIDs[5] = -1;
        mDoc = doc;
        // PLAIN_ATTR is static, so only the first DocumentView built computes it, and later
        // documents reuse that font size even if their default style differs.
        if(PLAIN_ATTR == null)
        {
            float fs = 10F;
            Document doc_obj = mDoc;
            PropertiesPool fsrr = doc_obj.getPropertiesPool();
            if(fsrr.getDefaultParagraphStyle() != null)
            {
                RunProperties runPros = null;
                // Run sizes are divided by two, as half-points: a size of 24 gives 12 pt. Without
                // a default paragraph style or its run properties the size stays at 10 pt.
                runPros = RunPropertiesResolver.getRunPrFromDefaultParagraphStyle(fsrr);
                if(runPros != null)
                {
                    fs = runPros.getSize()/2.0F;
                }
            }
            fs = Converter.point2pixel(fs);
            PLAIN_ATTR = new Attr(Typeface.DEFAULT, Typeface.NORMAL, fs, Color.BLACK);
        }
        // This offset is added to the parent origin in paint and viewToModel, and getX() is also
        // counted on both sides of the page in pageFormatted.
        setX(IFormattingConstants.PADDING);
        setY(IFormattingConstants.PAGE_PADDING);
    }
    private void initFormatter()
    {
      // Built once and reused; registering this view as listener is what delivers the
      // pageFormatted callbacks. Because close() sets the field back to null, a later call builds
      // a new processor.
      if(mFormattingProcessor == null)
      {
        RootView rootView_obj = mRootView;
        mFormattingProcessor =
          IFormattingProcessorFactory.create();
        mFormattingProcessor.addIFormattingListener(this);
      }
    }
    public void add(AbstractView child)
    {
        super.add(child);
        RootView rootView = mRootView;
        // Change notifications are held back while the root view reports a reformat, and skipped
        // when no listener is set.
        if(rootView.isReformatting() == false)
        {
            if(rootView.getViewChangeListener() != null)
            {
                rootView.getViewChangeListener().viewChanged();
            }
        }
    }
    public void alive()
    {
        mIsInterruped = false;
    }
    /**
     * Drops the processor and the document before the parent class closes; getLine, modelToView
     * and the other methods that read mDoc need the document and must not run after this.
     */
    public void close()
    {
        // Calling close() before any formatter exists skips the processor, since
        // mFormattingProcessor is still null here.
        if(mFormattingProcessor != null)
        {
            mFormattingProcessor.close();
        }
        mFormattingProcessor = null;
        mDoc = null;
        super.close();
    }
    public void fastLoadChildren(float viewWidth)
    {
        // Going through getIFormattingProcessor creates the processor on first use.
        IFormattingProcessor formatter = null;
        formatter = getIFormattingProcessor();
        formatter.fastLoadChildren(this);
    }
    public Axis getAxis()
    {
        return Axis.topToBottom;
    }
    public int getCurPageIndex()
    {
        return mCurPageIndex;
    }
    /**
     * The index follows the slot order filled by initDefaultHdrFtrStoryID, 0 to 5; any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public int getDefaltHdrFtrStoryViewID(int index)
    {
        return mDefaultHdrFtrStoryIDs[index];
    }
    public AndroidDocument getDocument()
    {
        return mDoc;
    }
    public float getHeight()
    {
        // Height runs to the bottom of the last page plus PADDING at each end, and is 0 with no
        // pages; a last page at y 2000 with height 1100 gives 3100 plus twice PADDING.
        float h = 0;
        int count = getViewCount();
        if(count > 0)
        {
            AbstractView last = getView(count - 1);
            h = last.getY() + last.getHeight() + IFormattingConstants.PADDING*2;
        }
        return h;
    }
    public IFormattingProcessor getIFormattingProcessor()
    {
      initFormatter();
        return mFormattingProcessor;
    }
    public Range getLine(int story, int dot, Position.Bias bias)
    {
        Range range = null;
        // Main-story positions go to the inherited page children; any other story goes to the
        // StoryView whose range holds the dot, and null comes back when none matches or the root
        // view is null.
        if(story == mDoc.getMainStory())
        {
            range = super.getLine(story, dot, bias);
        }
        else
        {
            StoryView sv = getStoryView(story, dot, bias);
            if((sv != null) && (mRootView != null))
            {
                range = sv.getLine(story, dot, bias);
            }
        }
        return range;
    }
    public LineView getLineView(int story, int dot, Position.Bias bias)
    {
        LineView lv = null;
        // Same main-story and other-story split as getLine, returning the line view instead of its
        // range.
        if(story == mDoc.getMainStory())
        {
            lv = super.getLineView(story, dot, bias);
        }
        else
        {
            StoryView sv = getStoryView(story, dot, bias);
            if((sv != null) && (mRootView != null))
            {
                lv = sv.getLineView(story, dot, bias);
            }
        }
        return lv;
    }
    public Range getNextPosition(int direction, Range prevPos, Range ret)
    {
        Range range = null;
        int story = -1;
        // The story of prevPos picks the route; for a non-main story the move is worked out inside
        // the StoryView that holds prevPos.
        story = prevPos.getStory();
        if(story == mDoc.getMainStory())
        {
            range = super.getNextPosition(direction, prevPos, ret);
        }
        else
        {
            StoryView storyView = getStoryView(story, prevPos.getDot(), prevPos.getDotBias());
            if((storyView != null) && (mRootView != null))
      {
        range = storyView.getNextPosition(direction, prevPos, ret);
      }
        }
        return range;
    }
    /**
     * Returns the first view registered for the story, or null when none is, for callers that need
     * any view of it.
     */
    public StoryView getStoryView(int p_storyID)
    {
        StoryView storyView = null;
        ArrayList<StoryView> storyViews = mStoryViews.get(p_storyID);
        if(storyViews != null)
        {
            if(storyViews.size() > 0)
            {
                storyView = storyViews.get(0);
            }
        }
        return storyView;
    }
    public StoryView getStoryView(int p_storyID, int p_dot, Position.Bias p_bias)
    {
        int dot = 0;
        StoryView ret = null;
        ArrayList<StoryView> storyViews = mStoryViews.get(p_storyID);
        if((storyViews != null)
            && (storyViews.size() > 0))
        {
            // A backward bias ties the position to the character before it, so the dot moves back
            // one: dot 10 Backward becomes 9 and matches a view covering [0,10), not one starting
            // at 10. Ranges include the start and exclude the end, and the first match in
            // registration order wins.
            dot = p_dot - ((p_bias == Position.Bias.Backward) ? 1 : 0);
            for (StoryView storyView : storyViews) {
                if ((storyView.getStartOffset() <= dot) &&
                        (storyView.getEndOffset() > dot)) {
                    ret = storyView;
                    break;
                }
            }
        }
        return ret;
    }
    public AbstractView getViewAt(int pStoryID, int pDot)
    {
        AbstractView v = null;
        if((mDoc.getMainStory() == pStoryID))
        {
            int viewStartOffset = 0;
            int viewEndOffset = 0;
            // Binary search over the page children, relying on them being in offset order without
            // overlap. With pages [0,100), [100,250), [250,400) and pDot 260, mid 1 gives begin 2,
            // then mid 2 holds it. No match leaves v null.
            int begin = 0, end = getViewCount() - 1;
            while (begin <= end) {
                int mid = begin + (end - begin) / 2;
                AbstractView mV = getView(mid);
                viewStartOffset = mV.getStartOffset();
                viewEndOffset = mV.getEndOffset();
                if ((pDot >= viewStartOffset)
                        && (pDot < viewEndOffset)) {
                    return mV;
                } else if (pDot < viewStartOffset) {
                  end = mid - 1;
                } else {
                  begin = mid + 1;
                }
            }
        }
        else
        {
            StoryView storyView = null;
            // Other stories use their first registered view and return the page view that
            // ViewUtils finds for it.
            storyView = getStoryView(pStoryID);
            v = ViewUtils.getPageView(storyView);
        }
        return v;
    }
    public float getWidth()
    {
        return mWrappingWidth;
    }
    /**
     * Fills the six default slots, header first, even, odd then footer first, even, odd, from the
     * section properties resolved through the pool.
     */
    public void initDefaultHdrFtrStoryID(Story.Element p_sectionProperty)
    {
      SectionProperties sectionProperties = mDoc.getPropertiesPool().getSectionProperties(p_sectionProperty.getAttributes());
        mDefaultHdrFtrStoryIDs[0] = sectionProperties.getHeaderFirstStoryID();
        mDefaultHdrFtrStoryIDs[1] = sectionProperties.getHeaderEvenStoryID();
        mDefaultHdrFtrStoryIDs[2] = sectionProperties.getHeaderOddStoryID();
        mDefaultHdrFtrStoryIDs[3] = sectionProperties.getFooterFirstStoryID();
        mDefaultHdrFtrStoryIDs[4] = sectionProperties.getFooterEvenStoryID();
        mDefaultHdrFtrStoryIDs[5] = sectionProperties.getFooterOddStoryID();
    }
    public void interrupt()
    {
        mIsInterruped = true;
    }
    public void invalidate()
    {
        invalidate(0);
    }
    /**
     * Only children from fromIndex to the end are invalidated, so earlier pages keep their state;
     * fromIndex 0 covers all of them.
     */
    public void invalidate(int fromIndex)
    {
        int count = getViewCount();
        for(int i=fromIndex; i<count; i++)
        {
            AbstractView v = mChildren[i];
            v.invalidate();
        }
    }
    public boolean isInterruped()
    {
        return mIsInterruped;
    }
    public void loadChildren(float viewWidth)
    {
      initFormatter();
        // The full load passes the view width to the processor along with this view.
        mFormattingProcessor.loadChildren(this, viewWidth);
    }
    public Rectangle modelToView(float x, float y, int story, int position, Position.Bias bias)
    {
        Rectangle rect = null;
        Story storyObj = mDoc.getStory(story);
        XML storyTag = storyObj.rootElement.getTag();
        StoryView sv = getStoryView(story, position, bias);
        // Header and footer stories show on many pages, so the current page is tried first, then
        // each other page in order; the first page containing the position gives the rectangle.
        if((storyTag == XML.Tag.w_hdr) || (storyTag == XML.Tag.w_ftr))
        {
            AbstractView pv = getView(mCurPageIndex);
            if((pv != null) && (pv.containsPosition(position, bias, story) == true))
            {
                rect = pv.modelToView(getX() + x, getY() + y, story, position, bias);
            }
            else
            {
                for(int i=0, l=getViewCount(); i<l; i++)
                {
                    if(i == mCurPageIndex)
                    {
                        continue;
                    }
                    pv = getView(i);
                    if((pv == null) || (pv.containsPosition(position, bias, story) == false))
                    {
                        continue;
                    }
                    rect = pv.modelToView(getX() + x, getY() + y, story, position, bias);
                    break;
                }
            }
        }
        else if(sv != null)
        {
            rect = sv.modelToView(x, y, story, position, bias);
        }
        else
        {
            rect = super.modelToView(x, y, story, position, bias);
            // When the inherited lookup fails, pages from index 1 onward are tried with x and y
            // shifted by this view's own offset, stopping at the first non-null rectangle.
            if(rect == null)
            {
                x += getX();
                y += getY();
                int count = getViewCount();
                for(int i=1; i<count; i++)
                {
                    AbstractView v = getView(i);
                    rect = v.modelToView(x, y, story, position, bias);
                    if(rect != null)
                    {
                        break;
                    }
                }
            }
        }
        return rect;
    }
    public void pageAllFormatted()
    {
    }
    public void pageFormatted(int pageNum)
    {
        // pageNum is 1-based, and a number beyond the page count is ignored. The first page sets
        // the wrapping width to its width plus getX() on both sides, so x 10 and width 600 give
        // 620; a later page widens it only when its own width exceeds the current wrapping width.
        // Each change makes the root view recompute its first zoom factor.
        boolean isFirst = pageNum == 1;
        if(pageNum <= getViewCount())
        {
            AbstractView page = this.getView(pageNum - 1);
            float webPageWidth = page.getWidth();
            if(isFirst)
            {
                mWrappingWidth = this.getX()*2 + webPageWidth;
                mRootView.changeFirstZoomFactor();
            }
            else
            {
                if(webPageWidth > mWrappingWidth)
                {
                    mWrappingWidth = this.getX()*2 + webPageWidth;
                    mRootView.changeFirstZoomFactor();
                }
            }
        }
    }
    public void paint(CanvasContext c, Rectangle paintingRect, float parentX, float parentY)
    {
        // An interrupted view paints nothing until alive() clears the flag.
        if(mIsInterruped == false)
        {
            float x = parentX + getX();
            float y = parentY + getY();
            int childSize = getViewCount();
            AbstractView child = null;
            for(int i=0; i<childSize; i++)
            {
                child = getView(i);
                if(child != null)
                {
                    float childX = x + child.getX();
                    float childY = y + child.getY();
                    // The width is at least 1 so that a zero-width child can still intersect the
                    // painting rectangle.
                    if (paintingRect.intersects(childX, childY, Math.max(1.0F, child.getWidth()), child.getHeight()))
                    {
                        child.paint(c, paintingRect, x, y);
                    }
                    else
                    {
                        int rx = paintingRect.x + paintingRect.width;
                        int by = paintingRect.y + paintingRect.height;
                        // Children follow the axis in order, so once a child starts past the far
                        // edge of the painting area, no later child can be visible and the loop
                        // stops.
                        if(((getAxis() == Axis.topToBottom) && (by < childY))
                            || ((getAxis() == Axis.leftToRight) && (rx < childX)))
                        {
                            break;
                        }
                    }
                }
            }
        }
    }
    public void removeStoryView(StoryView storyView)
    {
        int storyID = storyView.mStory.id;
        ArrayList<StoryView> storyViews = mStoryViews.get(storyID);
        if(storyViews != null)
        {
            storyViews.remove(storyView);
            // An emptied list is removed so the story ID no longer has an entry at all.
            if(storyViews.size() == 0)
            {
                mStoryViews.remove(storyID);
            }
        }
    }
    public void setCurPageIndex(int p_curPageIndex)
    {
        mCurPageIndex = p_curPageIndex;
    }
    public void setStoryView(int p_storyID, StoryView p_storyView)
    {
        ArrayList<StoryView> storyViews = mStoryViews.get(p_storyID);
        if(storyViews == null)
        {
            storyViews = new ArrayList<StoryView>();
            mStoryViews.put(p_storyID, storyViews);
        }
        // Registering the same view twice keeps a single entry.
        if(storyViews.contains(p_storyView) == false)
        {
            storyViews.add(p_storyView);
        }
    }
    public Range viewToModel(float x, float y, float rx, float ry)
    {
        Range range = null;
        // The rx and ry point is converted from pixels to twips before it is compared with the
        // page positions.
        float px = Converter.pixel2twip(rx);
        float py = Converter.pixel2twip(ry);
        float widgetX = x + getX();
        float widgetY = y + getY();
        float height = 0;
        float width = 0;
        int childSize = getViewCount();
        AbstractView child = null;
        for(int i=0; i<childSize; i++)
        {
            child = getView(i);
            if(child != null)
            {
                float childX = widgetX + child.getX();
                float childY = widgetY + child.getY();
                height = child.getHeight();
                width = child.getWidth();
                // The first page whose span along the axis holds the point wins and becomes the
                // current page, which modelToView tries first for headers and footers.
                if((getAxis().isVertical() && ((childY <= py) && (childY + height > py)))
                    || (getAxis().isHorizontal() && ((childX <= px) && (childX + width > px))))
                {
                    mCurPageIndex = i;
                    return child.viewToModel(widgetX, widgetY, px, py);
                }
            }
        }
        // point lies before the first or after the last page
        if((getAxis().isVertical() && (widgetY > py))
          || (getAxis().isHorizontal() && (widgetX > px)))
        {
            // A point before the first page snaps to page 0, and one past the total height or
            // wrapping width snaps to the last page; a point in a gap between pages matches
            // neither and gives null.
            child = getView(0);
            if(child != null)
            {
                mCurPageIndex = 0;
                range = child.viewToModel(widgetX, widgetY, px, py);
            }
        }
        else if((getAxis().isVertical() && ((widgetY + getHeight()) < py))
               || (getAxis().isHorizontal() && ((widgetX + mWrappingWidth) < px)))
        {
            child = getView(childSize - 1);
            if(child != null)
            {
                mCurPageIndex = childSize - 1;
                range = child.viewToModel(widgetX, widgetY, px, py);
            }
        }
        return range;
    }
    private int[] mDefaultHdrFtrStoryIDs;
    static Attr PLAIN_ATTR;
    /**
     * The page last hit by viewToModel or set through setCurPageIndex; visible to the package.
     */
    int mCurPageIndex;
    /**
     * Returned by getWidth and set in pageFormatted; it stays 0 until the first page is formatted.
     */
    private float mWrappingWidth;
    private static final int MIN_DEFAULT_HDR_FTR_STORYID = 6;
}
