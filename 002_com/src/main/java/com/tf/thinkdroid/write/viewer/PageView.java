package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;

import com.tf.thinkdroid.write.viewer.formatting.FloatingObjectWrappingArea;
import com.tf.thinkdroid.write.viewer.formatting.FormattingUtils;
import com.tf.thinkdroid.write.viewer.formatting.IFloatingContainerView;
import com.tf.thinkdroid.write.viewer.formatting.ReformatRange;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.util.Converter;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;

/**
 * <code>PageView</code> is a class for page view which holds header, section views, and footer.
 */
public final class PageView extends AbstractCompositeView implements IFloatingContainerView {
    
    // horizontal offset that centers the page in the document view, see invalidate()
    public float mAdjustX;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // MARK: instance variables
    private float mPageWidth;   
    private float mTopMargin;   // top margin of this page
    float mRightMargin;  // right margin of this page
    private float mBottomMargin; // bottom margin of this page
    public float mLeftMargin;   // left margin of this page
    private float mPageHeight;  // the height of this page
    
    /** hold the header view */
    HdrFtrStoryView mHeaderView;

    
    /** hold the footer view */
    HdrFtrStoryView mFooterView;
    
    // MARK: reference variables: floating object
    /** hold the floating objects of the page */
    private ArrayList<FloatingObjectView> mFloatingObjectViewList = null;
    
    /** hold the floating objects of the page which are displayed on behind of other contents */
    private ArrayList<FloatingObjectView> mFloatingObjectBehindViewList = null;
    
    /** the floating area of the page */
    private FloatingObjectWrappingArea floatingObjectWrappingArea;
    
    /** hold all loaded PageSectionViews for this page */
    private ArrayList<PageSectionView> mTempSectionViews = new ArrayList<PageSectionView>();

    private SectionProperties mSectionProperties;

    int mPageNum = -1;

    private int mPageNumType;

    String mPageNumText;
    
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // MARK: constructor
    /**
     * initialize this page view.
     * 
     * @param pageParent the parent view
     * @param element the current wx:sect element
     */
    public PageView(AbstractView pageParent, Story.Element element) {
        super(pageParent, element);
    }
    
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // MARK: API
    
    /**
     * add the given <code>FloatingObjectView</code> to the appropriate list
     * @param foView the given <code>FloatingObjectView</code>
     * @return false if the given <code>FloatingObjectView</code> exists in the appropriate list
     */
    @Override
    public final boolean addFloatingObjectView(FloatingObjectView foView) {
        boolean result = false;

        int shapeType = FormattingUtils.getShapeType(foView.mShape);
        
        // shape type 3 is painted behind the text
        if (shapeType == 3) {
            if (mFloatingObjectBehindViewList == null) {
                mFloatingObjectBehindViewList = new ArrayList<FloatingObjectView>();
            }
            result = addFloatingObjectView(mFloatingObjectBehindViewList, foView);
        }
        else {
            if (mFloatingObjectViewList == null) {
                mFloatingObjectViewList = new ArrayList<FloatingObjectView>();
            }
            result = addFloatingObjectView(mFloatingObjectViewList, foView);
        }
        
        return result;
    }
    
    @Override
    public final boolean containsPosition(int offset, Position.Bias bias, int storyID) {
        if ((mHeaderView != null && mHeaderView.mStory.id == storyID)
                || (mFooterView != null && mFooterView.mStory.id == storyID)) {
            return true;
        }

        int count = getViewCount();

        for (int i = 0; i < count; i++) {
            AbstractView child = getView(i);

            if (child != null && child.containsPosition(offset, bias, storyID)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Get the adjust value for horizontal alignment considering the view size and the paper size;
     * returning a different value depending on the zooming ratio.
     * @param childView the document view
     * @param zoomRatio the zoom ratio
     */
    public final int getAdjustX(DocumentView childView, float zoomRatio) {
        int result = 0;
        if (childView != null) {
            float viewWidth = childView.getWidth();
            if(viewWidth != 0) {
                // translate the document view width into the new zoomed on
                float childWidth = viewWidth*zoomRatio;

                float pageWidth = mPageWidth*zoomRatio;
                // maxWidth is the screen width in twips minus the document view's zoomed left and
                // right insets.
                float maxWidth = Converter.pixel2twip(mRootView.getScreenSize()) - (childView.getX()*zoomRatio*2);
                // The page is centered only if both the document view and the page fit within
                // maxWidth. Example: maxWidth 12000, page 8000 at zoom 1 gives (12000 - 8000) / 2
                // = 2000 twips.
                if (childWidth < maxWidth) {
                    if (pageWidth > 0 && (mX+pageWidth) < maxWidth) {
                        // Divided by zoomRatio because mAdjustX is added to the unzoomed X in
                        // getX().
                        result = (int)((maxWidth-pageWidth)/2/zoomRatio);
                    }
                }
            }
        }
        return result;
    }
    
    protected final float getAvailableHeight(boolean isPrintMode) {
        float availableHeight = Float.NaN;
        // Print mode gives NaN, which means no height limit for the layout.
        if (!isPrintMode) {
            // The body starts below the top margin or the header bottom, whichever is lower, and
            // ends above the bottom margin or the footer area.
            float topMargin = Math.max(mTopMargin, 
                    mHeaderView != null ? Math.max(mHeaderView.mMargin + mHeaderView.getHeight(), mTopMargin) : mTopMargin
                    );
            availableHeight = mPageHeight - topMargin - Math.max(mBottomMargin, getFooterAreaHeight());
        }
        return availableHeight;
    }
    
    @Override
    public final Axis getAxis() {
        return Axis.topToBottom;
    }
    
    /**
     * @param foElement a <code>Shape</code> element of this view
     * @return a floatingObjectView corresponding to the given element, or null if not found
     */
    @Override
    public final FloatingObjectView getFloatingObjectView(Story.Element foElement) {
        // search both floating object lists for the view of the given element
        if (mFloatingObjectViewList != null) {
            for (FloatingObjectView view : mFloatingObjectViewList) {
                if (view.getElement() == foElement) {
                    return view;
                }
            }
        }
        if (mFloatingObjectBehindViewList != null) {
            for (FloatingObjectView view : mFloatingObjectBehindViewList) {
                if (view.getElement() == foElement) {
                    return view;
                }
            }
        }
        
        return null;
    }
    
    /**
     * get <code>FloatingObjectView</code> which has the same story id from start offset to end offset.
     * @param start start offset
     * @param end end offset
     * @param storyId Story ID
     * @return ArrayList of <code>FloatingObjectView</code>s
     */
    @Override
    public final ArrayList<FloatingObjectView> getFloatingObjectViews(int start, int end, int storyId) {
        ArrayList<FloatingObjectView> list = null;
        if (mFloatingObjectViewList != null) {
            for (FloatingObjectView view : mFloatingObjectViewList) {
                Story.Element foElement = view.getElement();
                if (foElement.getStory().id == storyId && start <= foElement.getStartOffset() && foElement.getEndOffset() < end) {
                    if (list == null) {
                        list = new ArrayList<FloatingObjectView>();
                    }
                    list.add(view);
                }
            }
        }
        if (mFloatingObjectBehindViewList != null) {
            for (FloatingObjectView view : mFloatingObjectBehindViewList) {
                Story.Element foElement = view.getElement();
                if (foElement.getStory().id == storyId && start <= foElement.getStartOffset() && foElement.getEndOffset() < end) {
                    if (list == null) {
                        list = new ArrayList<FloatingObjectView>();
                    }
                    list.add(view);
                }
            }
        }
        
        return list;
    }
    
    @Override
    public final FloatingObjectWrappingArea getFloatingObjectWrappingArea(boolean forced) {
        FloatingObjectWrappingArea wrappingArea = null;
        
        if (mFloatingObjectViewList != null) {
            // Without forced, the cached area from the last updateFloatingObjectWrappingArea() is
            // reused. A null list always gives null, even if a cache exists.
            if (!forced && floatingObjectWrappingArea != null) {
                wrappingArea = floatingObjectWrappingArea;
            } 
            else {
                DocumentView docView = mRootView.getDocumentView();
                
                for (int idx = 0; idx < mFloatingObjectViewList.size(); idx++) {
                    // Returns null on interruption, so callers get no partial wrapping area.
                    if (docView.isInterruped()) {
                        return null;
                    }
                    
                    Area floatingShapeArea = mFloatingObjectViewList.get(idx).getFloatingShapeArea();
                    if (floatingShapeArea != null) {
                        // After the docView interruption check this list can only be null if it is
                        // cleared while the loop runs; in that case the area built so far is
                        // returned.
                        if (mFloatingObjectViewList == null) {
                            return wrappingArea;
                        }
                        
                        int shapeType = FormattingUtils.getShapeType(mFloatingObjectViewList.get(idx).mShape);

                        // Type 6 shapes reserve only their bounding rectangle for top-and-bottom
                        // wrapping; other types except 3 and 4 wrap to their exact area.
                        if (shapeType == 6) {
                            if (wrappingArea == null) {
                                wrappingArea = new FloatingObjectWrappingArea();
                            }
                            
                            wrappingArea.addTopAndBottomRect(floatingShapeArea.getBounds());
                        }
                        // shape types 3 and 4 add no wrapping area
                        else if (shapeType != 3 && shapeType != 4) {

                            if (wrappingArea == null) {
                                wrappingArea = new FloatingObjectWrappingArea();
                            }
                            
                            wrappingArea.addArea(floatingShapeArea);
                        }
                    }
                }
            }
        }
        
        return wrappingArea;
    }
    
    /**
     * Get header Y position in twips.
     * @return the value for getY() of header
     */
    public final float getHeaderY() {
        return mHeaderView != null ? mHeaderView.mMargin : 0;
    }
    
    /**
     * Get footer Y position in twips.
     * @return the value for getY() of footer
     */
    public final float getFooterY() {
        // To get footer position, subtract from page's height
        return mFooterView != null ? mPageHeight - (mFooterView.getHeight() + mFooterView.mMargin) : 0;
    }
    
    /** 
     * @return the height of page view
     */
    @Override
    public final float getHeight() {
        return mPageHeight;
    }
    
    /** 
     * @return the width of page view
     */
    @Override
    public final float getWidth() {
        return mPageWidth;
    }
    
    @Override
    public final float getWrappingWidth() {
        return mPageWidth;
    }
    
    @Override
    public final float getX() {
        return mX + mAdjustX;
    }
    
    /** 
     * Initialize the page number for visualizing field.
     */
    public final String initPageNumText(boolean isWritePageFmt) {
        int start = mSectionProperties.getPageNumTypeStart();

        //cases root view need to recalculate the pagenum.
        if (start != -1) {
            // getView(index - 1) is used with index -1 on the first page and is expected to return
            // null there.
            AbstractView siblingView = this.getParent().getView(
                    this.getViewIndex() - 1);
            // continue from the previous page if there is one
            if (siblingView != null) {
                SectionProperties preSectionProp = ((PageView) siblingView).mSectionProperties;
                
                // If the section property is changed, It should initialize from
                // the offset.
                if (mSectionProperties == preSectionProp) {
                    mPageNum = ((PageView) siblingView).mPageNum + 1;
                } 
                else {
                    mPageNum = start;
                }
            }
            else {
                mPageNum = start;
            }

        } 
        else {
            mPageNum = this.getViewIndex() + 1;
        }

        // The number format comes from mPageNumType; on a format error the stack trace is printed
        // and the previous mPageNumText is returned.
        String pageNumText = isWritePageFmt != true ? null : INumberFormatValue.FMT_VALUES[mPageNumType];
        if (pageNumText != null) {
            try {
                mPageNumText = FormatUtil.formatAsNumberFormatValue(pageNumText, mPageNum);
            } 
            catch (FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        } 
        else {
            mPageNumText = Integer.toString(mPageNum);
        }

        return mPageNumText;

    }
    
    @Override
    public final void invalidate() {
        if (mRootView != null) {
            DocumentView documentView = mRootView.getDocumentView();
            if (documentView != null) {
                mAdjustX = getAdjustX(documentView, mRootView.getZoomFactor());
            }
        }
    }
    
    /**
     * make child views of this View.
     * 
     * @param sectionOffset
     *            one <code>wx:sect</code> part of this page view
     * @param availableWidth the available width for paging
     * @param isPrintMode a flag for layout
     * @return the result code of the paging
     */
    public final int loadChildren(final int sectionOffset, final float availableWidth, final boolean isPrintMode) {
        
        PropertiesPool propPool = getDocument().getPropertiesPool();
        //wx:sect
        Story.Element sectElement = getElement().getElement(
                getElement().getElementIndex(sectionOffset));
        SectionProperties sectionProperties = propPool.getSectionProperties(sectElement.getAttributes());
        
        // store some sectionProperties of this page
        setPageInfo(sectionProperties);
        
        float pageViewAvailableWidth = getAvailableWidth(availableWidth, isPrintMode);
        
        // This sets mHeaderView and mFooterView to this page.
        processHdrFtrView(sectElement, sectionProperties, pageViewAvailableWidth, isPrintMode);
        
        float pageViewMaxHeight = getAvailableHeight(isPrintMode);
        int pageViewStatus = loadSectionView(sectionOffset, pageViewAvailableWidth, pageViewMaxHeight, 0, isPrintMode);
        
        // Complex formatting and floating-object rearranging run only for a page that loaded
        // sections and was not interrupted.
        if ((mTempSectionViews.size() > 0) && (!mRootView.getDocumentView().isInterruped())) {
            int lastIndex = mTempSectionViews.size() - 1;
            PageSectionView secView = mTempSectionViews.get(lastIndex);
        
            int secEndOffset = secView.getEndOffset();
            float pageY = 0;
            
            pageViewStatus = processComplexFormatting(secEndOffset, lastIndex, pageViewAvailableWidth, pageViewMaxHeight, pageY, pageViewStatus, sectElement, isPrintMode, false);
            
            rearrangeFloatingObjectViews();
            
            addAllSectionViewToPageView(false);
        }
        
        return pageViewStatus;
    }

    /**
     * Maps a model position of the given story to a rectangle in pixels.
     */
    // MARK: From the super class
    @Override
    public final Rectangle modelToView(float parentX, float parentY,
                            final int storyID, final int offset, Position.Bias bias) {

        parentX += getX();
        parentY += getY();

        Rectangle rect = null;

        if (mHeaderView != null && mHeaderView.mStory.id == storyID) {
            rect = mHeaderView.modelToView(0, 0, storyID, offset, bias);

            if (rect != null) {
                // Header and footer rectangles are built at origin 0,0 and then moved by the page
                // offset, left margin and their own Y, converted from twips to pixels.
                rect.x += Math.round(Converter.twip2pixel(parentX + mLeftMargin));
                rect.y += Math.round(Converter.twip2pixel(parentY + getHeaderY()));
            }
        }
        else if (mFooterView != null && mFooterView.mStory.id == storyID) {
            rect = mFooterView.modelToView(0, 0, storyID, offset, bias);

            if (rect != null) {
                rect.x += Math.round(Converter.twip2pixel(parentX + mLeftMargin));
                rect.y += Math.round(Converter.twip2pixel(parentY + getFooterY()));
            }
        }
        else {
            int count = getViewCount();
    
            for (int i = 0; i < count; i++) {
                AbstractView child = getView(i);
    
                if (child != null && child.containsPosition(offset, bias, storyID)) {
                    rect = child.modelToView(parentX, parentY, storyID, offset, bias);
                    break;
                }
            }
        }
        return rect;
    }

    /**
     * Renders the page view using the coordinates and allocation passed in.
     * The page contains its header, footer, and content views.
     */
    // MARK: From the super class
    @Override
    public final void paint(CanvasContext ctx, final Rectangle clipRect,
            float parentX, float parentY) {

        float pixelX = Converter.twip2pixel(parentX + getX());
        float pixelY = Converter.twip2pixel(parentY + getY());
        float pixelWidth = Converter.twip2pixel(mPageWidth);
        float pixelHeight = Converter.twip2pixel(mPageHeight);

        // fill an empty page view
        ctx.canvas.drawRect(pixelX, pixelY, pixelX + pixelWidth, pixelY + pixelHeight, ctx.getFillPaint(0xffffffff));
        
        // Contents are drawn only if the clip could be pushed; the page fill, border and shadow
        // are drawn either way.
        if (ctx.pushClip((int)pixelX, (int)pixelY, (int)pixelWidth, (int)pixelHeight)) {
            // floating objects are not painted in rendering mode 3
            boolean isContentsMode = (ctx.renderingMode != 3);

            // paint behind the text shape
            if (isContentsMode && mFloatingObjectBehindViewList != null) {
                paintFloatingObjectView(ctx, clipRect, mFloatingObjectBehindViewList, parentX, parentY);
            }

            // render the header
            if (mHeaderView != null || mFooterView != null) {
                float sectParentX = parentX + getX();
                float sectParentY = parentY + getY();

                if (mHeaderView != null) {
                    mHeaderView.paint(ctx, clipRect, sectParentX + mLeftMargin, sectParentY + getHeaderY(), this);
                }

                if (mFooterView != null) {
                    mFooterView.paint(ctx, clipRect, sectParentX + mLeftMargin, sectParentY + getFooterY(), this);
                }
            }

            // render the page content
            float sectParentX = parentX + getX();
            float sectParentY = parentY + getY(); 
            int count = getViewCount();

            for (int i = 0; i < count; i++) {
                AbstractView child = getView(i);
                float childX = sectParentX + child.getX();
                float childY = sectParentY + child.getY();
                // Zero-width children still get a width of 1 for the intersection test.
                float childWidth = Math.max(1, child.getWidth());
                float childHeight = child.getHeight();

                // The last child's test rectangle is widened by the right margin so content drawn
                // into the margin still paints.
                if (i == count - 1) {
                    childWidth += mRightMargin;
                }

                if (clipRect.intersects(childX, childY, childWidth, childHeight)) {
                    child.paint(ctx, clipRect, sectParentX, sectParentY);
                } 
                else {
                    int clipX2 = clipRect.x + clipRect.width;
                    int clipY2 = clipRect.y + clipRect.height;
                    // Along this top-to-bottom axis, once a child starts below the clip the later
                    // ones do too, so painting stops.
                    if ((AbstractCompositeView.Axis.topToBottom == Axis.topToBottom && clipY2 < childY)
                            || (AbstractCompositeView.Axis.topToBottom == Axis.leftToRight && clipX2 < childX)) {
                        break;
                    }
                }
            }

            if (isContentsMode && mFloatingObjectViewList != null) {
                paintFloatingObjectView(ctx, clipRect, mFloatingObjectViewList, parentX, parentY);
            }

            ctx.popClip();
        }

        if (!ctx.isPrintMode) {
            Paint strokePaint = ctx.getStrokePaint(0xff000000, 1f);

            // draw an empty page border
            ctx.canvas.drawRect(pixelX, pixelY, pixelX + pixelWidth, pixelY + pixelHeight, strokePaint);

            // draw shadow
            int shadowSize = (int) Converter.twip2pixel(20);
            Paint shadowPaint = ctx.getFillPaint(0xff000000);
            ctx.canvas.drawRect(pixelX + pixelWidth, pixelY + shadowSize, pixelX + pixelWidth + shadowSize, pixelY + shadowSize + pixelHeight, shadowPaint);
            ctx.canvas.drawRect(pixelX + shadowSize, pixelY + pixelHeight, pixelX + shadowSize + pixelWidth, pixelY + pixelHeight + shadowSize, shadowPaint);
        }

    }
    
    /**
     * Renews all child views
     * 
     * @param newModelPos
     *            the new start position of the model used for re-layouting
     * @param availableWidth the available width for paging
     * @param availableHeight not used; the height is computed from the page
     * @param isPrintMode a flag for layout
     * @param reformatRange the range that needs reformatting
     * @param prevPageView not used
     * @return the result code of the paging
     */
    @Override
    public final int reloadChildren(int newModelPos,
            final float availableWidth, float availableHeight,
            final boolean isPrintMode, final ReformatRange reformatRange, AbstractCompositeView prevPageView) {

        PropertiesPool propPool = getDocument().getPropertiesPool();
        //wx:sect
        Story.Element sectElement = getElement().getElement(
                getElement().getElementIndex(newModelPos));
        SectionProperties sectionProperties = propPool.getSectionProperties(sectElement.getAttributes());
        
        // store some sectionProperties of this page
        setPageInfo(sectionProperties);

        float pageViewAvailableWidth = getAvailableWidth(availableWidth, isPrintMode);
        
        // This sets mHeaderView and mFooterView to this page.
        processHdrFtrView(sectElement, sectionProperties, pageViewAvailableWidth, isPrintMode);

        float pageViewMaxHeight = getAvailableHeight(isPrintMode);
        
        if (mFloatingObjectViewList != null) {
            boolean requireReformatting = false;            
            // remove the removed shapes from floating object list
            for (int idx = (mFloatingObjectViewList.size() - 1); idx >= 0; idx--) {
                Story.Element foElem = mFloatingObjectViewList.get(idx).getElement();

                int startOffset = foElem.getStartOffset();
                int endOffset = foElem.getEndOffset();
                
                if (startOffset < newModelPos) {
                    requireReformatting = true;
                    mFloatingObjectViewList.remove(idx);
                }
                else if (startOffset == endOffset) {
                    requireReformatting = true;
                    mFloatingObjectViewList.remove(idx);
                }
            }

            if (requireReformatting) {
                updateFloatingObjectWrappingArea();
                
                // The list is set back to null when empty so later null checks mean there are no
                // floating objects.
                if (mFloatingObjectViewList.size() == 0) {
                    mFloatingObjectViewList = null;
                }
            }
        }
        
        // remove the removed shapes from floating object list
        if (mFloatingObjectBehindViewList != null) {
            boolean requireRearrange = false;
            for (int i = mFloatingObjectBehindViewList.size() - 1; i >= 0; i--) {
                Story.Element foElem = mFloatingObjectBehindViewList.get(i).getElement();
                int startOffset = foElem.getStartOffset();
                int endOffset = foElem.getEndOffset();
                
                if (startOffset < newModelPos) {
                    mFloatingObjectBehindViewList.remove(i);
                    requireRearrange = true;
                }
                else if (startOffset == endOffset) {
                    mFloatingObjectBehindViewList.remove(i);
                    requireRearrange = true;
                }
            }
            if (requireRearrange && (mFloatingObjectBehindViewList.size() == 0)) {
                mFloatingObjectBehindViewList = null;
            }
        }

        /* Reloads all section views and return page view result code. */
        int pageViewStatus = reloadSectionView(newModelPos, pageViewAvailableWidth, pageViewMaxHeight, 0, isPrintMode, reformatRange);
   
        // Status 3 keeps the reloaded sections as they are without complex formatting.
        if (pageViewStatus == 3) {
            addAllSectionViewToPageView(true);
        } 
        else {
            if ((mTempSectionViews.size() > 0) && (!mRootView.getDocumentView().isInterruped())) {
                int lastIndex = mTempSectionViews.size() - 1;
                PageSectionView secView = mTempSectionViews.get(lastIndex);        
                int secEndOffset = secView.getEndOffset();
                float pageY = 0;
    
                pageViewStatus = processComplexFormatting(secEndOffset, lastIndex, pageViewAvailableWidth, pageViewMaxHeight, pageY,
                        pageViewStatus, sectElement, isPrintMode, true);
    
                if (pageViewStatus != 3) {
                    DocumentView documentView = mRootView.getDocumentView();
                    
                    // remove modified shape from this mFloatingObjectViewList
                    lastIndex = mTempSectionViews.size() - 1;
                    PageSectionView lastSecView = mTempSectionViews.get(lastIndex);
                    int sectionOffset = lastSecView.getEndOffset();
        
                    floatingObjects: {
                        if (mFloatingObjectViewList != null) {
                            boolean requireReformatting = false;
                            
                            // remove the removed shapes from floating object list
                            for (int idx = (mFloatingObjectViewList.size() - 1); idx >= 0; idx--) {
                                if (documentView.isInterruped()) {
                                    break floatingObjects;
                                }
                                FloatingObjectView floatingObjectView = mFloatingObjectViewList.get(idx);
        
                                // Floating objects anchored at or after the end of the last
                                // section are not on this page any more; if any of them changed
                                // the layout, the page is laid out again from its start.
                                if (sectionOffset <= floatingObjectView.getElement().getStartOffset()) {
                                    requireReformatting |= FormattingUtils.needReformattingLayout(floatingObjectView.mShape);
                                    mFloatingObjectViewList.remove(idx);
                                }
                            }
        
                            if (requireReformatting) {
            
                                if (documentView.isInterruped()) {
                                    break floatingObjects;
                                }
                                
                                // Requires a first section view before relaying; without one the
                                // floating-object cleanup is skipped.
                                if (getView(0) == null) {
                                    break floatingObjects;
                                }
            
                                // remove all section views except for the first section
                                addAllSectionViewToPageView(true);
                                clearAllTempSectionView();
                                
                                updateFloatingObjectWrappingArea();

                                reloadSectionView(getStartOffset(), pageViewAvailableWidth, pageViewMaxHeight, 0, isPrintMode, reformatRange);
            
                                if (mFloatingObjectViewList.size() == 0) {
                                    mFloatingObjectViewList = null;
                                }
                            }
                        }
                            
                        // remove the removed shapes from floating object list
                        if (mFloatingObjectBehindViewList != null) {
                            for (int idx = 0; idx < mFloatingObjectBehindViewList.size(); idx++) {
                                if (documentView.isInterruped()) {
                                    break floatingObjects;
                                }
                                
                                FloatingObjectView floatingObjectView = mFloatingObjectBehindViewList.get(idx);                    
                                if (sectionOffset <= floatingObjectView.getElement().getStartOffset()) {
                                    mFloatingObjectBehindViewList.remove(idx);
                                    // Steps the index back after removal so the element moved into
                                    // this slot is still checked.
                                    idx--;
                                }
                            }
                        }
                        
                        rearrangeFloatingObjectViews();
                    }
                    addAllSectionViewToPageView(true);
                }
            }
        }
        
        return pageViewStatus;
    }

    /**
     * Recomputes the cached wrapping area of the floating objects.
     */
    @Override
    public final void updateFloatingObjectWrappingArea() {
        floatingObjectWrappingArea = getFloatingObjectWrappingArea(true);
    }
    

    @Override
    public final Range viewToModel (float x, float y, float parentX, float parentY) {

        // Hit testing order: floating objects, header, footer, page contents,
        // then the floating objects behind the text.
        Range posRequested = null;

        if (mFloatingObjectViewList != null) {
            for (FloatingObjectView floatingObjectView : mFloatingObjectViewList) {
                if (floatingObjectView == null) continue;
                // search floating object for the click point
                float pageX = getX();
                float pageY = getY();

                float foX = pageX + (x + floatingObjectView.getX());
                float foY = pageY + (y + floatingObjectView.getY());

                float viewWidthInTwip = floatingObjectView.getWidth();
                float viewHeightInTwip = floatingObjectView.getHeight();

                // The floating objects in front are hit-tested first; when several contain the
                // point, the last one in the list wins.
                if (AbstractCompositeView.Axis.topToBottom.isVertical()) {
                    if (foY <= parentY && (foY + viewHeightInTwip) > parentY
                            && foX <= parentX && (foX + viewWidthInTwip) > parentX) {
                        posRequested = floatingObjectView.viewToModel(getX() + x, getY() + y, parentX, parentY);
                    }

                }
            }
        }

        if (posRequested == null) {
            if (mHeaderView != null) {
    
                float foX = mHeaderView.getX() + mLeftMargin;
                float foY = mHeaderView.getY() + getHeaderY();
    
                foX += getX() + x;
                foY += getY() + y;
                posRequested = mHeaderView.viewToModel(0, 0, parentX - foX, parentY - foY);
            }
    
            if (posRequested == null) {
                if (mFooterView != null) {
        
                    float foX = mFooterView.getX() + mLeftMargin;
                    float foY = mFooterView.getY() + getFooterY();
        
                    foX += getX() + x;
                    foY += getY() + y;
                    posRequested = mFooterView.viewToModel(0, 0, parentX - foX,
                            parentY - foY);
                }
            }
        }

        if (posRequested == null) {
            posRequested = super.viewToModel(x, y, parentX, parentY);
        }

        Range behindPosRequested = null;
        // Shapes behind the text are hit only when no front hit was found or the found position is
        // flexible; a behind hit then replaces it.
        if ((posRequested == null || posRequested.isFlexible())
                && mFloatingObjectBehindViewList != null) {
            for (FloatingObjectView floatingObjectView : mFloatingObjectBehindViewList) {
                if (floatingObjectView == null) continue;
                // search floating object for the click point
                float pageX = getX();
                float pageY = getY();

                float foX = pageX + (x + floatingObjectView.getX());
                float foY = pageY + (y + floatingObjectView.getY());

                float viewWidthInTwip = floatingObjectView.getWidth();

                float viewHeightInTwip = floatingObjectView.getHeight();

                if (AbstractCompositeView.Axis.topToBottom.isVertical()) {
                    if (foY <= parentY
                            && (foY + viewHeightInTwip) > parentY
                            && foX <= parentX
                            && (foX + viewWidthInTwip) > parentX) {
                        behindPosRequested = floatingObjectView.viewToModel(getX() + x,
                                getY() + y, parentX, parentY);
                    }

                }
            }
        }
        return behindPosRequested == null ? posRequested : behindPosRequested;
    }

    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // MARK: private methods

    private static boolean addFloatingObjectView(ArrayList<FloatingObjectView> list,
            FloatingObjectView foView) {
        boolean result = false;
        
        if (!list.contains(foView)) {
            for (int idx = 0; idx < list.size(); idx++) {

                // A view whose element starts at the same offset as a listed one replaces the
                // listed entry; true is returned. Only a view already in the list returns false.
                if (list.get(idx).getElement().getStartOffset() == foView.getElement().getStartOffset()) {
                    list.set(idx, foView);
                    return true;
                }
            }
            list.add(foView);
            result = true;
        }
        return result;
    }
    
    private void addAllSectionViewToPageView(boolean isReformat) {
        // Does nothing when there are no temp views, no parent, or on interruption; temp views are
        // otherwise moved into the children and cleared.
        if ((mTempSectionViews.size() > 0) && (mParent != null) && (!mRootView.getDocumentView().isInterruped())) {
            if (isReformat) {
                // Reformatting drops the existing children before the temp views are added.
                mN = 0;
                mChildren = new AbstractView[1]; // create initial array
            }
            
            for (PageSectionView pageSectionView : mTempSectionViews) {
                add(pageSectionView);
            }
            
            clearAllTempSectionView();
        }
    }
    
    /**
     * Add the page section view to the list holding all page section view.
     * @param pageSectionView
     */
    private void addTempSectionView(PageSectionView pageSectionView) {
        // Empty section views are never kept.
        if (pageSectionView.getViewCount() > 0) {
            mTempSectionViews.add(pageSectionView);
        }
    }
    
    /**
     * Clear all loaded page section view.
     */
    private void clearAllTempSectionView() {
        if (mTempSectionViews.size() > 0) {
            mTempSectionViews.clear();
        }
    }
    
    /**
     * @param sect the section element for the new PageSectionView.
     * @return new <code>PageSectionView</code> instance
     */
    private PageSectionView createSectionView(Story.Element sect) {
        return new PageSectionView(this, sect);
    }
    
    private float getAvailableWidth(float availableWidth, boolean isPrintMode) {

        float pageViewAvailableWidth = availableWidth;
        if (!isPrintMode) {
            pageViewAvailableWidth = mPageWidth - (mLeftMargin + mRightMargin);
        }
        return pageViewAvailableWidth;
    }
    
    /**
     * @return the height of the footer area, mFooterView's Y + height of the hdrFtrStoryView.
     */
    private float getFooterAreaHeight() {
        
        float footerAreaHeight = mBottomMargin;

        if (mFooterView != null) {

            footerAreaHeight = Math.max(mFooterView.getHeight() + mFooterView.mMargin, mBottomMargin);
        }
        
        return footerAreaHeight;
    }
    
    /**
     * get section y positon. consider header height.
     * 
     * @param y parameter Y value
     * @return if y parameter is 0 then return section y positon. otherwise return y parameter.
     */
    private float getSectionViewY(float y) {
        float sectionY = mTopMargin;
        sectionY = mHeaderView != null ? Math.max(mHeaderView.mMargin
        + mHeaderView.getHeight(), sectionY) : sectionY;
        // for body text
        sectionY = (y == 0) ? sectionY : y;

        return sectionY;
    }
    
    /**
     * Load child page section views to hold properties, etc. for the given model
     * position.
     * @param newOffset the model position to start from
     * @param availableWidth the available width
     * @param availableHeight the available height
     * @param startY the y position, 0 to place it below the header
     * @param isPrintMode a flag for layout
     * @return the result code of the section view
     */
    private int loadSectionView(int newOffset, float availableWidth, float availableHeight, float startY, boolean isPrintMode) {
        PageSectionView sectionView = createSectionView(getElement().getStory().getSectionElement(newOffset));
        
        sectionView.setX(mLeftMargin);
        sectionView.setY(getSectionViewY(startY));
        
        int result = sectionView.loadChildren(newOffset, availableWidth, availableHeight, isPrintMode);
        addTempSectionView(sectionView);

        return result;
    }
    
    private void paintFloatingObjectView(CanvasContext ctx, Rectangle clipRect, ArrayList<FloatingObjectView> floatingObjectViews, float parentX, float parentY) {
        float foParentX = parentX + getX();
        float foParentY = parentY + getY();

        int size = floatingObjectViews.size();
        for (int idx = 0; idx < size; idx++) {
            AbstractView child = floatingObjectViews.get(idx);

            if (child != null) {
                float x = foParentX + child.getX();
                float y = foParentY + child.getY();
                float w = Math.max(1, child.getWidth());
                float h = Math.max(1, child.getHeight());

                if (clipRect.intersects(x, y, w, h)) {
                    child.paint(ctx, clipRect, foParentX, foParentY);
                }
            }
        }
    }
    
    /**
     * Process complex formatting. Must be called from the last column to the
     * first column. It considers the last index in the list of TempSectionView.
     * @param newModelPos
     *            If the section need to be considered, it will become the first
     *            offset of the section.
     * @param pageSecIdx
     *            the last index of the page section view.
     * @param availableWidth the available width
     * @param keepLooking <code>true</code> when reformatting an already loaded page.
     * @param sect the section element to be considered.
     */
    private int processComplexFormatting(int newModelPos, int pageSecIdx,
            float availableWidth, float availableHeight, float startY,
            int result, Story.Element sect,
            boolean isPrintMode, boolean keepLooking) {

        if (result == 6) {
            int pageViewProCode = result;

            int sectAttributes = sect.getStory().getSectionElement(newModelPos).getAttributes();

            PropertiesPool propPool = getDocument().getPropertiesPool();
            SectionProperties sectProperties = propPool.getSectionProperties(sectAttributes);

            PageSectionView secView = mTempSectionViews.get(pageSecIdx);

            /*
             * 1. The multi columned layout must be only one page. If there
             * is footnote or endnote in this section, layout it step by
             * step to allocate the footnote or endnote.
             */
            boolean containFootnoteOrEndnotes = false;
            // Sets the flag from each column in turn and stops at the first with footnote height,
            // so any such column skips balancing.
            for (int index = 0; index < secView.getViewCount(); index++) {
                ColumnView colView = (ColumnView) secView.getView(index);
                containFootnoteOrEndnotes = colView.mFootnotesHeight > 0;
                if (containFootnoteOrEndnotes)
                    break;
            }

            // only section break type 2 is balanced over the columns
            if ((sectProperties == null) || (sectProperties.getBreakType() != 2) || containFootnoteOrEndnotes) {
                return pageViewProCode;
            }

            int colCount = secView.mColCount;

            float newColumnWidth = 0;

            // Sum of the column heights.
            float columnHeight = 0;

            // Number of lines in all columns, limited to the column count
            int lineCount = 0;

            for (int index = 0; index < secView.getViewCount(); index++) {
                AbstractView colView = secView.getView(index);
                AbstractView lastLineView = colView.getView(colView.getViewCount() - 1);

                float colViewHeight = colView.getHeight();

                // A column ending in a line with break type 6 counts as the full section height,
                // as that column is treated as filled.
                columnHeight += lastLineView instanceof LineView
                        && ((LineView) lastLineView).getLineBreakType() == 6 ? secView.getHeight()
                        : colViewHeight;

                lineCount += colView.getViewCount();
            }

            // lineCount is capped at the column count so the division below spreads the height
            // over at most that many columns; with a single line or column no balancing is done.
            if (lineCount >= colCount) {
                lineCount = colCount;
            }

            if (lineCount > 1) {
                float maxHeight = columnHeight;
                int firstLineOffset = secView.getStartOffset();

                float firstLineHeight = secView.getView(0).getView(0).getHeight();

                // Balanced column height is the total content height shared by the columns, but
                // never below the first line's height. Example: 9000 twips over 3 columns gives
                // 3000 unless the first line is taller.
                maxHeight = Math.max(maxHeight / lineCount, firstLineHeight);

                // Special case: if each column has different width,
                // maxHeight needs to be computed again.
                boolean isColWidthEquivalent = true;
                {
                 
                    /*
                     * Check the column equality.
                     */
                    SectionProperties secProp = getDocument().getPropertiesPool().getSectionProperties(
                            secView.getElement().getAttributes());
                    float lastColWidth = 0;
                    for (int index = 0; index < lineCount; index++) {
                        newColumnWidth = PageSectionView.getColumnWidth(secProp, index);
                        if ((index > 0) && (lastColWidth != newColumnWidth)) {
                            isColWidthEquivalent = false;
                            break;
                        }
                        lastColWidth = newColumnWidth;
                    }
                }

                if (!isColWidthEquivalent) {
                    // For unequal column widths, the total height is divided by the section width
                    // over the first column width. Example: total 9000, section 6000 wide, first
                    // column 2000 wide gives 9000 / 3 = 3000.
                    maxHeight = Math.max(maxHeight, columnHeight / (secView.getWrappingWidth() / secView.getView(0).getWidth()));
                }

                // find the bottom of the last line that starts above maxHeight
                boolean breakLoop = false;
                int yAlloc = 0;
                float remainingHeight = maxHeight;
                for (int index = 0; index < secView.getViewCount(); index++) {
                    AbstractView colView = secView.getView(index);

                    float colViewHeight = colView.getHeight();

                    if (remainingHeight < colViewHeight) {
                        // Walks the lines of the overflowing column from the bottom up, stopping
                        // at the first line that starts above the remaining height; maxHeight
                        // becomes that line's bottom plus the heights of the earlier columns.
                        for (int i = colView.getViewCount() - 1;
                            i >= 0;
                            i--) {
                            AbstractView lineView = colView.getView(i);
                            if (lineView.getY() < remainingHeight) {
                                // Example: with earlier columns totalling 3000 twips and a line at
                                // y 400 with height 240, maxHeight becomes 3000 + 400 + 240 =
                                // 3640.
                                maxHeight = yAlloc + lineView.getY()
                                        + lineView.getHeight();
                                breakLoop = true;
                                break;
                            }
                        }
                    }

                    if (breakLoop) {
                        break;
                    }

                    remainingHeight -= colViewHeight;
                    yAlloc = (int) (yAlloc + colViewHeight);
                }

                // If there are more than one column, the last
                // empty column may end this page.
                boolean imposeLineExLeading = secView
                        .getViewCount() > 1;

                if (imposeLineExLeading && keepLooking) {

                    if (secView.getHeight() == maxHeight) {
                        
                        /*
                         * the last column appears empty. Add the rest of page section views.
                         */
                        boolean empty = true;
                        int numColumn = secView.getViewCount() - 1;
                        for (int index = 0; index < numColumn; index++) {
                            AbstractView colView = secView.getView(index);
                            if (colView.getHeight() < maxHeight) {
                                empty = false;
                            }
                        }

                        // Ends paging of this page when every column but the last is full and
                        // there are no floating objects; the page's remaining section views after
                        // pageSecIdx are kept as they are.
                        if (empty && ((mFloatingObjectViewList == null) || (mFloatingObjectViewList.size() == 0))) {
                            for (int index = pageSecIdx + 1, count = getViewCount(); index < count; index++) {
                                addTempSectionView((PageSectionView) getView(index));
                            }

                            // Terminate paging this page.
                            return 7;
                        }
                    }
                }

                if (0 <= maxHeight) {
                    startY = pageSecIdx > 0 ? secView.getY() : 0;

                    // Drops this section view and any after it so the section can be laid out
                    // again with the balanced height, starting at the same Y.
                    for (int index = mTempSectionViews.size() - 1;
                        	index >= pageSecIdx;
                        	index--) {
                        mTempSectionViews.remove(index);
                    }

                    float pageSectionViewAvailableHeight = mPageHeight - getFooterAreaHeight() - secView.getY();

                    // The balanced height may not go past the footer area of the page.
                    if (pageSectionViewAvailableHeight <= maxHeight) {
                        maxHeight = pageSectionViewAvailableHeight;
                    }

                    pageViewProCode = loadSectionView(firstLineOffset, availableWidth, maxHeight, startY, isPrintMode);
                    // Status 1 or 3 from the balanced reload ends processing; other codes go on to
                    // load the content after this section.
                    switch (pageViewProCode) {
                        case 1:
                        case 3:
                            return pageViewProCode;

                        default:
                            break;
                    }

                }

            }

            int idx = mTempSectionViews.size() - 1;
            secView = mTempSectionViews.get(idx);

            // The content height of this page including section or column.
            startY = secView.getY() + secView.getHeight();

            float pageSectionViewH3 = mPageHeight - getFooterAreaHeight() - startY;

            // No room is left above the footer area, so status 0 is returned without loading
            // another section.
            if (pageSectionViewH3 <= 0) {

                // Page seems full. we don't have any height for section
                // view.
                return 0;
            }

            // Load next Section with given available width and height.
            pageViewProCode = loadSectionView(secView.getEndOffset(), availableWidth, pageSectionViewH3, startY, isPrintMode);
            if ((pageViewProCode == 1) ||
                    (pageViewProCode == 2)) {
                return pageViewProCode;
            }

            // Status 4 means floating objects need the section laid out again: the last section
            // view is dropped and reloaded below the previous section after the wrapping area is
            // rebuilt.
            if (pageViewProCode == 4) {
                int sectionViewIdx = mTempSectionViews.size() - 1;
                PageSectionView sectImposed = mTempSectionViews.get(sectionViewIdx);
                mTempSectionViews.remove(sectionViewIdx);
                int layoutOffset = sectImposed.getStartOffset();

                // Real available height for floating objects.
                float availableHeightFor = pageSectionViewH3;

                // Adjust Y considering previous section view.
                PageSectionView secFirstColView = mTempSectionViews.get(sectionViewIdx - 1);
                startY = secFirstColView.getY() + secFirstColView.getHeight();

                updateFloatingObjectWrappingArea();
                pageViewProCode = processFloatingObject(layoutOffset, availableWidth, availableHeightFor, startY, isPrintMode);
            }

            if (pageViewProCode == 6) {
                int sectionViewIdx = mTempSectionViews.size() - 1;
                PageSectionView secFirstColView = mTempSectionViews
                        .get(sectionViewIdx);

                startY = secFirstColView.getY();

                float availableHeightFor = mPageHeight
                        - getFooterAreaHeight() - startY;

                if (availableHeightFor <= 0) {

                    // Page seems full. we don't have any height for
                    // section view.
                    return 0;
                }

                // The section end offset to be processed.
                int sectEndOffset = secFirstColView.getEndOffset();

                // The section element
                sect = sect.getStory().getSectionElement(sectEndOffset);

                // Call this method Recursively !
                return processComplexFormatting(sectEndOffset,
                        sectionViewIdx, availableWidth, availableHeightFor,
                        startY, pageViewProCode, sect, isPrintMode,
                        keepLooking);

            }

            return pageViewProCode;
        }
        else if (result == 4) {
            // Status 4 path: removes every temp section view from the last section's start onward,
            // rebuilds the wrapping area, then lays the section out again around the floating
            // objects.
            int layoutStartOffset = mTempSectionViews.get(mTempSectionViews.size() - 1).getStartOffset();
            /*
             * Remove the section views from this offset before
             * updating the wrapping area.
             */
            removeTempViewAfterOffset(layoutStartOffset);

            // updating the wrapping area
            updateFloatingObjectWrappingArea();

            /* Layouts this section again. */
            result = processFloatingObject(layoutStartOffset, availableWidth, availableHeight, 0, isPrintMode);
            if (result == 6) {
                int sectionViewIdx = mTempSectionViews.size() - 1;
                PageSectionView sectView = mTempSectionViews.get(sectionViewIdx);
                layoutStartOffset = sectView.getEndOffset();

                result = processComplexFormatting(layoutStartOffset, sectionViewIdx, availableWidth, availableHeight, startY, result, sect, isPrintMode, keepLooking);
            }
        }

        return result;
    }

    private int processFloatingObject(int start, float availableWidth, float availableHeight, float startY, boolean isPrintMode) {

        int status = loadSectionView(start, availableWidth, availableHeight,
                startY, isPrintMode);

        DocumentView documentView = mRootView.getDocumentView();

        int numTry = 0;

        // Each try rebuilds the wrapping area from the floating objects found so far and reloads
        // from start; interruption gives status 3.
        while (status == 4) {

            if (documentView.isInterruped()) {

                status = 3;
                break;
            }
            /* Retry a few times while the floating objects cannot be allocated. */
            if (numTry > 2) {

                int idx = mTempSectionViews.size() - 1;
                PageSectionView sectionView = mTempSectionViews.get(idx);
                int curSectionViewLast = sectionView.getEndOffset();
                if (curSectionViewLast == getElement().getEndOffset()) {

                    status = 2;
                    break;
                }
                status = 1;
                break;
            }

            numTry++;

            removeTempViewAfterOffset(start);

            updateFloatingObjectWrappingArea();

            status = loadSectionView(start, availableWidth, availableHeight, startY,
                    isPrintMode);
        }

        return status;
    }
    
    private void processHdrFtrView(final Story.Element sect, final SectionProperties sectionProperties, float availableWidth, boolean isPrintMode) {
        // Load only when this page has no header or footer yet.
        if ((!isPrintMode) && (mHeaderView == null) && (mFooterView == null)) {
            int pageIndex = mParent.getViewCount();
            boolean isFirstPage = pageIndex == 0;

            // for conti-sect break type
            if ((sect.getStartOffset() > 0) && (pageIndex > 0)) {
                // A section that continues on this page from the previous one is not a new first
                // page; the previous page's last offset minus one finds its owning wx:sect element
                // to compare with.
                isFirstPage = sect != mElement.getChildElementByTag(mParent.getView(pageIndex - 1).getEndOffset() - 1, XML.Tag.wx_sect);
            }

            DocumentView dv = mRootView.getDocumentView();
            // The default header and footer story ids are set up from the first section seen, when
            // slot 0 is still -1.
            if (dv.getDefaltHdrFtrStoryViewID(0) == -1) {
                dv.initDefaultHdrFtrStoryID(sect);
            }
            AndroidDocument doc = getDocument();
            int storyID;
            int footerStoryID;
            
            Boolean settingFlag = doc.getPropertiesPool().docPr.getEvenAndOddHeaders();
            boolean isHdrFtrDiff = settingFlag != null ? settingFlag.booleanValue() : false;
            
            Boolean titlePage = sectionProperties.isTitlePg();

            if (isFirstPage && (titlePage != null) && titlePage.booleanValue()) {
                // For first page.
                storyID = sectionProperties.getHeaderFirstStoryID();
                if (storyID == -1) {
                    storyID = dv.getDefaltHdrFtrStoryViewID(0);
                }

                // For first page.
                footerStoryID = sectionProperties.getFooterFirstStoryID();
                if (footerStoryID == -1) {
                    footerStoryID = dv.getDefaltHdrFtrStoryViewID(3);
                }
            } 
            else if (isHdrFtrDiff && (pageIndex % 2 != 0)) {
                // For even page.
                storyID = sectionProperties.getHeaderEvenStoryID();
                if (storyID == -1) {
                    storyID = dv.getDefaltHdrFtrStoryViewID(1);
                }
                // For even page.
                footerStoryID = sectionProperties.getFooterEvenStoryID();
                if (footerStoryID == -1) {
                    footerStoryID = dv.getDefaltHdrFtrStoryViewID(4);
                }
            } 
            else {
                // For odd page.
                storyID = sectionProperties.getHeaderOddStoryID();
                if (storyID == -1) {
                    storyID = dv.getDefaltHdrFtrStoryViewID(2);
                }
                // For odd page.
                footerStoryID = sectionProperties.getFooterOddStoryID();
                if (footerStoryID == -1) {
                    footerStoryID = dv.getDefaltHdrFtrStoryViewID(5);
                }
            }

            // Header and footer story views are shared through the document view by story id, so
            // each story is loaded only once.
            if (dv.getStoryView(storyID) == null) {
                HdrFtrStory hdrftrStory = (HdrFtrStory) doc.getStory(storyID);
                HdrFtrStoryView hdrftrStoryView = new HdrFtrStoryView(this, hdrftrStory, sect);

                hdrftrStoryView.mMargin = sectionProperties.getPgMarginHeader();

                int fMargin = sectionProperties.getPgMarginFooter();
                int hMargin = sectionProperties.getPgMarginHeader();
                // Header and footer heights are capped at half of the page height left after the
                // header and footer margins. Example: 15840 - 720 - 720 gives 7200 twips.
                int maxHeight = (sectionProperties.getHeight() - fMargin - hMargin) / 2;

                // Set hdr/ftr's maximum limit height
                hdrftrStoryView.mMaxHeight = maxHeight;
                hdrftrStoryView.loadChildren(0, availableWidth, maxHeight, isPrintMode);

                dv.setStoryView(storyID, hdrftrStoryView);

                mHeaderView = hdrftrStoryView;
            }
            else {
                mHeaderView = (HdrFtrStoryView) dv.getStoryView(storyID);
            }

            if (dv.getStoryView(footerStoryID) == null) {
                HdrFtrStory hdrftrStory = (HdrFtrStory)doc.getStory(footerStoryID);
                HdrFtrStoryView hdrftrStoryView = new HdrFtrStoryView(this, hdrftrStory, sect);

                hdrftrStoryView.mMargin = sectionProperties.getPgMarginFooter();

                int fMargin = sectionProperties.getPgMarginFooter();
                int hMargin = sectionProperties.getPgMarginHeader();
                int maxHeight = (sectionProperties.getHeight() - fMargin - hMargin) / 2;
                // Set hdr/ftr's maximum limit height
                hdrftrStoryView.mMaxHeight = maxHeight;
                hdrftrStoryView.loadChildren(0, availableWidth, maxHeight, isPrintMode);

                dv.setStoryView(footerStoryID, hdrftrStoryView);

                mFooterView = hdrftrStoryView;
            }
            else {
                mFooterView = (HdrFtrStoryView) dv.getStoryView(footerStoryID);
            }
        }
    }
    
    private void rearrangeFloatingObjectViews() {
        if (mFloatingObjectViewList != null) {
            FormattingUtils.rearrangeFloatingObjectViews(mFloatingObjectViewList, getDocument());
        }
        
        if (mFloatingObjectBehindViewList != null) {
            FormattingUtils.rearrangeFloatingObjectViews(mFloatingObjectBehindViewList, getDocument());
        }
    }

    /**
     * Reload TempSectionView
     * 
     * @param newModelPos the position layouting must start
     * @param availableWidth the available width
     * @param availableHeight the available height
     * @param startY not used
     * @param isPrintMode a flag for layout
     * @param reformatRange The ReformatRange with the start offset of
     *            formatting area.
     * @return the result
     */
    private int reloadSectionView(int newModelPos, float availableWidth,
            float availableHeight, float startY, boolean isPrintMode,
            ReformatRange reformatRange) {
        int pageViewProCode = 0;

        DocumentView documentView = mRootView.getDocumentView();
        clearAllTempSectionView();

        int childCount = getViewCount(); // The parent view

        if (childCount == 0) {
            pageViewProCode = loadSectionView(newModelPos, availableWidth,
                    availableHeight, 0, isPrintMode);
        } 
        else {

            float childX = mLeftMargin;
            float childY = getSectionViewY(0);

            int newStartOffset = newModelPos;

            PageSectionView oldSecView;
            for (int idx = 0; idx < childCount; idx++) {

                if (documentView.isInterruped()) {
                    pageViewProCode = 3;
                    return pageViewProCode;
                }

                oldSecView = (PageSectionView) getView(idx);

                ReformatRange newReformatRange = reformatRange;
                if (reformatRange != null) {

                    /*
                     * If the section offset is out of reformatting range,
                     * the section is reloaded without a range.
                     */
                    if (newStartOffset > reformatRange.mEndOffset) {
                        /* reloads the section all again. */
                        newReformatRange = null;
                    } 
                    else {
                        if (reformatRange.mStartOffset > oldSecView.getEndOffset()) {
                            // Sections that end before the reformat range are kept as they are;
                            // the running Y and remaining height move past them.
                            newStartOffset = oldSecView.getEndOffset();
                            addTempSectionView(oldSecView); // collect all valid
                                                            // section view.

                            float childHeight = oldSecView.getHeight();
                            availableHeight -= childHeight;
                            childY += childHeight;
                            continue;
                        }
                    }
                }

                PageSectionView sectionView = createSectionView(getElement().getStory().getSectionElement(newStartOffset));
                sectionView.setX(childX);
                sectionView.setY(childY);

                int status = sectionView.reloadChildren(newStartOffset, availableWidth, availableHeight, isPrintMode, newReformatRange, oldSecView);

                if (!documentView.isInterruped()) {
                    addTempSectionView(sectionView);
                }

                pageViewProCode = status;

                float pageViewSectionHeight = sectionView.getHeight();
                
                // availableHeight is NaN in print mode, and NaN != NaN is always true, so this
                // block runs in every mode and the per-status early returns are never skipped.
                if (availableHeight != Float.NaN) {

                    // check if this is last loaded section view
                    boolean isLastSectionView = ((idx == (mN - 1)) || (pageViewSectionHeight == availableHeight));

                    switch (status) {
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            return status;

                        case 3:
                            if (isLastSectionView) {
                                return status;
                            }
                            break;

                        default:
                            break;
                    }

                    if (isLastSectionView && status == 1) {
                        return 1;
                    }
                }

                newStartOffset = sectionView.getEndOffset();
                availableHeight -= pageViewSectionHeight;
                childY += pageViewSectionHeight;
            }
        }

        return pageViewProCode;
    }

    private void removeTempViewAfterOffset(int newModelPos) {
        for (int idx = 0; idx < mTempSectionViews.size(); idx++) {
            PageSectionView sectionView = mTempSectionViews.get(idx);
            int startOffset = sectionView.getStartOffset();

            // Steps the index back after removal so every view starting at or after the offset is
            // removed.
            if (newModelPos <= startOffset) {
                mTempSectionViews.remove(idx);
                idx--;
            }
        }
    }
    
    /**
     * Margins and size are taken from the section properties; every later layout step depends on
     * this running first.
     */
    private void setPageInfo(SectionProperties sectionProperties) {
        // store some sectionProperties of this page
        mLeftMargin = sectionProperties.getPgMarginLeft();
        mRightMargin = sectionProperties.getPgMarginRight();
        mTopMargin = sectionProperties.getPgMarginTop();
        mBottomMargin = sectionProperties.getPgMarginBottom();
        
        mPageWidth = sectionProperties.getWidth();
        mPageHeight = sectionProperties.getHeight();
        mPageNumType = sectionProperties.getPageNumTypeFormat();
        
        mSectionProperties = sectionProperties;
    }
}
