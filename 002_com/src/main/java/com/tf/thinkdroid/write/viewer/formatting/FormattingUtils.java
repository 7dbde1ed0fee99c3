/*
 * Static helpers that the view formatting code uses for layout arithmetic. They compute the
 * spacing between consecutive paragraphs, split an Area into one bounding box per closed subpath,
 * and find the vertical offset of a header or footer by walking up the view tree and adding up the
 * heights of earlier pages. They also derive line height from font metrics and an optional grid,
 * sort floating object views into shape-list order, and classify shapes by wrap type before
 * placing them on the page from their position format. The class holds no state.
 * getShapeViewPosition, isInlineShape and needReformattingLayout all depend on the classification
 * made by getShapeType.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.base.TFLog;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.PositionFormat;
import com.tf.thinkdroid.write.viewer.AbstractView;
import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.thinkdroid.write.viewer.FloatingObjectView;
import com.tf.thinkdroid.write.viewer.HdrFtrStoryView;
import com.tf.thinkdroid.write.viewer.PageView;
import com.tf.thinkdroid.write.viewer.StoryView;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Document;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.SectionProperties;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * This class contains utility methods for formatting.
 */
public final class FormattingUtils {
    /**
     * Calculate the line spacing before for the paragraph
     */
    public static int calculateLineSpacingBefore(Story.Element paraElement) {
        // The paragraph's attributes index into the document's properties pool; an index of -1
        // means the paragraph has no stored properties, so pProp stays null and the resolver
        // supplies the value.
        PropertiesPool pp = paraElement.getDocument().getPropertiesPool();
        ParagraphProperties pProp = null;
        if(paraElement.getAttributes() != -1) {
            pProp = pp.getParagraphProperties(paraElement.getAttributes());
        }

        // The paragraph's own spacing value is used only when its properties mark it as defined;
        // otherwise the resolved (inherited) spacing is used.
        int spacingBeforeLines = (pProp != null && pProp.isDefined(16))?
                pProp.getSpacingBeforeLines() : ParagraphPropertiesResolver.getSpacingBefore(paraElement);

        Story.Element parentElement = paraElement.getParentElement();
        // Stays 0 unless the previous sibling is a paragraph. The result is before minus previous
        // after, floored at 0: before 240 and after 100 give 140, while before 100 and after 240
        // give 0.
        int spacingAfterLines = 0;
        try{
            // The paragraph's position among its parent's children is found from its start offset;
            // index 0 means there is no previous sibling to subtract.
            int paraElementIndex = parentElement.getElementIndex(paraElement.getStartOffset());
            if(paraElementIndex > 0){
                Story.Element prevParaElement = parentElement.getElement(--paraElementIndex);
                // Only a preceding w_p element counts, so any other kind of sibling leaves
                // spacingAfterLines at 0.
                if(prevParaElement != null && prevParaElement.getTag() == XML.Tag.w_p){
                    ParagraphProperties prevParaProp = null;
                    if(prevParaElement.getAttributes() != -1) {
                        prevParaProp = pp.getParagraphProperties(prevParaElement.getAttributes());
                    }
                    spacingAfterLines = (prevParaProp != null && prevParaProp.isDefined(17))?
                            prevParaProp.getSpacingAfterLines() : ParagraphPropertiesResolver.getSpacingAfter(prevParaElement);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // An out-of-range lookup is printed and swallowed, and spacingAfterLines keeps the
            // value it had (normally 0), so the spacing before is returned unreduced.
            e.printStackTrace();
        }
        // A negative difference results in a spacing of 0
        return Math.max(0, spacingBeforeLines - spacingAfterLines);
    }

    /**
     * Divide the given area to arrays of Rectangle2D.
     *
     * @param area The area to be separated.
     * @return Rectangles2D of separated sub areas, or null if there are none.
     */
    public static Rectangle2D.Float[] getBounds2DArray(Area area) {
        // Receives one rectangle per closed subpath, in the order the iterator yields them.
        ArrayList<Rectangle2D> rectList = new ArrayList<Rectangle2D>(4);
        // Six floats hold the most points any segment returns, which is the three control and end
        // points of a cubic curve.
        float[] coords = new float[6];
        GeneralPath path = null;
        // A null transform makes the iterator return the area's coordinates unchanged.
        for (PathIterator i = area.getPathIterator(null); !i.isDone();) {
            switch (i.currentSegment(coords)) {
            // MOVETO, starts a new subpath
            case PathIterator.SEG_MOVETO:
                // A fresh path for each MOVETO keeps each subpath's bounds separate from the
                // others.
                path = new GeneralPath();
                path.moveTo(coords[0], coords[1]);
                break;
            // LINETO, adds a line to (x, y)
            case PathIterator.SEG_LINETO:
                path.lineTo(coords[0], coords[1]);
                break;
            // QUADTO, adds a quadratic Bézier curve to (x2, y2) using
            // (x1, y1) as the control point
            case PathIterator.SEG_QUADTO:
                path.quadTo(coords[0], coords[1], coords[2], coords[3]);
                break;
            // CUBICTO, adds a cubic Bézier curve to (x3, y3)
            case PathIterator.SEG_CUBICTO:
                path.curveTo(coords[0], coords[1], coords[2], coords[3],
                        coords[4], coords[5]);
                break;
            case PathIterator.SEG_CLOSE:
                path.closePath();
                // A subpath adds a rectangle only when it reaches SEG_CLOSE, so any subpath that
                // is never closed adds nothing.
                rectList.add(path.getBounds2D());
                break;
            }
            i.next();
        }
        // An empty area gives null rather than an empty array, so callers must check for null.
        if (rectList.size() == 0)
            return null;
        return rectList.toArray(new Rectangle2D.Float[0]);
    }

    /**
     * Get y position for header/footer.
     */
    public static float getHdrFtrY(AbstractView view, XML ftrHdrTag) {
        // Any tag other than a header or footer gives 0.
        if (ftrHdrTag == XML.Tag.w_hdr || ftrHdrTag == XML.Tag.w_ftr) {
            boolean isHeader = (ftrHdrTag == XML.Tag.w_hdr) ? true : false;
            float headerY = 0.0f;

            float sy = 0;
            PageView pageView = null;
            StoryView firstHeader = null;

            // Ancestors are walked until the first PageView. firstHeader is overwritten at each
            // HdrFtrStoryView on the way, so it ends as the one nearest the page.
            AbstractView tmpView = view.getParent();
            float zoomFactor = view.mRootView.getZoomFactor();
            while (tmpView != null) {
                if(tmpView instanceof HdrFtrStoryView){
                    firstHeader = (HdrFtrStoryView)tmpView;
                }
                if (tmpView instanceof PageView) {
                    pageView = (PageView)tmpView;
                    // The page's header or footer Y, scaled by the zoom factor, is the base offset
                    // that the page heights below are added to.
                    headerY = isHeader? pageView.getHeaderY() * zoomFactor : pageView.getFooterY() * zoomFactor;
                    sy += headerY;
                    break;
                }
                tmpView = tmpView.getParent();
            }

            // With no enclosing header/footer story view, only the scaled header or footer Y of
            // the page is returned.
            if(firstHeader != null){
                // The story's type chooses which section story id is looked up; only types 1, 2
                // and 4 are handled, and other types leave hdrFtrId at -1.
                int hdrFtrType = ((HdrFtrStory)firstHeader.mStory).type;
                DocumentView documentView = view.mRootView.getDocumentView();

                // First Hdr/Ftr varies according to even page or odd page
                int currentPageIndex = documentView.getCurPageIndex();
                // The index is zero-based, so an odd index is an even page number: index 1 is page
                // 2.
                boolean isEventPage = (currentPageIndex % 2 ==1)? true:false;
                AbstractView currntPage = documentView.getView(currentPageIndex);

                PropertiesPool pp = documentView.getDocument().getPropertiesPool();
                Story.Element rootElem = documentView.getElement();
                // The root child that holds the current page's start offset is the first candidate
                // for the section walk below.
                int prevPageIndex = rootElem.getElementIndex(currntPage.getStartOffset());
                SectionProperties sectionProperties = null;
                int hdrFtrId = -1;
                int sectionAttr = -1;
                // Earlier root elements are walked back until one gives a story id. sectionAttr
                // and sectionProperties keep the values of the last element examined, and later
                // steps use them.
                while(prevPageIndex >= 0 && hdrFtrId == -1){
                    Story.Element  sectionElement = rootElem.getElement(prevPageIndex);
                    sectionAttr = sectionElement.getAttributes();
                    sectionProperties = pp.getSectionProperties(sectionAttr);

                    switch (hdrFtrType) {
                    case 1:
                        hdrFtrId = isEventPage?(isHeader?sectionProperties.getHeaderEvenStoryID() : sectionProperties.getFooterEvenStoryID()):
                            (isHeader?sectionProperties.getHeaderOddStoryID() : sectionProperties.getFooterOddStoryID());
                        break;
                    case 2:
                        hdrFtrId = isHeader?sectionProperties.getHeaderEvenStoryID() : sectionProperties.getFooterEvenStoryID();
                        break;
                    case 4:
                        hdrFtrId = isHeader?sectionProperties.getHeaderFirstStoryID() : sectionProperties.getFooterFirstStoryID();
                        break;
                    }
                    prevPageIndex--;
                }

                int firstPageIndex = -1;
                // find the first page of the section
                for(int i=0; i< documentView.getViewCount() && firstPageIndex == -1;i++){
                    AbstractView tempPageView = documentView.getView(i);
                    if(tempPageView != null){
                        Story.Element firstParaElement = null;
                        // The inner break leaves only this loop; the outer loop then ends because
                        // firstPageIndex is no longer -1.
                        for(int k =0; k < tempPageView.getViewCount(); k++){
                            AbstractView tempPageLineView = tempPageView.getView(k);
                            if(tempPageLineView != null){
                                firstParaElement = tempPageLineView.getElement();
                            }
                            if(firstParaElement != null && sectionAttr == firstParaElement.getAttributes()){
                                firstPageIndex = i;
                                break;
                            }
                        }
                    }
                }

                // A null Boolean counts as false, so there is no title page and titleHdrFtrId is
                // -1.
                final Boolean titelPageBoolean = sectionProperties.isTitlePg();
                boolean isTitlePage = (titelPageBoolean != null && titelPageBoolean.booleanValue());
                int titleHdrFtrId = isTitlePage ? (isHeader?sectionProperties.getHeaderFirstStoryID() : sectionProperties.getFooterFirstStoryID()) : -1;

                // True only when the document view has a story view for the title-page story id.
                boolean isCurrPageOddAndTitleExists = (documentView.getStoryView(titleHdrFtrId) != null)? true : false;
                // Is 1 when the section's first page has an odd 1-based number, that is, when
                // firstPageIndex is even: index 0 is page 1, so oddOffset is 1.
                int oddOffset = ((firstPageIndex+1) % 2 != 0) ? 1 : 0;
                int simpleOffset = 0;

                // Each type moves the start page (firstPageIndex plus simpleOffset) and the end
                // page (currentPageIndex) of the summing loop below.
                switch (hdrFtrType) {
                case 1:
                    if (!isEventPage) {
                        // On an odd page, the start moves one page when the section begins on an
                        // even page number, or two pages when a title story view exists.
                        simpleOffset = oddOffset == 0 ? 1 : (isCurrPageOddAndTitleExists ? 2 : 0);
                        currentPageIndex = currentPageIndex - (currentPageIndex % 2);
                    }
                    break;
                case 2:
                    simpleOffset = oddOffset == 1 ? 1 : (isCurrPageOddAndTitleExists ? 2 : 0);
                    // This rounds down to an odd index: index 4 becomes 3, and index 3 stays 3.
                    currentPageIndex = currentPageIndex - (currentPageIndex+1) % 2;
                    break;
                case 4:
                    simpleOffset =  0;
                    // The end equals the start and the offset is 0, so the loop adds nothing and
                    // only the page's header or footer Y remains.
                    currentPageIndex = firstPageIndex;
                    break;
                default:
                    break;
                }

                // Adds each page's height plus PAGE_PADDING, scaled by zoom, from the start page
                // up to but not including currentPageIndex. At zoom 1, two pages of height H add 2
                // × (H + PAGE_PADDING).
                for(int i= firstPageIndex+simpleOffset; i <currentPageIndex; i++){
                    tmpView = documentView.getView(i);
                    sy += (((PageView)tmpView).getHeight() + IFormattingConstants.PAGE_PADDING) * zoomFactor ;
                }
            }
            return sy;
        }
        return 0.0f;
    }

    /**
     * Utility method to get LeafElement object from Range object.
     *
     * @param document Document
     * @param range Range
     */
    public static Story.LeafElement getLeafElement(AndroidDocument document, Range range) {
        // A null range gives null; otherwise the leaf is found at the range's start offset in the
        // story the range names.
        Story.LeafElement leafElement = null;
        if (range != null) {
            leafElement = document.getStory(range.getStory()).getLeafElement(range.getStartOffset());
        }
        return leafElement;
    }

    /**
     * Returns LineHeight. <br>
     * TextLine should be positioned by
     * using maximum of FontHeight, grid vertical interval.
     *
     * @param grid
     *            grid size
     * @param fontHeightFlag
     *            font height flag, e.g. using exact font height?
     * @param gridFlag
     *            grid flag, whether line is used for grid size.
     * @param ascentVal
     *            fontAscent
     * @param descentVal
     *            fontDescent
     * @param leadingValue
     *            font leading value
     * @param lineSpacingRatio
     *            ratio
     */
    public static float getLineHeight(int grid, boolean fontHeightFlag, boolean gridFlag, float ascentVal, float descentVal, float leadingValue, float lineSpacingRatio) {
        float lineHeight = 0.0f;
        // The grid formula applies only when both flags are set.
        if (fontHeightFlag && gridFlag) {
            // The larger of ascent and descent, plus leading, is rounded up to whole grid steps
            // but is never less than grid × ratio. Grid 360, ascent 200, descent 60, leading 40
            // and ratio 1.5 give ceil(240/360) × 360 = 360 against 540, so 540.
            lineHeight = Math.max((float) (grid * Math.ceil((double) (Math.max(ascentVal, descentVal) + leadingValue) / grid)), grid * lineSpacingRatio);
        } else {
            // Ascent minus descent, floored at 0, plus descent and leading scaled by the ratio.
            // Ascent 200, descent 60, leading 40 and ratio 1.5 give 140 + 150 = 290.
            lineHeight = Math.max(ascentVal - descentVal, 0) + (descentVal + leadingValue) * lineSpacingRatio;
        }
        return lineHeight;
    }

    /**
     * This method means the wrapping type of shape model.
     *
     * @param tempShape The shape to check.
     * @return The type of the shape.
     */
    public static int getShapeType(IShape tempShape) {
        // Return values are 0 for inline shapes, the wrap types 1, 2, 5 and 6 unchanged, or 3 or 4
        // for every other wrap type of an absolutely positioned shape.
        ExtraFormat extraFormat = tempShape.getExtraFormat();
        if (extraFormat == null) {
            TFLog.debug(TFLog.Category.WRITE,"Shape dont have type.");//FIXME need exception
            // A shape with no extra format is logged and treated as inline.
            return 0;
        }
        // Only absolutely positioned shapes float; all other shapes count as inline (0).
        if (extraFormat.isPositionAbsolute()) {
            switch (extraFormat.getWrapType()) {
            case 1:
            case 2:
            case 5:
            case 6:
                return extraFormat.getWrapType();
            default:
                // 3: behind text, 4: in front of text
                return extraFormat.isBelowText() ? 3 : 4;
            }
        }
        // Inline shape
        return 0;
    }

    /**
     * Get position of shape in page.
     *
     * @param tempShape The shape to get position.
     * @param sy The y-coordinate of the reference.
     * @param contentHeight The height of available area.
     * @param lineLeft The left position of the line, into which the shape is anchored.
     * @param lineWidth The width of the line, into which the shape is anchored.
     * @param pageProps The properties of the page, into which the shape is anchored.
     * @param columnX The x-coordinate of the column relative the page.
     * @return The calculated position of the shape.
     */
    public static Point getShapeViewPosition(IShape tempShape, float sy, float contentHeight, float lineLeft, float lineWidth, SectionProperties pageProps, float columnX) {
        // Both coordinates start at the anchor position
        float x = lineLeft;
        // Both coordinates start at the anchor (lineLeft, sy), and cases that do not assign a
        // coordinate keep the anchor value.
        float y = sy;
        PositionFormat positionFormat = tempShape.getPositionFormat();
        // With no position format, the call is logged and the anchor point is returned with its
        // values truncated to ints.
        if (positionFormat == null) {
            TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
            return new Point((int)x, (int)y);
        }
        // The shape type is used only for the clamping at the end.
        int shapeType = getShapeType(tempShape);
        // horizontal...
        int horizontal = positionFormat.getPostionHorizontal();
        int relativeX = positionFormat.getPositionHorizontalRelative();

        // In the offset cases the bounds' X and Y are added as offsets; the alignment cases use
        // only the width and height.
        Rectangle rect = DrawingUtilities.getBounds(tempShape);
        // For each horizontal mode, relativeX 0 measures from the left page margin, 1 from the
        // page's left edge, 2 from lineLeft, and 3 from lineLeft plus columnX. Any unlisted
        // relativeX is logged and sets x to 0.
        switch (horizontal) {
        default:
            // Relative to origin
            switch (relativeX) {
            case 0:
                x = pageProps.getPgMarginLeft() + (int)rect.getX();
                break;
            case 1:
                x = (int)rect.getX();
                break;
            case 2:
                x += (int)rect.getX();
                break;
            case 3:
                x = (int) (x + columnX + (int)rect.getX());
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                x = 0;
                break;
            }
            break;
        case 1:
            // Left
            switch (relativeX) {
            case 0:
                x = pageProps.getPgMarginLeft();
                break;
            case 1:
                // The shape's right edge sits on the left margin, unless the shape is wider than
                // the margin, in which case x is 0. With a margin of 1440, width 1000 gives 440
                // and width 2000 gives 0.
                if ((int) rect.getWidth() > pageProps.getPgMarginLeft()) {
                    x = 0;
                } else {
                    x = pageProps.getPgMarginLeft() - (int) rect.getWidth();
                }
                break;
            case 2:
                // Left alignment relative to the line keeps x at lineLeft.
                break;
            case 3:
                x = (int) (x + columnX);
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                x = 0;
                break;
            }
            break;

        case 2:
            // Center
            switch (relativeX) {
            case 0:
                // Centers the shape between the margins. Page 12240, margins 1440 each and shape
                // 2000 give 1440 + 4680 - 1000 = 5120.
                x = pageProps.getPgMarginLeft() + (pageProps.getWidth() - pageProps.getPgMarginLeft() - pageProps.getPgMarginRight()) / 2 - (int) rect.getWidth() / 2;
                break;
            case 1:
                x = pageProps.getWidth() / 2 - (int) rect.getWidth() / 2;
                break;
            case 2:
                // Centers the shape within the anchoring line.
                x = (lineWidth / 2 + lineLeft - (int) rect.getWidth() / 2);
                break;
            case 3:
                x = (int) (x + columnX - (int) rect.getWidth() / 2);
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                x = 0;
                break;
            }
            break;

        case 3:
            // Right
            switch (relativeX) {
            case 0:
                // The shape's right edge sits on the right margin.
                x = pageProps.getWidth() - pageProps.getPgMarginRight() - (int) rect.getWidth();
                break;
            case 1:
                // The shape's left edge sits on the right margin, unless the shape is wider than
                // the margin, in which case it is flush with the page's right edge. Page 12240 and
                // margin 1440 give 10800 for width 1000 and 10240 for width 2000.
                if ((int) rect.getWidth() > pageProps.getPgMarginRight()) {
                    x = pageProps.getWidth() - (int) rect.getWidth();
                } else {
                    x = pageProps.getWidth() - pageProps.getPgMarginRight();
                }
                break;
            case 2:
                // The shape's right edge sits at the end of the line.
                x = (lineWidth + lineLeft - (int) rect.getWidth());
                break;
            case 3:
                x = (int) (x + columnX - (int) rect.getWidth());
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                x = 0;
                break;
            }
            break;

        // The inside and outside modes handle only relativeX 0 and 1, and always use the left or
        // right side whatever the page parity.
        case 4:
            // Inside
            switch (relativeX) {
            case 0:
                x = pageProps.getPgMarginLeft();
                break;
            case 1:
                x = 0;
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                x = 0;
                break;
            }
            break;

        case 5:
            // Outside
            switch (relativeX) {
            case 0:
                x = pageProps.getWidth() - pageProps.getPgMarginRight() - (int) rect.getWidth();
                break;
            case 1:
                x = (pageProps.getWidth() - (int) rect.getWidth());
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                x = 0;
                break;
            }
            break;
        }
        // vertical
        int vertical = positionFormat.getPositionVertical();
        int relativeY = positionFormat.getPositionVerticalRelative();
        rect = DrawingUtilities.getBounds(tempShape);
        // For vertical modes, relativeY 0 measures from the top margin, 1 from the page top, 2
        // from contentHeight, and 3 from the anchor sy. Only the offset mode accepts 2; for the
        // aligned modes it is logged and sets y to 0.
        switch (vertical) {
        default:
            // Relative to origin
            switch (relativeY) {
            case 0:
                y = pageProps.getPgMarginTop() + (int)rect.getY();
                break;
            case 1:
                y = (int)rect.getY();
                break;
            case 2:
                y = contentHeight + (int)rect.getY();
                break;
            case 3:
                y += (int)rect.getY();
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                y = 0;
                break;
            }
            break;
        case 1:
            // Top
            switch (relativeY) {
            case 0:
                y = pageProps.getPgMarginTop();
                break;
            case 1:
                y = 0;
                break;
            case 3:
                // Top alignment relative to the anchor keeps y at sy.
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                y = 0;
                break;
            }
            break;

        case 2:
            // Center
            switch (relativeY) {
            case 0:
                // Centers the shape between the top and bottom margins, using the same arithmetic
                // as horizontal centering.
                y = pageProps.getPgMarginTop() + (pageProps.getHeight() - pageProps.getPgMarginTop() - pageProps.getPgMarginBottom()) / 2
                        - (int) rect.getHeight() / 2;
                break;
            case 1:
                y = pageProps.getHeight() / 2 - (int) rect.getHeight() / 2;
                break;
            case 3:
                // Centers the shape on the anchor line by moving it up half its height.
                y -= (int) rect.getHeight() / 2;
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                y = 0;
                break;
            }
            break;

        case 3:
            // Bottom
            switch (relativeY) {
            case 0:
                // The shape's bottom edge sits on the bottom margin.
                y = pageProps.getHeight() - pageProps.getPgMarginBottom() - (int) rect.getHeight();
                break;
            case 1:
                y = pageProps.getHeight() - (int) rect.getHeight();
                break;
            case 3:
                y -= (int) rect.getHeight();
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                y = 0;
                break;
            }
            break;

        case 4:
            // Inside
            switch (relativeY) {
            case 0:
                y = pageProps.getPgMarginTop();
                break;
            case 1:
                y = 0;
                break;
            case 3:
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                y = 0;
                break;
            }
            break;

        case 5:
            // Outside
            switch (relativeY) {
            case 0:
                y = pageProps.getHeight() - pageProps.getPgMarginBottom() - (int) rect.getHeight();
                break;
            case 1:
                y = pageProps.getHeight() - (int) rect.getHeight();
                break;
            case 3:
                y -= (int) rect.getHeight();
                break;
            default:
                TFLog.debug(TFLog.Category.WRITE,(new Throwable()).getMessage());//FIXME need exception
                y = 0;
                break;
            }
            break;
        }

        // Shapes that wrap text are kept inside the page
        if(!(shapeType == 4 || shapeType == 3)){
            if(x < 0) {
                x = 0;
            } else {
                if (pageProps != null && x > pageProps.getWidth()){
                    // Only an x past the page width is pulled back, so that the right edge meets
                    // the page edge: page 12240, shape 1000 and x 13000 give 11240.
                    x = pageProps.getWidth() - (int)DrawingUtilities.getBounds(tempShape).getWidth();
                }
            }
            if(y < 0) {
                y = 0;
            } else {
                if (pageProps != null && y > pageProps.getHeight()){
                    // Same rule for y: an origin past the page height is moved so that the bottom
                    // edge meets the page bottom.
                    y = pageProps.getHeight() - (int)DrawingUtilities.getBounds(tempShape).getHeight();
                }
            }

        }
        // The float coordinates are truncated toward zero for the Point.
        return new Point((int)x, (int)y);
    }

    /**
     * Returns whether the IShape type is used in inline or floating object
     * type.
     *
     * @param iShape
     *            IShape object.
     */
    public static boolean isInlineShape(IShape iShape) {
        // Shapes without extra format data, and shapes that are not absolutely positioned, also
        // count as inline.
        return getShapeType(iShape) == 0;
    }

    /**
     * Returns whether the layout of IShape should be multi layouted.
     *
     * @param iShape
     *            IShape
     */
    public static boolean needReformattingLayout(IShape iShape) {
        // Shapes behind or in front of text do not wrap it
        int shapeType = getShapeType(iShape);
        // Inline shapes (type 0) and every wrapping type return true.
        return shapeType != 3 && shapeType != 4;
    }

    /**
     * It rearranges FloatingObjectView array according to the document structure.
     *
     * @param leftFloatingObjects The array to sort.
     * @param document The document which includes the objects.
     */
    public static void rearrangeFloatingObjectViews(ArrayList<FloatingObjectView> leftFloatingObjects, Document document) {
        // The reference order is the shape list of drawing container 0.
        IShapeList iShapeList = document.getDrawingGroupContainer().getDrawingContainer(0).getShapeList();

        FloatingObjectViewComparator comp = new FloatingObjectViewComparator(iShapeList);

        // A null list or one with fewer than two views is left untouched; otherwise the list is
        // sorted in place.
        if (leftFloatingObjects != null && leftFloatingObjects.size() > 1) {
            Collections.sort(leftFloatingObjects, comp);
        }
    }

    /**
     * This class is a comparator implementation used in rearrangeFloatingObjectViews()
     */
    private static final class FloatingObjectViewComparator implements Comparator {
        private IShapeList iShapeList = null;

        FloatingObjectViewComparator(IShapeList list) {
            iShapeList = list;
        }

        public final int compare(Object obj1, Object obj2){
            FloatingObjectView depView1 = (FloatingObjectView)obj1;
            FloatingObjectView depView2 = (FloatingObjectView)obj2;
            // Views are ranked by where their shape sits in the shape list, so a shape earlier in
            // the list comes first.
            int map1 = iShapeList.indexOf(depView1.mShape);
            int map2 = iShapeList.indexOf(depView2.mShape);
            return (map1 < map2) ? -1 : 1;
        }
    }
}
