/*
 * Lays out and paints one line of a paragraph in the write viewer. Layout code sets the line's
 * metrics, its offsets relative to the paragraph element and its paragraph-border state through
 * the setters. The line then uses its LineBlockView children to map between text offsets and x
 * coordinates for caret, selection, hit testing and modelToView. paint draws, in order: the
 * paragraph border (stretched over following lines that continue it), a bookmark marker, selection
 * rectangles, the child views, the caret with its alt/shift arrows, an underline under the IME
 * composing range, and finally the list number or bullet cached by calcIndentAndCreateCache.
 * Geometry is held in twips and converted to pixels with Converter just before drawing.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;

import com.tf.common.i18n.CharacterType;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.AutoShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.thinkdroid.calcchart.view.ChartShapeRenderer;
import com.tf.thinkdroid.common.dex.pdf.IPdfCanvas;
import com.tf.thinkdroid.common.dex.pdf.PdfWrapper;
import com.tf.thinkdroid.common.text.AndroidTypefaceMapper;
import com.tf.thinkdroid.common.util.SymbolConverter;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;
import com.tf.thinkdroid.write.rendering.BordersPainter;
import com.tf.thinkdroid.write.viewer.formatting.FormattingUtils;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.IndentResolver;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.ResolvedValueHelper;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.util.HighlightColorMapper;
import com.tf.write.model.util.InputContextResolver;
import com.tf.write.util.Converter;
import com.tf.write.util.WriteFontUtils;

import java.awt.Color;
import java.awt.Rectangle;

/**
 *
 * LineView is root of the line lay out. A line has varieties objects such as text, image. it
 * also has information on size of the line, for example, front, remain space, opening.
 *
 */
public final class LineView extends AbstractCompositeView {
    /**
     * Stays -1 until setLineBreakType is called; this class only stores and returns it.
     */
    private int mLineBreakType = -1;

    /**
     * Maximum ascent of the line; getBaseline adds it to a top y, and the border, composing
     * underline and bullet highlight use ascent plus descent as the text height.
     */
    private float mAscent;
    private float mDescent;
    /**
     * Full line height; the caret and the selection rectangles use it as their height.
     */
    private float mHeight;

    /**
     * Horizontal offset of the text from the line's x. modelToView, viewToModel, paint and
     * getWidth add it, and resetBulletCacheIfNecessary recomputes it from indent and alignment.
     */
    private float mTextX;
    /**
     * Space above the text. calcIndentAndCreateCache sets it to the paragraph's spacing-before,
     * but only on its createCache path. modelToView adds it only on a paragraph's first line, and
     * paint adds it only when it is positive.
     */
    private float mTextY;
    private float mTextAscent;
    /**
     * Width without the text offset; getWidth returns this plus mTextX.
     */
    private float mWidth;
    /**
     * Cache for getContentWidth. Zero means not yet computed, so a line whose measured width
     * really is zero is measured again on every call.
     */
    private float mRealWidth;
    private float mWrappingWidth;

    /**
     * Start offset relative to the paragraph element's start; 0 marks the paragraph's first line,
     * which alone gets mTextY in modelToView and alone draws the list number.
     */
    private int mStartOffset;
    /**
     * End offset relative to the paragraph element's start; getEndOffset adds the element start,
     * except for a line whose element has no first child.
     */
    private int mEndOffset;

    /**
     * Bullet font, text and spacing. It is non-null only after calcIndentAndCreateCache ran with
     * createCache on a list paragraph whose number string is non-empty, and a non-null value is
     * what lets resetBulletCacheIfNecessary recompute the text position.
     */
    private ListStyleCacheData mListStyleCacheData;

    /**
     * Only setBookmarked writes this, and only to true, so nothing in this class clears the marker
     * once a line is bookmarked.
     */
    private boolean mBookmarked = false;
    
    /** * ParaBorder X position */
    private float mParaBorderX = 0;
    /** * ParaBorder width */
    private float mParaBorderWidth = 0;
    /** * ParaBorder top side indicator. */
    private boolean mSuppressTopBorder = true;
    /** * ParaBorder bottom side indicator. */
    private boolean mSuppressBottomBorder = true;
    /** * ParaBorder representative in composition */
    private ParaBorder mBorder = null;
    /** * whether or not paragraph border connects with anywhere line-view. */
    private boolean mIsContinuousParaBorder = false;

    public boolean isHeavyLine = false;

    /**
     * One shape shared by every LineView, filled yellow in the static block; paint draws it beside
     * each bookmarked line.
     */
    private static IShape sBookmarkShape = null;
    static {
        sBookmarkShape = new AutoShape(55);
        FillFormat fillFmt = new FillFormat();
        fillFmt.setColor(new MSOColor(Color.YELLOW));
        sBookmarkShape.setFillFormat(fillFmt);
    }

    /**
     * constructor
     *
     * @param parent
     *            parent view
     * @param elem
     *            paragraph element of the line
     */
    public LineView(AbstractView parent, Story.Element elem) {
        super(parent, elem);
    }

    /**
     * get additive indent by list pr.
     *
     * @param lvl lvl of list.
     * @param firstLine first line indent.
     * @param left left indent.
     * @param numberMasterWidth the width of the list number.
     * @param propertiesPool the properties pool.
     * @return the integer of additive indent
     */
    private static int getAdditiveIndentByListPr(Lvl lvl,
            int firstLine, int left, int numberMasterWidth, PropertiesPool propertiesPool) {
        // get the custom values of tabs.
        int propId = lvl.getParagraphProperties();
        // Tabs come from the level's own paragraph properties if it has any, otherwise from the
        // paragraph style the level names. -1 means "not set" at each step; if neither source
        // exists, tabs stays null and the default tab stop is used instead.
        Tabs tabs = null;
        if (propId != -1) {
            tabs = propertiesPool.getParagraphProperties(propId).getTabs();
        } else {
            int styleId = lvl.getPStyle();
            if (styleId != -1) {
                ParagraphStyle paraStyle = (ParagraphStyle) propertiesPool.getStyle(styleId);
                propId = paraStyle.getParagraphProperties();
                if (propId != -1) {
                    ParagraphProperties paraProps = propertiesPool.getParagraphProperties(propId);
                    tabs = paraProps.getTabs();
                }
            }
        }

        int additiveIndent = 0;
        // Offset where the number text ends. For example, left 720, firstLine -360 and a 200-twip
        // number give |360| + 200 = 560.
        int numberBodyStart = Math.abs(firstLine + left) + numberMasterWidth;
        // With custom tabs, the text starts at the first tab at or past the number's end; past the
        // last tab, default tab stops are stepped.
        if (tabs != null && tabs.getTabCount() > 0) {
            // find first tab from left.
            int nCheckingIndex = 1;
            int firstTabIndent = tabs.getTab(0).getPosition();
            additiveIndent = firstTabIndent;
            // A first tab that ends before the number is discarded by resetting to 0, which makes
            // the loop below start at the second tab.
            if (additiveIndent < numberBodyStart) {
                additiveIndent = 0;
            }

            // Walks the remaining tabs; once they run out, adds the default tab stop until the end
            // of the number is reached, so it relies on a positive default tab stop to finish. For
            // example, tabs 300 and 500, number end 560 and default 720: 300 is dropped, 500 is
            // taken, then 500 + 720 = 1220.
            while (additiveIndent < numberBodyStart) {
                if (tabs.getTabCount() >= nCheckingIndex + 1) {
                    additiveIndent = tabs.getTab(nCheckingIndex).getPosition();
                    nCheckingIndex++;
                } else {
                    additiveIndent += propertiesPool.docPr.getDefaultTabStop();
                }
            }

            // a number ending before the left indent lets the text start at the left indent.
            if (additiveIndent >= left && numberBodyStart < left) {
                // For example, left 720 and number end 560 turn the 1220 above into 720, so a
                // short number leaves the text at the left indent.
                additiveIndent = left;
            }
        } else {
            // find first default tab stop after the number.
            additiveIndent = left;
            // Without tabs the text starts at the left indent, unless the number runs past it. In
            // that case the first multiple of the default tab stop that is not below the number's
            // end is used: number end 560, left 360 and default 720 give 720, and an end of
            // exactly 720 also gives 720.
            if (additiveIndent < numberBodyStart) {
                int defaultTabStop = propertiesPool.docPr.getDefaultTabStop();
                additiveIndent = defaultTabStop;
                while (numberBodyStart > additiveIndent) {
                    additiveIndent += defaultTabStop;
                }
            }
        }

        return additiveIndent;
    }

    /**
     * get baseline.
     *
     * @param y y
     * @return the baseline of the current line.
     */
    private float getBaseline(float y) {
        // Both the caret's IME adjustment and the bullet drawing use this to turn a line-top y
        // into a baseline y.
        return mAscent + y;
    }

    /**
     * get XofPosition
     *
     * @param x
     *            x-coordinate
     * @param offset
     *            offset
     * @param bias
     *            bias
     * @param skipSpaceBeforeTab
     * @return X of position
     */
    private float getXOfPosition(float x, int offset, Position.Bias bias, boolean skipSpaceBeforeTab, boolean tabLineBreak) {
        // LineView has LineBlockViews which contains the left and right boundary of the view.
        int count = getViewCount();
        // Blocks are checked in order. The first block containing the offset measures it. An
        // offset that falls before a block's start (a gap, or before the first block) snaps to
        // that block's start. An offset past every block returns x, the line's left edge.
        for (int i = 0; i < count; i++) {
            LineBlockView lineBlockView = (LineBlockView)getView(i);

            if (lineBlockView.containsPosition(offset, bias)) {
                return lineBlockView.getXOfPosition(lineBlockView.getX() + x, offset, true);
            } else {
                int startOffset = lineBlockView.getStartOffset();
                if (offset < startOffset) {
                    return lineBlockView.getXOfPosition(lineBlockView.getX() + x, startOffset, true);
                }
            }
        }

        return x;
    }

    /**
     * Checks whether the given range is a selection in the story of this line that overlaps this line.
     * 
     * @param range range to check
     * @return {@code true} if the range has to be painted on this line
     */
    private boolean isPaintableSelection(Range range) {
        // The paragraph element is looked up only for its story id, to compare with the range's
        // story.
        Story.Element paraElem = getElement().getStory().getParagraphElement(getStartOffset());

        int StartOffset   = getStartOffset();
        int EndOffset     = getEndOffset();

        if (range.isSelection() == false
                || paraElem.getStory().id != range.getStory()
                || (!(StartOffset <= range.getStartOffset() && EndOffset > range.getStartOffset())
                        && !(StartOffset < range.getEndOffset() && EndOffset >= range.getEndOffset())
                        && !(StartOffset >= range.getStartOffset() && EndOffset <= range.getEndOffset()))) {
            return false;
        }
        return true;
    }

    /** Calculates the text indent of the line and creates the list style cache data if requested. */
    final int calcIndentAndCreateCache(Story.Element paraElement, boolean createCache) {

        // Only the first-line path, which also builds the bullet cache, sets the spacing before.
        if (createCache) {
            mTextY = FormattingUtils.calculateLineSpacingBefore(paraElement);
        }

        PropertiesPool propertiesPool = paraElement.getPropertiesPool();
        ResolvedValueHelper leftHelper = new ResolvedValueHelper();
        ResolvedValueHelper firstLineHelper = new ResolvedValueHelper();
        int left = 0;
        int firstLine = 0;
        // -1 means no direct paragraph properties; left and firstLine then stay 0 and unresolved
        // until the list step below.
        int attrIndex = paraElement.getAttributes();
        if (attrIndex != -1) {
            ParagraphProperties paraProp = propertiesPool.getParagraphProperties(attrIndex);
            // When the first checked property id is defined and the second is not, a positive
            // first-line value is taken directly and both helpers are marked resolved, so left
            // stays 0 and neither value is looked up again. A zero or negative value is dropped,
            // and the resolver runs.
            if (paraProp.isDefined(12) && (paraProp.isDefined(8) == false)) {
                firstLine = paraProp.getFirstLine();

                if (firstLine > 0) {
                    firstLineHelper.isResolved = true;
                    leftHelper.isResolved = true;
                } else {
                    firstLine = 0;
                }
            }

            // IndentResolver records in each helper whether it found a value, and the list and
            // non-list branches below depend on that flag.
            if (!firstLineHelper.isResolved) {
                firstLine = IndentResolver.getFirstLine(paraProp, propertiesPool, firstLineHelper);
            }
            if (!leftHelper.isResolved) {
                left = IndentResolver.getLeft(paraProp, propertiesPool, leftHelper);
            }
        }

        int additiveIndent = 0;
        ListProperties listProp = ParagraphPropertiesResolver.getListPr(paraElement);
        // Only a list id above zero counts as a list; a missing level leaves the indent at 0.
        if (listProp != null && listProp.getIlfo() > 0) {
            Lvl levelInfo = ListUtils.getlvl(propertiesPool,
                    listProp.getIlfo(), listProp.getIlvl());
            if (levelInfo != null) {
                if (!firstLineHelper.isResolved) {
                    // the paragraph doesn't define the value, so resolve it from the list.
                    firstLine = IndentResolver.getListFirstLine(listProp, propertiesPool, firstLineHelper);
                }
                if (!leftHelper.isResolved) {
                    // same to above.
                    left = IndentResolver.getListLeft(listProp, propertiesPool, leftHelper);
                }
                if (createCache) {
                    int numberMasterWidth = 0;
                    // The list properties' own text is preferred; otherwise the document's list
                    // number manager computes the number for this paragraph.
                    String numberString = listProp.getText();
                    if (numberString == null || numberString.length() == 0) {
                        numberString = getDocument().getListNumberManager().getListNumberString(paraElement);
                    }
                    if (numberString != null && numberString.length() > 0) {
                        // Building the cache here also measures the bullet, so the bullet width
                        // feeds the tab search below.
                        mListStyleCacheData = new ListStyleCacheData(paraElement, levelInfo, numberString);
                        numberMasterWidth = (int) mListStyleCacheData.bulletWidth;
                        additiveIndent = getAdditiveIndentByListPr(levelInfo, firstLine,
                                left, numberMasterWidth, propertiesPool);
                        // Distance from the bullet's left to the text start. For example, a 720
                        // indent with firstLine -360 and left 720 gives 720 - 360 = 360, and paint
                        // draws the bullet 360 twips left of the text.
                        mListStyleCacheData.spaceBetweenBulletNText = additiveIndent - Math.abs(firstLine + left);
                    } else {
                        // in case of no-number, left indent is from tab indent.
                        additiveIndent = getAdditiveIndentByListPr(
                                levelInfo, firstLine, left, numberMasterWidth, propertiesPool);
                    }
                } else {
                    // Lines after a list paragraph's first line start at the left indent, with no
                    // tab search.
                    additiveIndent = left;
                }
            }
        } else {
            // Outside lists the first line gets left plus first-line indent and later lines get
            // left only, counting only values the helpers marked resolved. For example, left 720
            // and firstLine 360 give 1080, then 720.
            if (createCache) {
                additiveIndent += (leftHelper.isResolved) ? left : 0;
                additiveIndent += (firstLineHelper.isResolved) ? firstLine : 0;
            } else {
                additiveIndent = (leftHelper.isResolved) ? left : 0;
            }
        }

        return additiveIndent;
    }

    /**
     * Returns the maximum ascent.
     *
     * @return the maximum ascent
     */
    public float getAscent() {
        return mAscent;
    }

    /**
     * get Axis.
     *
     * @return the axis of the view
     */
    public AbstractCompositeView.Axis getAxis() {
        return AbstractCompositeView.Axis.topToBottom;
    }

    /**
     * get BeginPosition.
     *
     * @return the beginning position of the view
     */
    public Range getBeginPosition() {
        return new Range(getElement().getStory().id, getStartOffset(), Position.Bias.Forward, getStartOffset(), Position.Bias.Forward);
    }

    /**
     * get BottomPosition.
     *
     * @param pos pos
     * @return the position
     */
    public Range getBottomPosition(Range pos) {
        return getTopOrBottomPosition(pos);
    }

    /**
     * get content width.
     *
     * @return the content width.
     */
    public float getContentWidth() {
        // Spans from the first block's x to the last block's content end, gaps included. For
        // example, block A at 0 with width 100 and block B at 150 with width 80 give 100 + (150 -
        // 100) + 80 = 230. With no children it returns 0, and the result is not cached.
        if (mRealWidth == 0) {
            int count = getViewCount();
            if (count > 0) {
                LineBlockView prevLineBlockView = (LineBlockView) getView(0);

                float width = prevLineBlockView.getContentWidth();
                for (int i = 1; i < count; i++) {
                    LineBlockView nextLineBlockView = (LineBlockView) getView(i);
                    float nextLineBlockX = nextLineBlockView.getX();
                    float prvLineBlockX = prevLineBlockView.getX();

                    width += nextLineBlockX - (prevLineBlockView.getContentWidth() + prvLineBlockX)
                            + nextLineBlockView.getContentWidth();
                    prevLineBlockView = nextLineBlockView;
                }
                mRealWidth = width; // Cache this value for the next invocation.
            }
        }
        return mRealWidth;
    }

    /**
     * get descent.
     *
     * @return the descent value.
     */
    public float getDescent() {
        return mDescent;
    }

    /**
     * get endOffset.
     *
     * @return the end offset
     */
    public int getEndOffset() {
        // A paragraph element with no first child yields one past the element's end instead of
        // start plus the relative end.
        boolean isFakeLine = getElement().getElement(0) == null;
        return isFakeLine ? getElement().getEndOffset() + 1
                        : getElement().getStartOffset() + mEndOffset;
    }

    /**
     * get EndPosition.
     *
     * @return the end position
     */
    public Range getEndPosition() {
        // Collapsed at the last offset inside the line, since getEndOffset is exclusive.
        return new Range(getElement().getStory().id, getEndOffset() - 1, Position.Bias.Forward, getEndOffset() - 1, Position.Bias.Forward);
    }

    /**
     * get height.
     *
     * @return the total height of the line
     */
    public float getHeight() {
        return mHeight;
    }

    /**
     * get line.
     *
     * @param story story
     * @param line line
     * @param bias bias
     * @return the range of the line.
     */
    public Range getLine(int story, int line, Position.Bias bias) {
        // The result depends only on story and this line's offsets; the line and bias arguments do
        // not change it.
        return new Range(story, getStartOffset(), Position.Bias.Forward, getEndOffset(), Position.Bias.Backward);
    }

    /**
     * Returns the lineBreakType.
     *
     * @return the lineBreakType
     */
    public int getLineBreakType() {
        return mLineBreakType;
    }

    /**
     * get LineView.
     *
     * @param story story
     * @param line line
     * @param bias bias
     * @return the line view.
     */
    public LineView getLineView(int story, int line, Position.Bias bias){
        return this;
    }

    /** {@inheritDoc} */
    public Range getNextPosition(int direction, Range pos, Range magicCaretPos) {
        // Moves one offset within this line and returns null when the move would leave it. That
        // happens at the line start going back, at the last offset going forward, and for any
        // direction other than 0 or 1.
        Range newPos = null;
        switch (direction) {
            case 0: // previous character
                if (pos.getDot() != getStartOffset()) {
                    newPos = new Range(pos.getStory(), pos.getDot() - 1, Position.Bias.Forward, pos.getDot() - 1, Position.Bias.Forward);
                }
                break;

            case 1: // next character
                if (pos.getDot() < getEndOffset() - 1) {
                    boolean cont = getElement().getEndOffset() != getEndOffset()
                                || pos.getDot() < getEndOffset() - 1;
                    if (cont) {
                        newPos = new Range(pos.getStory(), pos.getDot() + 1, Position.Bias.Forward, pos.getDot() + 1, Position.Bias.Forward);
                    }
                }
                break;
        }

        return newPos;
    }

    /**
     * Returns the paraBorderWidth.
     *
     * @return the paraBorderWidth
     */
    public float getParaBorderWidth() {
        return mParaBorderWidth;
    }

    /**
     * Returns the paraBorderX.
     *
     * @return the paraBorderX
     */
    public float getParaBorderX() {
        return mParaBorderX;
    }

    /**
     * get StartOffset.
     *
     * @return the startOffset
     */
    public int getStartOffset() {
        return getElement().getStartOffset() + mStartOffset;
    }

    /**
     * get Text Ascent.
     *
     * @return the textAscent
     */
    public float getTextAscent() {
        return mTextAscent;
    }

    /**
     * Returns the textX.
     *
     * @return the textX
     */
    public float getTextX() {
        return mTextX;
    }

    /**
     * Returns the textY.
     *
     * @return the textY
     */
    public float getTextY() {
        return mTextY;
    }

    /**
     * get top position.
     *
     * @return the top position
     */
    public Range getTopPosition(Range range) {
        return getTopOrBottomPosition(range);
    }

    /**
     * util method of getTopPosition and getBottomPosition.
     *
     * @param range range to get top or bottom position.
     * @return the top or bottom position.
     */
    private Range getTopOrBottomPosition(Range range) {
        // Both getTopPosition and getBottomPosition delegate here unchanged. The mark's rectangle
        // supplies only its x. The loop sums the x and y of every ancestor, not this line, to get
        // the origin handed to viewToModel. Returns null when the root view gives no rectangle.
        Rectangle rect = mRootView.modelToView(range.getStory(), range.getMark(), range
                .getMarkBias());
        if (rect != null) {
            float tagetViewXOffset = 0;
            float targetViewYOffset = 0;
            for (AbstractView v = this; (v = v.getParent()) != null;) {
                tagetViewXOffset += v.getX();
                targetViewYOffset += v.getY();
            }

            return viewToModel(tagetViewXOffset, targetViewYOffset, Converter.pixel2twip(rect.x),
                    targetViewYOffset);
        }
        return null;
    }

    /**
     * get width.
     *
     * @return the width
     */
    public float getWidth() {
        // Includes the text offset, so this is the right edge measured from the line's x.
        return mWidth + mTextX;
    }

    /**
     * Returns the wrappingWidth.
     *
     * @return the wrappingWidth
     */
    public float getWrappingWidth() {
        return mWrappingWidth;
    }

    /**
     * Returns the bookmarked.
     *
     * @return the bookmarked
     */
    public boolean isBookmarked() {
        return mBookmarked;
    }

    /**
     * model to view.
     *
     * @param x x
     * @param y y
     * @param story story
     * @param position position
     * @param b bias
     * @return the rectangle of the view
     */
    public Rectangle modelToView(float x, float y, int story, int position, Position.Bias b) {
        // Moves the origin to the text start of this line. The first child containing the position
        // produces the rectangle, and null is returned when none does.
        x = x + (getX() + mTextX);
        y = y + getY();

        if (mStartOffset == 0) {
            y += mTextY;
        }
        Rectangle r = null;
        for (int i = 0, count = getViewCount(); i < count; i++) {
            AbstractView view = getView(i);
            if (view != null && view.containsPosition(position, b, story)) {
                r = view.modelToView(x, y, story, position, b);
                break;
            }
        }
        return r;
    }

    /** {@inheritDoc} */
    public void paint(CanvasContext cc, Rectangle clip, float x, float y) {
        // A line with no parent paints nothing.
        if (getParent() == null) {
            return;
        }
        // Rendering mode 0 is treated as page rendering, which alone allows the bookmark marker
        // and the caret.
        boolean isRenderingPage = (cc.renderingMode == 0);

        // paint the paragraph border if necessary.
        if (mBorder != null) {
            AbstractView lineParent = getParent();
            int nLineCount = lineParent.getViewCount();
            int nCurrentIndex = getViewIndex();

            // A line that continues the previous line's border normally leaves it to the first
            // bordered line, which draws it over all continuing lines below.
            boolean isBorderDrawable = !mIsContinuousParaBorder;

            // A continued border is drawn by this line too when the previous line lies outside the clip.
            if ((isBorderDrawable == false) && (nCurrentIndex > 0) && (clip != null)) {

                // Rebuilds the previous line's rectangle in the same coordinates. If the clip
                // misses it, that line is not part of this repaint, so this line draws the border
                // itself from its own top.
                AbstractView previousLine = lineParent.getView(nCurrentIndex - 1);
                if (previousLine instanceof LineView) {
                    LineView previousLineView = (LineView) previousLine;

                    float beforeX = previousLineView.getX() + previousLineView.mTextX + x;
                    float beforeY = y + previousLineView.getY();
                    float beforeW = previousLineView.getWidth();
                    float beforeH = previousLineView.mHeight;

                    if (!clip.intersects(beforeX, beforeY, beforeW, beforeH)) {
                        isBorderDrawable = true;
                    }
                }
            }

            if (isBorderDrawable) {
                // Top suppression comes from this line; bottom suppression is replaced by that of
                // the last continuing line found below.
                boolean isTopLineSuppressed = mSuppressTopBorder;
                boolean isBottomLineSuppressed = mSuppressBottomBorder;

                // set X and Y
                float nextX = x + mParaBorderX;
                // Relative to the parent, and below any spacing before the text.
                float nextY = getY() + mTextY;

                // set W
                float nextW = mParaBorderWidth;

                // set H
                float nextH = mAscent + mDescent;

                // extend the border over the following lines that continue it.
                for (int nIndex = nCurrentIndex + 1; nIndex < nLineCount; nIndex++) {
                    // check the nextview is LineView.
                    AbstractView tempView = lineParent.getView(nIndex);
                    // Each continuing LineView stretches the height to its own text bottom. For
                    // example, nextY 100 and a following line at y 400 with ascent 200 and descent
                    // 50 give 400 + 250 - 100 = 550. The first other view ends the stretch.
                    if (tempView != null && (tempView instanceof LineView)) {
                        LineView linePara = (LineView) tempView;
                        if (linePara.mIsContinuousParaBorder) {
                            nextH = linePara.getY() + linePara.mAscent + linePara.mDescent - nextY;
                            isBottomLineSuppressed = linePara.mSuppressBottomBorder;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }

                // start Draw the paragraph border
                float modifiedY = y + nextY;

                // Each twip value is converted to pixels and rounded before building the
                // rectangle.
                float pixel2TwipX = Converter.twip2pixel(nextX);
                float pixel2TwipY = Converter.twip2pixel(modifiedY);
                float pixel2TwipW = Converter.twip2pixel(nextW);
                float pixel2TwipH = Converter.twip2pixel(nextH);

                int roundX = Math.round(pixel2TwipX);
                int roundY = Math.round(pixel2TwipY);
                int roundW = Math.round(pixel2TwipW);
                int roundH = Math.round(pixel2TwipH);

                int finalX = roundX;
                int finalY = roundY;
                int finalW = roundW;
                int finalH = roundH;
                
                Rectangle borderRect = new Rectangle(finalX, finalY, finalW, finalH);
                // The shared mBorder is drawn as is when no side is suppressed.
                ParaBorder localBorder = mBorder;

                // for drawing the top and the bottom border suppressed parts.
                if (isTopLineSuppressed || isBottomLineSuppressed) {
                    // A copy of all five border slots is made so that clearing sides below leaves
                    // mBorder untouched for the other lines.
                    localBorder = new ParaBorder();
                    for (int i = 0; i < 5; i++) {
                        if (mBorder.borders[i] != null) {
                            Border src = mBorder.borders[i];
                            localBorder.borders[i] = new Border(src._style,
                                    src._size, src._space, src._frame, src._shadow, src._color);
                            localBorder.borders[i].undefined = src.undefined;
                        }
                    }

                    if (isTopLineSuppressed) {
                        // Slot 0 is cleared for a suppressed top side and slot 2 for a suppressed
                        // bottom side.
                        localBorder.addBorder(0, null);
                    }
                    if (isBottomLineSuppressed) {
                        localBorder.addBorder(2, null);
                    }
                }

                // draw the paragraphBorder.
                BordersPainter.paint(cc, localBorder, borderRect,
                BordersPainter.getBorderBounds(localBorder, 1, borderRect, true, false));
                // end Draw the paragraph border
            }
        }

        // The marker is drawn only on page rendering with bookmarks switched on.
        boolean isBookmarkVisible = isRenderingPage && cc.isBookmarkVisible;
        
        if (isBookmarkVisible) {
            float bookmarkY = y + mTextY;
            if (mBookmarked) {
                float bookmarkLeft = x + getX();
                bookmarkY += getY();
                IShape bookmarkShape = sBookmarkShape;

                // The marker is a 100-by-100 twip square placed 500 twips left of the line's x,
                // with its top half an ascent below the text top.
                int bookmarkX = Math.round(Converter.twip2pixel(bookmarkLeft - 500));
                int bookmarkY2 = Math.round(Converter.twip2pixel(bookmarkY + mAscent / 2));
                int bookmarkWidth = Math.round(Converter.twip2pixel(100));
                int bookmarkHeight = Math.round(Converter.twip2pixel(100));

                /*Get the Renderer from the shape*/
                IShapeRenderer shapeRenderer;
                // The renderer is chosen by shape and canvas: a chart renderer for chart host
                // shapes, the PDF wrapper's renderer on a PDF canvas, otherwise the shape renderer
                // factory.
                if ((bookmarkShape instanceof CVHostControlShape) && ((CVHostControlShape)bookmarkShape).isChartShape()) {
                    shapeRenderer =
                        new ChartShapeRenderer(bookmarkShape, (ChartDoc)((CVHostControlShape)bookmarkShape).getHostObj());
                } else if ( cc.canvas instanceof IPdfCanvas ) {
                    shapeRenderer = (IShapeRenderer) PdfWrapper.createRenderer(bookmarkShape);
                } else {
                    shapeRenderer = ShapeRendererFactory.create(bookmarkShape);
                }
                
                if (shapeRenderer != null) {
                    // The context's shared shapeRect is overwritten for this draw.
                    cc.shapeRect.left = bookmarkX;
                    cc.shapeRect.top = bookmarkY2;
                    cc.shapeRect.right = bookmarkX + bookmarkWidth;
                    cc.shapeRect.bottom = bookmarkY2 + bookmarkHeight;
                    shapeRenderer.draw(cc.canvas, cc.shapeRect, 1.0f);
                }
            }
        }
        
        // From here on, x is the text start, so the selection, children, caret and bullet are all
        // positioned from it.
        x = x + mTextX;

        // draw selection 
        AndroidDocument doc = getDocument();
        if (doc != null) {
            // The selection, caret and composing underline are drawn only when the document's
            // selection type is text; print mode also skips the selection and caret.
            boolean isIgnoredFooter = (doc.getSelectionType() == AndroidDocument.SELECTION_TEXT);
            if (!cc.isPrintMode && isIgnoredFooter && doc.getSelection().hasSelection()) {
                paintSelection(cc, x, y);
            }

            // draw text ( step )
            if (0 < mTextY) {
                y += mTextY;
            }

            // With a clip the base class paints the children; without one, each non-null child
            // gets the line's origin added to x and y.
            if (clip != null) {
                super.paint(cc, clip, x, y);
            } else {
                float offsetX = x + getX();
                float offsetY = y + getY();
                int childrenCount = getViewCount();

                for (int i = 0; i < childrenCount; i++) {
                    AbstractView childView = getView(i);

                    if (childView != null) {
                        childView.paint(cc, clip, offsetX, offsetY);
                    }
                }
            }

            // draw the caret
            if (isRenderingPage && !cc.isPrintMode && isIgnoredFooter) {
                RootView rootView = mRootView;

                float lineX = x + this.getX();
                float lineY = y + this.getY();
                Story.Element lineView = getElement();
                int lineStart = getStartOffset();
                int lineEnd = getEndOffset();
                Selection selection = doc.getSelection();
                Range position = selection.current();

                // caret mask : hide or show, dot range : get from selection.
                if (position != null && !position.isSelection() && rootView.isCaretPaintable()) {
                    // A backward-biased dot belongs to the character before it, clamped at 0. For
                    // example, dot 20 with Backward bias becomes 19, so a caret at the end of a
                    // line ending at 20 stays on that line.
                    int currentDot = Math.max((position.getDotBias() == Position.Bias.Forward) ? position.getDot() : position.getDot() - 1, 0);

                    // collision check : LineView contains carect position.
                    if ((position.getStory() == lineView.getStory().id) && (lineStart <= currentDot) && (currentDot < lineEnd)) {
                        boolean isCaretVisibleInThisView = true;
                        // If in header or footer story, it have a coordinate system of RootView.
                        XML storyTag = doc.getStory(position.getStory()).getContentRootElement().getTag();
                        // For header and footer stories the caret is drawn only when this line's
                        // origin lies inside the current page view's rectangle.
                        boolean isRootViewCoordinateSystem = storyTag == XML.Tag.w_hdr || storyTag == XML.Tag.w_ftr;
                        if (isRootViewCoordinateSystem) {
                            DocumentView docView = mRootView.getDocumentView();
                            AbstractView curPageView = docView.getView(docView.getCurPageIndex());
                            float pageX = curPageView.getX();
                            float pageY = curPageView.getY();
                            
                            boolean isIntersectedX = (pageX <= lineX) && (lineX <= pageX + curPageView.getWidth());
                            boolean isIntersectedY = (pageY <= lineY) && (lineY <= pageY + curPageView.getHeight());
                            isCaretVisibleInThisView = isIntersectedX && isIntersectedY;
                        }
                        if (isCaretVisibleInThisView) {

                            // By default the caret covers the full line height from the line top,
                            // in pixels.
                            float caretHeight = Converter.twip2pixel(mHeight);
                            float caretY = Converter.twip2pixel(lineY);

                            //caret color.
                            int caretColor = 0xff006dd7;
                            float density = mRootView.getDensity();
                            float intensity = 2 * density;

                            Paint caretPen = cc.getStrokePaint(caretColor, intensity);

                            // caculate the caret y and height when IME is active.
                            Story.Element currentRun = InputContextResolver.getInputContextRun(doc);
                            // While an IME input run exists, the caret follows that run's font:
                            // its top is the baseline minus the font ascent, and its height is
                            // ascent plus descent plus leading, all in pixels.
                            if(currentRun != null) {
                                Attr pattr = Attr.create(currentRun);
                                Paint textPaint = Attr.createPaint(Paint.Style.FILL);
                                Paint.FontMetricsInt fmInt = new Paint.FontMetricsInt();                                
                                pattr.getPaint(textPaint, false);
                                textPaint.getFontMetricsInt(fmInt);
                                
                                int fontHeight = Math.abs(fmInt.ascent) + Math.abs(fmInt.descent) + Math.abs(fmInt.leading);
                                caretY = Converter.twip2pixel(getBaseline(lineY)) - Math.abs(fmInt.ascent);
                                caretHeight = fontHeight;
                            }

                            int dot = position.getDot();
                            Position.Bias dotBias = position.getDotBias();
                            // The x uses the raw dot and its bias, not the clamped currentDot.
                            float caretX = Converter.twip2pixel(getXOfPosition(lineX, dot, dotBias, true, false));
                            
                            Rectangle caretRect = new Rectangle((int)caretX, (int)caretY, 1, (int)caretHeight);
                            
                            // start draw caret
                            float startX, startY, endX, endY;

                            // For italic input the top end moves right by a fifth of the caret
                            // height to slant it; a height of 50 shifts it 10 pixels.
                            if( InputContextResolver.isItalic(doc) ) {
                                startX = caretRect.x + (caretRect.height / 5);
                            }
                            else
                                startX = caretRect.x;

                            startY = caretRect.y;
                            endX = caretRect.x;
                            endY = caretRect.y + caretRect.height;

                            float correctedDensity = mRootView.getDensity();
                            // Arrow size is 5 pixels scaled by screen density.
                            float arrowOffset = 5 * correctedDensity;

                            // Any non-zero alt state moves the caret top down by the arrow size
                            // and draws two strokes rising from it. State 1 adds a bar across
                            // their tips.
                            if (selection.getAltState() != 0) {
                                // draw arrow
                                startY += arrowOffset;
                                cc.canvas.drawLine(startX, startY, startX - arrowOffset, startY - arrowOffset, caretPen);
                                cc.canvas.drawLine(startX, startY, startX + arrowOffset, startY - arrowOffset, caretPen);

                                if (selection.getAltState() == 1) {
                                    // draw arrow's cross line
                                    cc.canvas.drawLine(startX - arrowOffset, startY - arrowOffset, startX + arrowOffset, startY - arrowOffset, caretPen);
                                }
                            }

                            // The shift state does the same at the bottom end, with the strokes
                            // pointing down and a bar for state 1.
                            if (selection.getShiftState() != 0) {
                                // draw arrow
                                endY -= arrowOffset;
                                cc.canvas.drawLine(endX, endY, endX - arrowOffset, endY + arrowOffset, caretPen);
                                cc.canvas.drawLine(endX, endY, endX + arrowOffset, endY + arrowOffset, caretPen);

                                if (selection.getShiftState() == 1) {
                                    // draw arrow's cross line
                                    cc.canvas.drawLine(endX - arrowOffset, endY + arrowOffset, endX + arrowOffset, endY + arrowOffset, caretPen);
                                }
                            }

                            // The stem is drawn last, between the ends as adjusted by the arrows.
                            cc.canvas.drawLine(startX, startY, endX, endY, caretPen);
                            // end draw caret
                        }
                    }
                }

                // underline to the composing region
                Range composingRange = selection.getComposingRange();
                // The composing range is clipped to this line and underlined 2 density-scaled
                // pixels wide along the text bottom, ascent plus descent below the line top.
                if (composingRange != null && isPaintableSelection(composingRange)) {
                    
                    int intersectionStartOffset = Math.max(lineStart, composingRange.getStartOffset());
                    int intersectionEndOffset = Math.min(lineEnd, composingRange.getEndOffset());
                    float startX = getXOfPosition(lineX, intersectionStartOffset, Position.Bias.Forward, true, false);
                    float endX = getXOfPosition(lineX, intersectionEndOffset, Position.Bias.Backward, true, false);
                    int colorValue = 0xff000000;
                    float density = mRootView.getDensity();
                    float strokeWidth = 2 * density;
                    Paint underLinePen = cc.getStrokePaint(colorValue, strokeWidth);

                    float startY = mAscent + lineY + mDescent;
                    float newStartX = Converter.twip2pixel(startX);
                    float newStartY = Converter.twip2pixel(startY);
                    float newEndX = Converter.twip2pixel(endX);
                    float newEndY = Converter.twip2pixel(startY);
                    cc.canvas.drawLine(newStartX, newStartY, newEndX, newEndY, underLinePen);
                    
                }
            }

            // The number or bullet is drawn only on the paragraph's first line; x now also
            // includes the line's own x.
            if (mStartOffset == 0 && mListStyleCacheData != null) {
                x += getX();
                y += getY();
                ListStyleCacheData styleCache = this.mListStyleCacheData;
                String numberString = styleCache.bulletText;

                // A bullet level reduces the text to its first character. If the font chosen for
                // that character is a symbol font, the character is moved into the private-use
                // range by OR-ing 0xf000; for example, 0x6C becomes 0xF06C.
                if (23 == styleCache.fmt) { // bullet
                    //in case the bullet char located in PUA area, determine a group of the glyph is a symbol so that convert it to PUA area.
                    if (numberString.length() > 0) {
                        Story.Element paraElement = getElement();
                        PropertiesPool propertiesPool = getDocument().getPropertiesPool();
                        ParagraphProperties paraProp = propertiesPool.getParagraphProperties(paraElement.getAttributes());
                        ListProperties listPr = paraProp.getListPr();

                        if (listPr != null && listPr.getIlfo() > 0) {
                            Lvl levelInfo = ListUtils.getlvl(propertiesPool, listPr.getIlfo(), listPr.getIlvl());
                            if (levelInfo != null) {
                                RunProperties runProp = propertiesPool.getRunProperties(levelInfo.getRunProperties());
                                char nChar = numberString.charAt(0);
                                if (runProp != null) {
                                    RFonts fonts = propertiesPool.getRunFonts(runProp.getFonts());
                                    if (fonts != null) {
                                        String selectedFontName = WriteFontUtils.selectFontName(propertiesPool, fonts, CharacterType.getType(nChar));
                                        if (SymbolConverter.isSymbolFont(selectedFontName)) {
                                            nChar = (char) (numberString.charAt(0) | 0xf000);
                                        }
                                    }
                                }
                                // The text is cut to one character whenever the level is found,
                                // whether or not a symbol font was chosen.
                                numberString = String.valueOf(nChar);
                            }
                        }
                    }
                }

                float bulletSpace = styleCache.spaceBetweenBulletNText;
                float bulletWidth = styleCache.bulletWidth;
                
                // The highlight covers the gap from the bullet's left to the text start, one text
                // height tall.
                String highlight = styleCache.highlight;
                if (highlight != null && !"none".equals(highlight)) {
                    int color = HighlightColorMapper.toRGB(highlight).getRGB();
                    ShadePainter.highlight(cc, new Rectangle(Math.round(Converter.twip2pixel(x-bulletSpace)), Math.round(Converter.twip2pixel(y)), Math.round(Converter.twip2pixel(bulletSpace)), Math.round(Converter.twip2pixel(mAscent + mDescent))), color);
                }

                // The bullet starts spaceBetweenBulletNText left of the text start, on the line's
                // baseline, using the cached attribute and measured width.
                cc.drawText(styleCache.listBulletAttr, numberString.toCharArray(), 0, numberString.length(),
                            Converter.twip2pixel(x - bulletSpace),
                            Converter.twip2pixel(getBaseline(y)), Converter.twip2pixel(bulletWidth), 0, false);
            }
        }        
    }

    /**
     * Recalculates the list bullet cache and the text x position when this line belongs to a list paragraph.
     */
    final void resetBulletCacheIfNecessary() {
        // Only lines that already have a bullet cache are recomputed.
        if (mListStyleCacheData != null) {
            Story.Element paraElement = getElement();
            // Only the first line rebuilds the cache and spacing before; the other lines only
            // recompute their indent.
            boolean isFirstLine = (mStartOffset == 0);
            int indent = calcIndentAndCreateCache(paraElement, isFirstLine);

            // mX is the line's x in its parent; left alignment leaves the text at the indent.
            float textX = mX + indent;

            int align = ParagraphPropertiesResolver.getAlign(paraElement);
            // Centering adds half the free space. For example, mX 0, indent 720, mWidth 5000 and
            // content 3000 give 720 + 1000 = 1720.
            if (align == 1) { // center
                textX = textX + (mWidth - getContentWidth()) / 2;
            } else if (align == 2) { // right
                // Right alignment ignores mX and truncates to int. For example, 5000 - 3000 + 720
                // = 2720.
                textX = (int) (mWidth - getContentWidth() + indent);
            }
            mTextX = textX;
        }
    }

    public void setAscent(float ascent) {
        mAscent = ascent;
    }

    /**
     * Marks this line as bookmarked. The argument is ignored.
     * 
     * @param isBookmarked ignored
     */
    public void setBookmarked(boolean isBookmarked) {
        // Nothing else in this class writes the flag, so it stays true once set.
        this.mBookmarked = true;
    }

    /**
     * Sets the border
     *
     * @param border border
     */
    public void setBorder(ParaBorder border) {
        this.mBorder = border;
    }

    /**
     * Marks this line as having a continuous paragraph border. The argument is ignored.
     *
     * @param value ignored
     */
    public void setContinuousParaBorder(boolean value) {
        // Once set, paint lets the line above draw the border across this line.
        this.mIsContinuousParaBorder = true;
    }

    public void setDescent(float descent) {
        mDescent = descent;
    }
    
    public void setHeight(float height) {
        mHeight = height;
    }

    public void setLineBreakType(int lineBreakType) {
        this.mLineBreakType = lineBreakType;
    }

    /**
     * Sets the paraBorderWidth.
     *
     * @param paraBorderWidth the paraBorderWidth to set
     */
    public void setParaBorderWidth(float paraBorderWidth) {
        this.mParaBorderWidth = paraBorderWidth;
    }

    /**
     * Sets the paraBorderX.
     *
     * @param paraBorderX the paraBorderX to set
     */
    public void setParaBorderX(float paraBorderX) {
        this.mParaBorderX = paraBorderX;
    }

    /**
     * Relative to the paragraph element start; getEndOffset adds that start back.
     */
    public void setRelativeEndOffset(int endOffset) {
        this.mEndOffset = endOffset;
    }

    /**
     * Relative to the paragraph element start; 0 marks the paragraph's first line.
     */
    public void setRelativeStartOffset(int startOffset) {
        this.mStartOffset = startOffset;
    }

    /**
     * Stops suppressing the bottom paragraph border. The argument is ignored.
     *
     * @param value ignored
     */
    public void setSuppressBottomBorder(boolean value) {
        // These setters only clear suppression. The field starts true, so a side is drawn only
        // after its setter has been called.
        this.mSuppressBottomBorder = false;
    }

    /**
     * Stops suppressing the top paragraph border. The argument is ignored.
     *
     * @param value ignored
     */
    public void setSuppressTopBorder(boolean value) {
        this.mSuppressTopBorder = false;
    }

    public void setTextAscent(float textAscent) {
        mTextAscent = textAscent;
    }    

    public void setTextX(float textX) {
        this.mTextX = textX;
    }

    public void setTextY(float textY) {
        this.mTextY = textY;
    }    

    public void setWidth(float width) {
        mWidth = width;
    }

    /**
     * Sets the wrappingWidth.
     *
     * @param wrappingWidth the wrappingWidth to set
     */
    public void setWrappingWidth(float wrappingWidth) {
        this.mWrappingWidth = wrappingWidth;
    }

    /**
     * Translate a part of the coordinates of the first argument to the index.
     *
     * @param p0
     *            p0
     * @param p1
     *            p1
     * @param px
     *            px
     * @param py
     *            py
     * @return A cursor which specifies a line.
     */
    public Range viewToModel(float p0, float p1, float px, float py) {
        // p0 and p1 are the parent's origin; px and py are the point to resolve.
        float x = p0, y = p1;

        // ajust x and y.
        x = x + (getX() + mTextX);
        y = y + getY();

        int count = getViewCount();
        for (int i = 0; i < count; i++) {
            AbstractView v = getView(i);
            if (v == null) {
                continue;
            }

            float viewX = v.getX() + x;
            float viewW = v.getWidth();

            // if there is a View containing px, search Position on the View.
            if (viewX <= px && viewX + viewW > px) {
                return v.viewToModel(x, y, px, py);
            }
        }

        // search a side View near px when there are no View containing px.
        AbstractView v;
        // A point left of the text start resolves through the first child; any other miss resolves
        // through the last child. For example, text start 1000 and px 800 use the first child.
        if (x > px) {
            if ((v = getView(0)) != null) {
                return v.viewToModel(x, y, px, py);
            }
        } else {
            if ((v = getView(count - 1)) != null) {
                return v.viewToModel(x, y, px, py);
            }
        }

        return null;
    }

    /**
     * paint the selected ranges on this line.
     *
     * @param cc CanvasContext
     * @param leftX left X.
     * @param topY top Y
     */
    private void paintSelection(CanvasContext cc, float leftX, float topY) {

        // Rectangles start at the line top and span mHeight, without mTextY.
        leftX += getX();
        topY += getY();
        AndroidDocument doc = getDocument();
        int lineStartOffset = getStartOffset();
        int lineEndOffset = getEndOffset();
        
        float lineHeight = mHeight;

        Selection selection = doc.getSelection();
        Range[] ranges = selection.getRanges();
        Range currentRange = selection.current();

        for (Range range : ranges) {
            if (!isPaintableSelection(range))
                continue;

            // Each range is clipped to [lineStart, lineEnd) before measuring both ends with
            // getXOfPosition.
            int paintStart = Math.max(lineStartOffset, range.getStartOffset());
            int paintEnd = Math.min(lineEndOffset, range.getEndOffset());

            float startX = getXOfPosition(leftX, paintStart, Position.Bias.Forward, true, false);
            float endX = getXOfPosition(leftX, paintEnd, Position.Bias.Backward, true, false);
            float selectionWidth = endX - startX;

            // The current range is filled with the highlight color. Other ranges are filled with
            // the paint for color -1 and outlined with a 3-pixel stroke in the highlight color.
            boolean isCurrentSelection = range.equals(currentRange);

            float converterStartX = Converter.twip2pixel(startX);
            float converterStartY = Converter.twip2pixel(topY);
            float converterEndX = converterStartX + Converter.twip2pixel(selectionWidth);
            float converterEndY = converterStartY + Converter.twip2pixel(lineHeight);
            if(isCurrentSelection) {
                Paint fillPaint = cc.getFillPaint(cc.highlightColor);
                cc.canvas.drawRect(converterStartX, converterStartY, converterEndX, converterEndY, fillPaint);
            }
            else {
                Paint fillPaint = cc.getFillPaint(-1);
                cc.canvas.drawRect(converterStartX, converterStartY, converterEndX, converterEndY, fillPaint);
                Paint strokePaint = cc.getStrokePaint(cc.highlightColor, 3.0f);
                cc.canvas.drawRect(converterStartX, converterStartY, converterEndX, converterEndY, strokePaint);
            }
        }
    }
    
    /**
     * Class for the list style cache data.
     */
    private final class ListStyleCacheData {

        /**
         * Attribute used to draw the number text, set once by the constructor.
         */
        Attr listBulletAttr;
        /**
         * Width of the whole number string in twips, measured with listBulletAttr.
         */
        float bulletWidth;
        /**
         * Number format of the list level; paint treats 23 as a bullet.
         */
        int fmt;
        String bulletText;
        /**
         * Stays null when the run properties have no highlight or have "none".
         */
        String highlight;
        /**
         * Distance in twips from the bullet's left to the text start, set by
         * calcIndentAndCreateCache after construction.
         */
        int spaceBetweenBulletNText;
    
        /**
         * Constructor.
         * 
         * @param paraElement paragraph element
         * @param levelInfo level information
         * @param numberString number string
         */
        private ListStyleCacheData(Story.Element paraElement, Lvl levelInfo, String numberString) {
            this.listBulletAttr = null;
    
            PropertiesPool propertiesPool = getDocument().getPropertiesPool();
    
            // Properties are merged into a clone of the level's run properties, or into empty
            // ones. The merge order is: the level's paragraph style, the paragraph's last run,
            // then the paragraph style and each style it is based on.
            RunProperties listRunProp = propertiesPool.getRunProperties(levelInfo.getRunProperties());
            RunProperties runProp;
    
            if (listRunProp != null) {
                runProp = listRunProp.clone();
    
                int paragraphStyleId = levelInfo.getPStyle();
                if (paragraphStyleId != -1) {
                    ParagraphStyle parStyleProp = (ParagraphStyle) propertiesPool.getStyle(paragraphStyleId);
                    int runStyleId = parStyleProp.getRunProperties();
                    if (runStyleId != -1) {
                        runProp.put(propertiesPool.getRunProperties(runStyleId), false);
                    }
                }
            } else {
                runProp = new RunProperties();
            }
    
            // Recheck the run property of the last run of the paragraph
            RunProperties paraLastRunProp = propertiesPool.getRunProperties(paraElement.getElement(
                paraElement.getElementCount() - 1).getAttributes());
            if (paraLastRunProp != null) {
                runProp.put(paraLastRunProp, false);
            }
    
            // Get the run properties in paragraph style
            ParagraphProperties paraProps = propertiesPool.getParagraphProperties(paraElement.getAttributes());
            if (paraProps != null) {
                int paraStyleId = paraProps.getStyle();
                Style style = propertiesPool.getStyle(paraStyleId);
                // Walks the basedOn chain until getStyle returns null, casting each style to
                // ParagraphStyle.
                while (style != null) {
                    int runStyleId = ((ParagraphStyle) style).getRunProperties();
                    RunProperties runProps = propertiesPool.getRunProperties(runStyleId);
                    if (runProps != null) {
                        runProp.put(runProps, false);
                    }
                    style = propertiesPool.getStyle(style.getBasedOn());
                }
            }
    
            // Get the font style
            char nChar = numberString.charAt(0);
            byte type = CharacterType.getType(nChar);
    
            int fontStyle = 0;
    
            if (runProp.isBold() == true) {
                fontStyle = fontStyle | 0x1;
            }
            if (runProp.isItalic() == true) {
                fontStyle = fontStyle | 0x2;
            }
    
            // Single strike takes precedence over double strike.
            if (runProp.isStrike() == true) {
                fontStyle = fontStyle | 0x4;
            } else {
                if (runProp.isDStrike() == true) {
                    fontStyle = fontStyle | 0x8;
                }
            }
    
            int vertAlign = runProp.getVertAlign();
            if (vertAlign == 1) {
                fontStyle = fontStyle | 0x40;
            } else if (vertAlign == 2) {
                fontStyle = fontStyle | 0x80;
            }
    
            // Small caps takes precedence over caps, and either adds 0x2000 for French text.
            if (runProp.isSmallCaps() == true) {
                fontStyle = fontStyle | 0x400;
                if ("FR".equals(runProp.getLangVal())) fontStyle = fontStyle | 0x2000;
            } else if (runProp.isCaps() == true) {
                fontStyle = fontStyle | 0x800;
                if ("FR".equals(runProp.getLangVal())) fontStyle = fontStyle | 0x2000;
            }
    
            boolean isShadow = runProp.isShadow();
            if (isShadow) {
                fontStyle = fontStyle | 0x10;
            }
    
            // Outline excludes emboss and imprint, and those two apply only without shadow; emboss
            // wins over imprint.
            if (runProp.isOutline()) {
                fontStyle = fontStyle | 0x20;
            } else if (!isShadow && runProp.isEmboss()) {
                fontStyle = fontStyle | 0x200;
            } else if (!isShadow && runProp.isImprint()) {
                fontStyle = fontStyle | 0x100;
            }
    
            // The size is halved before the point-to-pixel conversion, so a stored 24 becomes 12
            // points.
            float fontSize = Converter.point2pixel(0.5f * runProp.getSize());
    
            int colorValue;
            AutoableColor autoableColor = runProp.getColor();
            // Auto color is drawn as opaque black.
            if (autoableColor == AutoableColor.AUTO) {
                colorValue = 0xff000000;
            } else {
                colorValue = autoableColor.getRGB();
            }
    
            String fontName = null;
    
            RFonts fonts = propertiesPool.getRunFonts(runProp.getFonts());
            if (fonts != null) {
                fontName = WriteFontUtils.selectFontName(propertiesPool, fonts, type);
            }
            // When no run font resolves, a fixed default font name is used.
            if (fontName == null) {
                fontName = "Times New Roman";
            }
    
            if (SymbolConverter.isSymbolFont(fontName)) {
                // mark the style as using a symbol font.
                fontStyle = fontStyle | 0x4000;
            }
    
            Attr attr = new Attr(AndroidTypefaceMapper.getTypeface(fontName), fontStyle, fontSize, colorValue);
            // The attribute must be set before the width is measured below.
            setAttr(attr);
    
            fmt = levelInfo.getNfc();
            this.bulletText = numberString;
    
            // Setting the highlight result.
            String highlightStr = runProp.getHighlight();
            if (highlightStr != null && !highlightStr.equals("none")) {
                this.highlight = highlightStr;
            }
            
            Paint paint = Attr.createPaint(Paint.Style.FILL);
            char[] tempStr = numberString.toCharArray();
            float[] tempW = new float[tempStr.length];
            attr.getPaint(paint, false);
            // The paint is filled from the attribute, the full string is measured in pixels, and
            // the result is converted to twips.
            bulletWidth = Converter.pixel2twip(attr.getWidth(paint, tempStr, 0, tempStr.length, tempW));
        }
    
        /**
         * Sets the attribute used to draw the bullet.
         * 
         * @param attr Attr data to be set.
         */
        private void setAttr(Attr attr) {
            listBulletAttr = attr;
        }
    }
}
