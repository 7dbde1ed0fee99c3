package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;

import com.tf.base.TFLog;
import com.tf.common.i18n.CharacterType;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.thinkdroid.common.util.SymbolConverter;
import com.tf.thinkdroid.write.rendering.BordersPainter;
import com.tf.thinkdroid.write.viewer.formatting.FloatingObjectWrappingArea;
import com.tf.thinkdroid.write.viewer.formatting.FormattingUtils;
import com.tf.thinkdroid.write.viewer.formatting.IFloatingContainerView;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Segment;
import com.tf.write.model.SegmentCache;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.field.Field;
import com.tf.write.model.field.RootFieldPos;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.FrameProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Symbol;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.util.Converter;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * A helper to format the LineView.
 */
public final class LineFormatHelper {
    private static final ThreadLocal<LineFormatHelper> sThreadLocal = new ThreadLocal<LineFormatHelper>();
    
    private Paint mPaint = Attr.createPaint(Paint.Style.FILL);
    
    private ArrayList<RunView> runViews;
    
    public static LineFormatHelper get() {
        LineFormatHelper helper = sThreadLocal.get();
        if (helper == null) {
            helper = new LineFormatHelper();
            sThreadLocal.set(helper);
        }
        return helper;
    }
    
    private LineFormatHelper() {
        runViews = new ArrayList<RunView>(100);
    }
    
    /*
     * Result codes: 1 = the line needs a new column, 3 = formatting was interrupted,
     * 4 = floating objects changed and the layout has to be redone.
     */
    private int loadLineBlockView(ColumnView columnView, LineView lineView, Story.Element element, int offset,
            float availableWidth, float availableHeight, float x, float y, float paragraphY,
            int alignment, boolean continuedLine, ArrayList<Story.LeafElement> tempFootnoteEndnotes)
            throws BadLocationException {
        ColumnView rootColumnView = ViewUtils.getRootColumnView(columnView);
        RootView rootView = columnView.mRootView;
        DocumentView docView = rootView.getDocumentView();
        Story story = element.getStory();
        PropertiesPool pool = story.document.getPropertiesPool();
        Segment seg = SegmentCache.getSharedSegment();
        
        int line_start_offset = element.getStartOffset();
        int end_offset = element.getEndOffset();

        LineBlockView lineBlockView;
        if (alignment == 5) {
            lineBlockView = new DistributedLineBlockView(lineView);
        } else {
            lineBlockView = new LineBlockView(lineView);
        }
        
        final boolean wordWrap = ParagraphPropertiesResolver.isWordWrap(element);

        int return_value = 0;
        int origin_start = 0;
        Story.LeafElement ch_element = null;
        Attr old_attr = null;
        Dimension old_mfxSize = null;
        float spaceWidth = 0;
        float lineWidth = 0;
        float ascent = 0;
        int runType = 0;
        runViews.clear();
        RunView runView = null;
        int last_break_type = -1;
        int next_word_offset = -1;
        int last_tab_position = -1;
        boolean needRetry = false;
        boolean sameRunAttr = true;
        String overrideString = null;
        int overrideIndex = 0;
        
        Paint pt = mPaint;
        
        // temp arrays to calculate the width of a surrogate pair
        char[] currentChars = new char[2];
        float[] tempLengthAdvance = new float[2];

        try {
            // the index of element in children model.
            int elementIndex = element.getElementIndex(offset);
            char ch = '\0';
            int end = 0;
            
            // 1. Construct runViews.
            while (offset < end_offset) {
                if (docView.isInterruped()) {
                    return 3;
                }
                char last_ch;
                if (ch_element == null || end <= offset) {
                    overrideString = null;
                    runView = null;
                    spaceWidth = 0;
                    ch_element = (Story.LeafElement) element.getElement(elementIndex++);
                    RunProperties runProps = RunPropertiesResolver.getRunProperties(ch_element);
                    end = ch_element.getEndOffset();
                    runType = runProps.getRunType();

                    FieldProperties fldProps = runProps.getFieldProperties();
                    AnnotationProperties annProps = runProps.getAnnotationProperties();
                    
                    boolean visibleRun;
                    if (annProps != null && !annProps.isInsertion() && annProps.isDeletion()) {
                        // deleted text is skipped.
                        visibleRun = false;
                    } else {
                        switch (runType) {
                            case 0:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                visibleRun = fldProps == null || fldProps.isVisible();
                                break;
                            default:
                                visibleRun = false;
                                break;
                        }
                    }
                    if (!visibleRun) {
                        ch = '\0';
                        offset = end;
                        continue;
                    }
                    
                    if (last_break_type == 8 && (end_offset == story.getLength() || runType == 8
                            || !ModelUtils.isBreakRun(runType))) {
                        break;
                    }
                    
                    story.getText(offset, end - offset, seg);
                    if (runType == 11 || runType == 9 || runType == 12 || runType == 10) {
                        if (!continuedLine && runType == 11) {
                            tempFootnoteEndnotes.add(ch_element);
                        }
                        
                        overrideString = story.document.getFootnoteEndnoteManager().getNumber(ch_element,
                                columnView.getSectionElement());
                        if (overrideString == "!!EACH_PAGE!!") {
                            overrideString = "!PAGE!";
                        } else if (overrideString == "!!SUPPRESS!!") {
                            Symbol sym = runProps.getSymbol();
                            if (sym == null) {
                                origin_start = offset;
                                ch = '\0';
                                offset = end;
                                continue;
                            }

                            String symFont = sym.font;
                            char cval = sym.c;
                            if (SymbolConverter.isSymbolFont(symFont)) {
                                cval |= 0xf000;
                            }
                            overrideString = String.valueOf(cval);
                        }
                        overrideIndex = 0;
                    }
                    
                    if (seg.length() <= 0) {
                        break;
                    }
                    
                    boolean styledRun;
                    switch (runType) {
                        case 0:
                        case 3:
                        case 4:
                        case 5:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            styledRun = fldProps == null || fldProps.isVisible();
                            break;
                        default:
                            styledRun = false;
                            break;
                    }
                    if (styledRun) {
                        old_attr = Attr.create(ch_element);
                    } else {
                        old_attr = DocumentView.PLAIN_ATTR; // special attribute
                    }
                    old_attr.getPaint(pt, false);
                    origin_start = offset;
                    last_ch = '\0';
                } else {
                    last_ch = ch;
                }
                
                if (overrideString != null) {
                    ch = overrideString.charAt(overrideIndex);
                    overrideIndex++;
                } else {
                    ch = seg.charAt(offset - origin_start);
                }
                
                int numChars;
                if (ch >= '\ud800' && ch < '\udfff' && offset + 1 < end_offset) {
                    numChars = 2;
                } else {
                    numChars = 1;
                }
                
                int lineOffset = offset - line_start_offset;
                IShape shape = ch == '\u0001' ? ModelUtils.getShape(ch_element) : null;
                
                if (shape != null && !FormattingUtils.isInlineShape(shape)) {
                    // floating drawing object
                    AbstractView pv = columnView.getParent();
                    float parentViewX = (pv instanceof PageSectionView) ? pv.getX() : 0;
                    float parentViewY = (pv instanceof PageSectionView) ? pv.getY() : 0;
                    float anchorTop = parentViewY + y;
                    float paragraphTop = parentViewY + paragraphY;
                    float pageAreaLeft = parentViewX + columnView.getX();
                    IFloatingContainerView container = columnView.getFloatingObjectContainer();
                    FloatingObjectView child = container.getFloatingObjectView(ch_element);
                    
                    if (child == null) {
                        Story.Element sectionElement = columnView.getSectionElement();
                        SectionProperties sectionProps = columnView.getDocument().getPropertiesPool()
                                .getSectionProperties(sectionElement.getAttributes());
                        
                        child = new FloatingObjectView((AbstractView) container, ch_element, shape);
                        
                        Point pt2 = FormattingUtils.getShapeViewPosition(shape, anchorTop, paragraphTop, pageAreaLeft,
                                availableWidth, sectionProps, lineWidth);
                        child.setX(pt2.x);
                        child.setY(pt2.y);
                        
                        int autoShapeType = FormattingUtils.getShapeType(shape);
                        boolean isTBFOType = autoShapeType != 3 && autoShapeType != 4;
                        
                        if (isTBFOType && availableHeight < child.getHeight() && columnView.getView(0) != null) {
                            // the object is too big to be put in this column.
                            return_value = 1;
                        } else if (isTBFOType && container.addFloatingObjectView(child)) {
                            return_value = 4;
                        } else {
                            ArrayList<FloatingObjectView> foList = columnView.mTempFOViews;
                            if (foList == null) {
                                foList = new ArrayList<FloatingObjectView>();
                                columnView.mTempFOViews = foList;
                            }
                            foList.add(child);
                        }
                    } else { // re-format case.
                        return_value = adjustFloatingObjectViewPosition(columnView, child, shape, pageAreaLeft,
                                anchorTop, paragraphTop, return_value);
                    }
                    
                    if (return_value == 1) {
                        return 1;
                    }
                    
                    if (return_value == 4) {
                        needRetry = true;
                        sameRunAttr = false;
                    }
                    
                    lineBlockView.setHasFOAnchors(true);
                } else if (ch != '\n' && ch != '\u000b') {
                    float charWidth;
                    if (shape != null) {
                        old_mfxSize = DrawingUtilities.getAutoShapeNetDimension(shape);
                        charWidth = old_mfxSize.width;
                    } else if (ch == '\t') {
                        int tabSize = pool.docPr.getDefaultTabStop();
                        charWidth = tabSize - lineWidth % tabSize;
                    } else {
                        if (old_attr.isSymbol()) {
                            ch = (char) (0xf000 | ch);
                        }
                        currentChars[0] = ch;
                        if (numChars > 1) {
                            currentChars[1] = seg.charAt(offset - origin_start + 1);
                        }
                        charWidth = Converter.pixel2twip(old_attr.getWidth(pt, currentChars, 0, numChars,
                                tempLengthAdvance));
                    }
                    
                    /* '\u0020' : space
                     * '\u3000' : full-width space
                     */
                    if (ch != ' ' && ch != '\u3000') {
                        // a change of the character type (e.g. Latin to East-Asian) is a word boundary.
                        boolean typeChanged = last_ch != '\0'
                                && CharacterType.getType(last_ch) != CharacterType.getType(ch);
                        if (!(availableWidth - lineWidth > charWidth) && lineWidth != 0.0F) {
                            // no more width. just wrap
                            if (typeChanged) {
                                next_word_offset = lineOffset - 1;
                            }
                            break;
                        }
                        
                        if (shape != null) {
                            ascent = Math.max(ascent, old_mfxSize.height);
                            sameRunAttr = false;
                        }
                        
                        if (ch != '\t' && ch != '-' && shape == null) {
                            int wordOffset;
                            if (runView == null) {
                                wordOffset = typeChanged ? lineOffset - 1 : next_word_offset;
                                runView = create(ch_element, runType, old_attr, null, lineOffset, numChars, lineWidth,
                                        charWidth, lineBlockView, runViews, overrideString, true);
                                spaceWidth = charWidth;
                            } else if (typeChanged) {
                                runView = create(ch_element, runType, old_attr, null, lineOffset, numChars, lineWidth,
                                        charWidth, lineBlockView, runViews, overrideString, true);
                                wordOffset = lineOffset - 1;
                                spaceWidth = charWidth;
                            } else {
                                runView.endOffset = lineOffset + numChars;
                                spaceWidth = runView.width = spaceWidth + charWidth;
                                wordOffset = next_word_offset;
                            }
                            next_word_offset = wordOffset;
                        } else {
                            // tabs, hyphens and inline shapes get their own run views.
                            create(ch_element, runType, old_attr, shape, lineOffset, numChars, lineWidth, charWidth,
                                    lineBlockView, runViews, overrideString, false);
                            if (ch == '\t') {
                                last_tab_position = runViews.size() - 1;
                            }
                            sameRunAttr = false;
                            runView = null;
                            next_word_offset = lineOffset;
                        }
                        lineWidth += charWidth;
                    } else {
                        create(ch_element, runType, old_attr, null, lineOffset, numChars, lineWidth, charWidth,
                                lineBlockView, runViews, overrideString, false);
                        lineWidth += charWidth;
                        runView = null;
                        next_word_offset = lineOffset;
                    }
                } else {
                    /*
                     * '\n' : endl
                     * '\u000b' : vertical tab
                     */
                    create(ch_element, runType, old_attr, null, lineOffset, numChars, lineWidth, 0.0F, lineBlockView,
                            runViews, overrideString, false);
                    
                    if (last_break_type != 8) {
                        last_break_type = runType;
                    }
                    
                    if (runType == 7) {
                        sameRunAttr = false;
                        return_value = 6;
                        break;
                    }
                    if (runType != 8) {
                        if (runType == 6) {
                            sameRunAttr = false;
                            return_value = 8;
                        }
                        break;
                    }
                    return_value = 5;
                    sameRunAttr = false;
                }
                
                // a number string replacing the run is consumed before the offset moves on.
                if (overrideString != null && overrideIndex < overrideString.length()) {
                    continue;
                }
                offset += numChars;
            }
            
            // 2. Fit the run views into the line.
            int tempSize = runViews.size();
            if (tempSize > 0) {
                int pendingSpaceCount = 0;
                int spaceCount = 0;
                int firstWord = -1;
                int lastWord = -1;
                int textWidth = 0;
                int pendingSpaceWidth = 0;
                final boolean justify = alignment == 3 && last_break_type == -1;
                final boolean distribute = alignment == 5;
                int charCount = 0;
                
                BookmarkManager bmkManager = docView.getDocument().getBookmarkManager();
                int bookmark_container_id = story.id;
                boolean showBookmarks = rootView.isShowBookmarks();
                boolean hasBookmark = lineView.isBookmarked();
                int rid = -1;
                float tempAscent = 0.0f;
                float tempDescent = 0.0f;
                Paint.FontMetricsInt fontMetric = new Paint.FontMetricsInt();
                
                boolean toCheckEasian = last_break_type == -1 && next_word_offset >= 0
                        && next_word_offset < runViews.get(tempSize - 1).startOffset;
                if (toCheckEasian) {
                    story.getText(runViews.get(tempSize - 1).endOffset + line_start_offset - 1, 1, seg);
                    if (seg.length() <= 0) {
                        return 3;
                    }
                    char chr = seg.charAt(0);
                    Character.UnicodeBlock ub = Character.UnicodeBlock.of(chr);
                    if (ub == Character.UnicodeBlock.HANGUL_SYLLABLES
                            || ub == Character.UnicodeBlock.HANGUL_JAMO
                            || ub == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO) {
                        toCheckEasian = wordWrap;
                    } else if (CharacterType.getType(chr) == 1) {
                        toCheckEasian = false;
                    }
                }
                
                int from = 0;
                while (from < tempSize) {
                    if (docView.isInterruped()) {
                        return 3;
                    }
                    RunView rv = runViews.get(from);
                    float tempWidth = rv.width;
                    if (toCheckEasian && rv.startOffset > next_word_offset) {
                        // the rest of the line is wrapped at the last word boundary.
                        break;
                    }
                    
                    if (justify || distribute) {
                        story.getText(rv.startOffset + line_start_offset, 1, seg);
                        char chr = seg.charAt(0);
                        if (from > last_tab_position && chr != ' ' && chr != '\u3000' && chr != '\n'
                                && chr != '\u000b') {
                            firstWord = firstWord < 0 ? from : firstWord;
                            charCount += rv.endOffset - rv.startOffset;
                            textWidth = (int) (textWidth + tempWidth);
                            if (pendingSpaceCount > 0) {
                                // spaces between words take part in the justification
                                spaceCount += pendingSpaceCount;
                                textWidth = pendingSpaceWidth + textWidth;
                                charCount += pendingSpaceCount;
                                pendingSpaceWidth = 0;
                                pendingSpaceCount = 0;
                            }
                            lastWord = from;
                        } else if (lastWord >= 0 && (chr == ' ' || chr == '\u3000')) {
                            pendingSpaceCount++;
                            pendingSpaceWidth = (int) (pendingSpaceWidth + tempWidth);
                        } else {
                            textWidth = (int) (textWidth + tempWidth);
                        }
                    }
                    
                    if (tempWidth > 0.0F || lineWidth == 0.0F && last_break_type != -1 && from == tempSize - 1) {
                        rv.getAttr().getPaint(pt, true);
                        pt.getFontMetricsInt(fontMetric);
                        if (!(rv instanceof InlineShapeRunView)) {
                            tempAscent = Math.max(tempAscent, Converter.pixel2twip(Math.abs(fontMetric.ascent)));
                        }
                        ascent = Math.max(ascent, Converter.pixel2twip(Math.abs(fontMetric.ascent)));
                        tempDescent = Math.max(tempDescent,
                                Converter.pixel2twip(Math.abs(fontMetric.descent) + Math.abs(fontMetric.leading)));
                        if (availableHeight != Float.NaN && ascent + tempDescent > availableHeight) {
                            AbstractView parent = lineView;
                            while (null != (parent = parent.getParent())) {
                                if ((parent instanceof TableView || parent == rootColumnView)
                                        && parent.getViewCount() > 0) {
                                    return 1;
                                }
                            }
                        }
                    }
                    
                    if (showBookmarks && !hasBookmark
                            && bmkManager.getBookmark(rv.startOffset + line_start_offset, bookmark_container_id) != null) {
                        lineView.setBookmarked(true);
                        hasBookmark = true;
                    }
                    
                    if (sameRunAttr) {
                        int attributes = element.getElement(element.getElementIndex(rv.startOffset + line_start_offset))
                                .getAttributes();
                        if (rid != -1) {
                            if (rid != attributes && (last_break_type != 5 || from != tempSize - 1)) {
                                sameRunAttr = false;
                            }
                        } else {
                            rid = attributes;
                        }
                    }
                    from++;
                }
                
                if (from > 0) {
                    RunView[] rvs = new RunView[from];
                    for (int i = 0; i < from; i++) {
                        rvs[i] = runViews.get(i);
                    }
                    lineBlockView.setRunViews(rvs);
                }
                
                int blockSize = lineBlockView.size();
                if (justify && blockSize > 0) {
                    if (spaceCount > 0) {
                        float extraSpace = (availableWidth - textWidth) / spaceCount;
                        if (extraSpace > 0.0F) {
                            float runX = lineBlockView.get(firstWord + 1).x;
                            for (int i = firstWord + 1; i < blockSize; i++) {
                                if (docView.isInterruped()) {
                                    return 3;
                                }
                                RunView rv = lineBlockView.get(i);
                                if (i < lastWord) {
                                    story.getText(rv.startOffset + line_start_offset, 1, seg);
                                    char chr = seg.charAt(0);
                                    if (chr == ' ' || chr == '\u3000') {
                                        rv.width += extraSpace;
                                    }
                                }
                                rv.x = runX;
                                runX += rv.width;
                            }
                        }
                    } else if (lineView.getViewCount() > 0) {
                        float shift = availableWidth - textWidth;
                        if (shift > 0.0F) {
                            for (int i = 0; i < blockSize; i++) {
                                lineBlockView.get(i).x += shift;
                            }
                        }
                    }
                }
                
                boolean singleInlineShape = charCount == 1 && lineBlockView.get(0) instanceof InlineShapeRunView;
                if (!singleInlineShape) {
                    charCount--;
                }
                
                if (distribute) {
                    if (lastWord >= 0 && charCount > 0 || singleInlineShape) {
                        float share = (availableWidth - textWidth) / charCount;
                        if (share > 0.0F) {
                            lineBlockView.setDistributedShare(share);
                            lineBlockView.setFirstNonspace(firstWord);
                            lineBlockView.setLastNonspace(lastWord);
                            float runX = lineBlockView.get(firstWord).x;
                            for (int i = firstWord; i < blockSize; i++) {
                                if (docView.isInterruped()) {
                                    return 3;
                                }
                                RunView rv = lineBlockView.get(i);
                                if (i <= lastWord) {
                                    rv.width = (rv.endOffset - rv.startOffset - (i == lastWord ? 1 : 0)) * share
                                            + rv.width;
                                }
                                rv.x = runX;
                                runX += rv.width;
                            }
                        }
                    } else {
                        // nothing to distribute, center the content.
                        float runX = (availableWidth - textWidth) / 2.0F;
                        if (runX > 0.0F) {
                            for (int i = 0; i < blockSize; i++) {
                                if (docView.isInterruped()) {
                                    return 3;
                                }
                                RunView rv = lineBlockView.get(i);
                                rv.x = runX;
                                runX += rv.width;
                            }
                        }
                    }
                }
                
                float contentWidth = lineBlockView.getContentWidth();
                lineBlockView.setIsSameRunAttr(sameRunAttr);
                lineBlockView.setX(x);
                lineBlockView.setWrappingWidth(availableWidth < contentWidth ? contentWidth : availableWidth);

                lineView.setAscent(Math.max(lineView.getAscent(), ascent));
                lineView.setTextAscent(Math.max(lineView.getTextAscent(), tempAscent));
                lineView.setDescent(Math.max(lineView.getDescent(), tempDescent));
                lineView.setLineBreakType(last_break_type);

                if (docView.isInterruped()) {
                    return 3;
                }
                lineView.add(lineBlockView);
            }
            
            if (needRetry) {
                return 4;
            }
            return return_value;
        } finally {
            SegmentCache.releaseSharedSegment(seg);
        }
    }
    
    private int fillLineView(ColumnView columnView, LineView lineView, Story.Element element, int start, final float availableWidth,
            final float availableHeight, float x, float y, float paragraphY, int alignment, boolean continuedLine,
            ArrayList<Story.LeafElement> tempFootnoteEndnotes) throws BadLocationException {
        int formatResult = 0;
        RootView rootView = lineView.mRootView;
        DocumentView docView = rootView.getDocumentView();
        
        FloatingObjectWrappingArea wrappingArea = columnView.getFloatingObjectWrappingArea();
        if (wrappingArea != null) {
            
            if (lineView.getViewCount() == 0) {
                formatResult = loadLineBlockView(columnView, lineView, element, start, availableWidth, availableHeight, 0,
                        y, paragraphY, alignment, continuedLine, tempFootnoteEndnotes);
            }
            
            if (formatResult != 1 && formatResult != 4) {
                ArrayList<Rectangle> topBottomAreas = wrappingArea.mTopBottomRects;
        
                if (topBottomAreas != null && !lineView.isHeavyLine) {
                    if (docView.isInterruped()) {
                        return 3;
                    }
                    
                    float resultTop = 0;
                    AbstractView parentView = columnView.getParent();
                    float parentX = 0;
                    float parentY = 0;
                    
                    if (parentView instanceof PageSectionView) {
                        parentX = parentView.mX;
                        parentY = parentView.mY;
                    }
        
                    float shapeX = x + (parentX + columnView.mX);
                    float shapeY = columnView.mY + parentY + y;
        
                    float lineHeight = lineView.getAscent() + lineView.getDescent();
                    float shapeWidth = columnView.getWidth();
                    
                    for (Rectangle intersectRect : topBottomAreas) {
                        Area shapeArea = new Area(new Rectangle2D.Float(shapeX, shapeY, shapeWidth, lineHeight));
                        Area intersectArea = new Area(new Rectangle2D.Float(intersectRect.x, intersectRect.y, intersectRect.width, intersectRect.height));
                        
                        shapeArea.intersect(intersectArea);
                        resultTop = !shapeArea.isEmpty() ? Math.max(resultTop, (float) (intersectRect.getY() + intersectRect.getHeight())) : resultTop;
                    }
                    
                    if (resultTop > 0) {
                        // move the line below the top-bottom floating object
                        lineView.mN = 0;
                        lineView.mChildren = new AbstractView[1];
                        lineView.mY = resultTop - parentY - columnView.mY;
                        lineView.isHeavyLine = true;
                        
                        return formatResult;
                    }
                }
                
                if (wrappingArea.mBasicArea != null) {
                    if (!docView.isInterruped()) {
                        
                        for (AbstractView container = columnView.getParent(); container != null; container = container.getParent()) {
                            if (container instanceof FloatingObjectView) {
                                return formatResult;
                            }
                        }
        
                        AbstractView parentView = columnView.getParent();
                        float shapeX = parentView instanceof PageSectionView ? parentView.getX() : 0;
                        float shapeY = parentView instanceof PageSectionView ? parentView.getY() : 0;
        
                        shapeX = shapeX + columnView.getX() + x;
                        shapeY = shapeY + columnView.getY() + y;
        
                        float lineHeight = lineView.getAscent() + lineView.getDescent();
                        float lineWidth = lineView.getWidth();
                        Area lineViewArea = new Area(new Rectangle2D.Float(shapeX, shapeY, lineWidth, lineHeight));
                        lineViewArea.intersect(wrappingArea.mBasicArea);
            
                        lineViewArea.transform(AffineTransform.getTranslateInstance(-shapeX, -shapeY));
            
                        if (lineViewArea.isEmpty()) {
                            return formatResult;
                        }
                        Rectangle2D.Float[] rectsForLine = FormattingUtils.getBounds2DArray(lineViewArea);
                        
                        for (int i = 0; i < rectsForLine.length; i++) {
                            rectsForLine[i].y = y;
                            rectsForLine[i].height = lineHeight;
                        }
        
                        // the parts of the line which are not covered by floating objects
                        Area lineArea = new Area(new Rectangle2D.Float(0, y, lineWidth, lineHeight));
                        for (int i = 0; i < rectsForLine.length; i++) {
                            lineArea.subtract(new Area(rectsForLine[i]));
                        }
        
                        Rectangle2D.Float[] rects = FormattingUtils.getBounds2DArray(lineArea);
                        
                        if (rects == null) {
                            if (lineView.getViewCount() == 1 && ((LineBlockView) lineView.getView(0)).hasFOAnchors()) {
                                return formatResult;
                            }
            
                            lineView.mN = 0;
                            lineView.mChildren = new AbstractView[1];
                        } else {
                            Story.Element lineElement = lineView.getElement();
                            formatResult = 0;
                            lineView.mN = 0;
                            lineView.mChildren = new AbstractView[1];
                            tempFootnoteEndnotes.clear();
                            for (int i = 0; (i < rects.length) && !docView.isInterruped(); i++) {
                                formatResult = loadLineBlockView(columnView, lineView, lineElement, start, rects[i].width,
                                        rects[i].y + rects[i].height, rects[i].x, rects[i].y, paragraphY, alignment,
                                        false, tempFootnoteEndnotes);
                                if (docView.isInterruped() || lineView.getLineBreakType() != -1) {
                                    break;
                                }
                                
                                if (i < rects.length - 1) {
                                    if (lineView.getViewCount() == 0) {
                                        break;
                                    }
                                    start = lineView.getView(lineView.getViewCount() - 1).getEndOffset();
                                }
                            }
                        }
                    } else {
                        return 3;
                    }
                }
            }
        } else {
            formatResult = loadLineBlockView(columnView, lineView, element, start, availableWidth, availableHeight, 0, y,
                    paragraphY, alignment, continuedLine, tempFootnoteEndnotes);
        }
        
        return formatResult;
    }
    
    public static int loadNotes(ColumnView columnView, boolean isEndNotes, int[][] notesToBeParsed, float availableHeight, int formatResult) {
        DocumentView docView = columnView.mRootView.getDocumentView();
        boolean isMainStory = columnView.getElement().getStory().id == columnView.getElement().getDocument().getMainStory();
        int count = notesToBeParsed != null ? notesToBeParsed.length : 0;
        
        if (isMainStory == false || formatResult == 1 || formatResult == 3 || count <= 0) {
            // nothing to do.
        } else {
            ColumnView bodyColumn = ViewUtils.getRootColumnView(columnView);
            float wrappingWidth = bodyColumn.getWrappingWidth();
            
            boolean isFirstFootnote;
            
            if (isEndNotes == true) {
                isFirstFootnote = bodyColumn.mEndnotesHeight == 0;
            } else {
                isFirstFootnote = bodyColumn.mFootnotesHeight == 0;
            }
    
            // this is a space before the first note.
            if (isFirstFootnote) {
                availableHeight -= 255.0F;
                if (availableHeight <= 0) {
                    if (isEndNotes == false) {
                        bodyColumn.mOverflowedFootnotes = null;
                    }
                    return 1;
                }
            }
            
            int cnt = 0;
            while (cnt < count) {
                if (docView.isInterruped()) {
                    return 3;
                }
                int[] curFootnotePos = notesToBeParsed[cnt];
                Story footnoteStory = docView.getDocument().getStory(curFootnotePos[0]);
    
                if (footnoteStory != null) {
                    FootnoteStoryView footnoteStoryView = new FootnoteStoryView(bodyColumn, footnoteStory);
                    int loadResult = footnoteStoryView.loadChildren(curFootnotePos[1], wrappingWidth, availableHeight, false);
    
                    if (loadResult == 3) {
                        return 3;
                    }
                    
                    if (footnoteStoryView.getViewCount() > 0) {
                        if (isEndNotes) {
                            if (bodyColumn.mEndnoteViews == null) {
                                bodyColumn.mEndnoteViews = new ArrayList<FootnoteStoryView>();
                            }
                            
                            bodyColumn.mEndnoteViews.add(footnoteStoryView);
                            
                            //to navigate by tab
                            DocumentView documentView = bodyColumn.mRootView.getDocumentView();
                            documentView.setStoryView(footnoteStoryView.mStory.id, footnoteStoryView);
                            bodyColumn.mEndnotesHeight = (isFirstFootnote ? 255 : 0) + footnoteStoryView.getHeight()
                                    + bodyColumn.mEndnotesHeight;
                        } else {
                            if (bodyColumn.mFootnoteViews == null) {
                                bodyColumn.mFootnoteViews = new ArrayList<FootnoteStoryView>();
                            }
                            
                            bodyColumn.mFootnoteViews.add(footnoteStoryView);
                            
                            //to navigate by tab
                            DocumentView documentView = bodyColumn.mRootView.getDocumentView();
                            documentView.setStoryView(footnoteStoryView.mStory.id, footnoteStoryView);
                            bodyColumn.mFootnotesHeight = (isFirstFootnote ? 255 : 0) + footnoteStoryView.getHeight()
                                    + bodyColumn.mFootnotesHeight;
                        }
                        
                        isFirstFootnote = false;
                        availableHeight -= footnoteStoryView.getHeight();
                    }
                    
                    if (loadResult == 2) {
                        // the note is loaded completely.
                        curFootnotePos[0] = -1;
                    } else if (loadResult == 1) {
                        // the rest of the note continues in the next column.
                        if (footnoteStoryView.getViewCount() > 0) {
                            curFootnotePos[1] = footnoteStoryView.getEndOffset();
                        }
                        formatResult = 1;
                        break;
                    } else {
                        Thread.dumpStack();
                        System.out.println("formatting result : " + loadResult);
                    }
                }
    
                cnt++;
            }
    
            int[][] notesTobeOverflowed;
            if (!isEndNotes && cnt == 0 && notesToBeParsed[0][1] == 0 || cnt >= count) {
                notesTobeOverflowed = null;
            } else {
                // copy the remained rest of them.
                notesTobeOverflowed = new int[count - cnt][];
                System.arraycopy(notesToBeParsed, cnt, notesTobeOverflowed, 0, count - cnt);
            }
            
            if (isEndNotes) {
                bodyColumn.mOverflowedEndnotes = notesTobeOverflowed;
            } else {
                bodyColumn.mOverflowedFootnotes = notesTobeOverflowed;
            }
        }
        
        return formatResult;
    }
    
    // ==============================================================================
    // create run view
    // ==============================================================================    
    private static RunView create(Story.LeafElement owner, int runType,
            Attr attr,
            IShape shape,
            int startOffset, int numChar, float x, float width, LineBlockView lineBlockView,
            ArrayList<RunView> runViews,
            String numberString, boolean dupCheck) {
        boolean virtualRun = false;
        Shade shade = null;
        Underline underline = null;
        String highlight = null;
        RunView runView = null;
        
        if (attr == null || attr == DocumentView.PLAIN_ATTR) {
            virtualRun = true;
        }

        if ( ! virtualRun) {
            shade = RunPropertiesResolver.getShade(owner);
            underline = RunPropertiesResolver.getUnderline(owner);
            highlight = RunPropertiesResolver.getHighlight(owner);
        }
        
        if ("none".equals(highlight)) {
            highlight = null;
        }
        
        if (numberString != null) {
            runView = new FootnoteRunView(numberString);
        } else if (shape != null) {
            // Note we always create InlineShapeRunView.
            runView = new InlineShapeRunView(shape, lineBlockView);
        } else {
            RunProperties runProps = owner.getPropertiesPool().getRunProperties(owner.getAttributes());
            FieldProperties fieldProps = runProps.getFieldProperties();

            // page number fields in headers and footers are rendered per page.
            if (dupCheck && (fieldProps != null) && fieldProps.isVisible() && (fieldProps.getType().equals("result"))) {
                Story story = owner.getStory();
                RootFieldPos fldPos = Field.searchFieldAtCur(owner.getStartOffset(), story);
                
                if (null != fldPos) {
                    try {
                        String fldName = story.getText(fldPos.startOffset + 1, fldPos.sepOffset - (fldPos.startOffset + 1)).trim();
                        int gap = fldName.indexOf('\\');
                        fldName = ((gap >= 0) ? fldName.substring(0, gap) : fldName).trim().toLowerCase();
                        boolean mayInclude = "Page".equalsIgnoreCase(fldName) || "NumPages".equalsIgnoreCase(fldName) || "SEITE".equalsIgnoreCase(fldName);
                        if (mayInclude && 
                                ((owner.getStory().getContentRootElement().getTag() == XML.Tag.w_hdr) || (owner.getStory().getContentRootElement().getTag() == XML.Tag.w_ftr))) { 
                            runView = new TransientFieldRunView(owner, fldName, lineBlockView);
                        }
                    } catch (BadLocationException e) {
                        TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
                    }
                }
            }
            
            if (runView == null) {
                if (virtualRun) {
                    runView = new RunView();
                } else if (shade == null && underline == null && highlight == null) {
                    runView = new StyledRunView();
                } else {
                    runView = new ExtendedStyledRunView();
                }
            }
        }

        runView.setAttr(attr);
        runView.runType = runType;
        runView.setHighlight(highlight);
        
        runView.setShade(shade);
        if (underline != null) {
            runView.setUnderlineType(underline.type);
            
            RunProperties runProps = owner.getPropertiesPool().getRunProperties(owner.getAttributes());
            FieldProperties fld = runProps.getFieldProperties();
            
            int underlineColor = underline.color == AutoableColor.AUTO ? attr.color : 0xff000000 | underline.color.getRGB();
            
            if (fld != null) {
                Object td = fld.getTransientData(1);
                
                if (td != null && td instanceof Boolean && ((Boolean) td).booleanValue()) {
                    underlineColor = 0xff800080;
                }
            }
            
            runView.setUnderlineColor(underlineColor);
        }
        
        runView.startOffset = startOffset;
        runView.endOffset = startOffset + numChar;
        runView.x = x;
        runView.width = width;
        runViews.add(runView);

        return runView;
    }
    
    private static int adjustFloatingObjectViewPosition(ColumnView columnView, FloatingObjectView foView, IShape shape,
            float pageAreaLeft, float anchorTop, float paragraphTop, int formatResult) {
        PositionFormat positionFormat = shape.getPositionFormat();
        boolean needAdjust = false;
        if (positionFormat != null && positionFormat.getPositionVertical() == 0) {
            switch (positionFormat.getPositionVerticalRelative()) {
                case 0:
                case 1:
                case 2:
                case 3:
                    needAdjust = true;
                    break;
                default:
                    break;
            }
        }
        if (needAdjust || foView.hasTextbox(foView.mShape)) {
            SectionProperties sectionProps = columnView.getDocument().getPropertiesPool()
                    .getSectionProperties(columnView.getSectionElement().getAttributes());
            Point position = FormattingUtils.getShapeViewPosition(shape, anchorTop, paragraphTop, pageAreaLeft,
                    columnView.getWrappingWidth(), sectionProps, 0.0F);
            boolean moved = foView.getX() != position.x || foView.getY() != position.y;
            Rectangle bounds = DrawingUtilities.getBounds(shape);
            if (bounds.width != foView.getWidth() || bounds.height != foView.getHeight() || moved) {
                foView.relayout(position.x, position.y);
                if (FormattingUtils.needReformattingLayout(shape)) {
                    columnView.getFloatingObjectContainer().updateFloatingObjectWrappingArea();
                    formatResult = 4;
                }
            }
        }
        return formatResult;
    }
    
    public final int adjustFloatingObjectViewPosition(ColumnView columnView, AbstractView view, int formatResult) {
        ArrayList<FloatingObjectView> foViews = columnView.getFloatingObjectContainer()
                .getFloatingObjectViews(view.getStartOffset(), view.getEndOffset(), view.getElement().getStory().id);
        if (foViews != null) {
            AbstractView parentView = columnView.getParent();
            float parentX = parentView instanceof PageSectionView ? parentView.getX() : 0.0F;
            float parentY = parentView instanceof PageSectionView ? parentView.getY() : 0.0F;
            float columnX = columnView.getX();
            float viewX = view.getX();
            float viewY = view.getY();
            int size = foViews.size();
            for (int i = 0; i < size; i++) {
                FloatingObjectView foView = foViews.get(i);
                IShape shape = foView.mShape;
                float pageAreaLeft = parentX + columnX + viewX;
                float anchorTop = parentY + viewY;
                
                // the y position of the first line of the paragraph
                float paragraphViewY;
                if (view instanceof LineView) {
                    LineView lineView = (LineView) view;
                    AbstractView lineParent = lineView.getParent();
                    int paragraphStartOffset = lineView.getElement().getStartOffset();
                    if (paragraphStartOffset < lineView.getStartOffset() && lineParent.getViewCount() > 1) {
                        int index = lineView.getViewIndex();
                        while (index >= 0 && lineParent.getView(index).getStartOffset() != paragraphStartOffset) {
                            index--;
                        }
                        paragraphViewY = lineParent.getView(index >= 0 ? index : 0).getY();
                    } else {
                        paragraphViewY = view.getY();
                    }
                } else {
                    paragraphViewY = view.getY();
                }
                
                formatResult = adjustFloatingObjectViewPosition(columnView, foView, shape, pageAreaLeft, anchorTop,
                        parentY + paragraphViewY, formatResult);
                if (formatResult == 1) {
                    return formatResult;
                }
            }
        }
        return formatResult;
    }
    
    private float calculateLineSpacing(Story.Element element, float ascent, float descent, float textAscent,
            boolean firstLine, boolean lastLine, float borderSpacing) {
        Document document = element.getDocument();
        boolean hasDocGrid = false;
        int docGridLine = 360;
        if (element.getStory().id == document.getMainStory()) {
            Story.Element sectionElement = element.getParentElement();
            while (XML.Tag.wx_sect != sectionElement.getTag()) {
                sectionElement = sectionElement.getParentElement();
            }
            SectionProperties sectionProps = document.getPropertiesPool()
                    .getSectionProperties(sectionElement.getAttributes());
            int docGridType = sectionProps.getDocGridType();
            hasDocGrid = docGridType == 2 || docGridType == 1;
            docGridLine = sectionProps.getDocGridLine();
        }
        boolean snapToGrid = ParagraphPropertiesResolver.isSnapToGrid(element);
        int lineRule = ParagraphPropertiesResolver.getLineRule(element);
        int spacingLine = ParagraphPropertiesResolver.getSpacingLine(element);
        FrameProperties frameProps = ParagraphPropertiesResolver.getFrameProperties(element);
        int rule = frameProps != null && frameProps.getDropCap() != 0 ? 1 : lineRule;
        float height = ascent + descent;
        float textHeight = height - descent;
        float lineHeight;
        switch (rule) {
            case 0:
                lineHeight = FormattingUtils.getLineHeight(docGridLine, hasDocGrid, snapToGrid, textHeight, textAscent,
                        descent, spacingLine / 240.0F);
                break;
            case 1:
                lineHeight = Math.max(spacingLine, FormattingUtils.getLineHeight(docGridLine, hasDocGrid, snapToGrid,
                        textHeight, textAscent, descent, 1.0F));
                break;
            case 2:
                lineHeight = spacingLine;
                break;
            default:
                lineHeight = 0.0F;
                break;
        }
        float spacing = Math.max(lineHeight - height + height, lineHeight);
        if (firstLine) {
            spacing += (float) FormattingUtils.calculateLineSpacingBefore(element);
        }
        if (lastLine) {
            ParagraphProperties paraProps = ParagraphPropertiesResolver.getParagraphProperties(element);
            spacing = (paraProps.isDefined(17) ? paraProps.getSpacingAfterLines()
                    : ParagraphPropertiesResolver.getSpacingAfter(element)) + spacing;
        }
        return spacing + borderSpacing;
    }
    
    public final int loadLineView(ColumnView columnView, Story.Element e, int offset, final float availableWidth, final float availableHeight,
            float x, float y, float paragraphY, final int alignment,
            boolean continuedLine) throws BadLocationException {
        
        LineView lineView = new LineView(columnView, e);
        lineView.setWrappingWidth(availableWidth);
        
        //updates the paragraph size before formatting the line
        int paragraphStartOffset = e.getStartOffset();
        int relativeStartOffset = offset - paragraphStartOffset;
        boolean firstLine = (!continuedLine && relativeStartOffset == 0) ? true : false;
        
        int paragraphLeftIndentation = lineView.calcIndentAndCreateCache(e, firstLine);

        int paragraphRightIndentation = ParagraphPropertiesResolver.getRight(e);

        float paragraphSize = availableWidth;
        if (paragraphLeftIndentation != 0) {
            paragraphSize = paragraphSize - paragraphLeftIndentation;
        }      
        if (paragraphRightIndentation != 0) {
            paragraphSize = paragraphSize - paragraphRightIndentation;
        }
        
        lineView.setX(0f);
        
        float yPosition = y;
        lineView.setY(yPosition);
        lineView.setWidth(paragraphSize);
        
        //We need the LeafElement information in order to format the numbers for the footnotes when we finish by getting the paragraph data
        ArrayList<Story.LeafElement> tempFootnoteEndnotes = new ArrayList<Story.LeafElement>(); 
        int formatResult = fillLineView(columnView, lineView, e, offset, paragraphSize,
                availableHeight, 0, yPosition, paragraphY, alignment, continuedLine, 
                tempFootnoteEndnotes);
        
        if (lineView.isHeavyLine && lineView.mN == 0) {
            // the line was moved below a floating object; format it again there.
            formatResult = fillLineView(columnView, lineView, e, offset, paragraphSize,
                    availableHeight, 0, yPosition, paragraphY, alignment,
                    continuedLine, tempFootnoteEndnotes);
        }
        
        if (formatResult == 1 || formatResult == 3) {
            columnView.mTempFOViews = null;
            return formatResult;
        }
        
        // adds FO views temporarily kept here instead of Column View's children.
        IFloatingContainerView container = columnView.getFloatingObjectContainer();
        ArrayList<FloatingObjectView> foViews = columnView.mTempFOViews;
        if (foViews != null && foViews.size() > 0) {
            int max = foViews.size();
            for (int i = 0; i < max; i++) {
                container.addFloatingObjectView(foViews.get(i));
            }
            
            columnView.mTempFOViews = null;
        }
        
        int lastRunEndOffset = relativeStartOffset;
        int lineViewChildCount = lineView.getViewCount();
        if (lineViewChildCount > 0) {
            lastRunEndOffset = lineView.getView(lineViewChildCount - 1).getEndOffset() - paragraphStartOffset;
        } else {
            // Nothing is left to show (the rest is deleted or hidden), so the line takes the rest of the paragraph.
            lastRunEndOffset = e.getEndOffset() - paragraphStartOffset;
        }
        
        // width is adjusted by content width.
        float contentWidth = lineView.getContentWidth();
        
        lineView.setWidth(Math.max(paragraphSize, contentWidth));
        
        float lineXPos = paragraphLeftIndentation + x;
        
        if (alignment == 1) {
            lineXPos += (paragraphSize - lineView.getContentWidth()) / 2;
        } else if (alignment == 2) {
            lineXPos = (int) (paragraphSize - lineView.getContentWidth() + paragraphLeftIndentation);
        }
        
        float paraBorderX = ViewUtils.getParaBorderX(e) + x;
        float paraBorderWidth = ViewUtils.getParaBorderWidth(e, lineView.getWrappingWidth());
        
        lineView.setParaBorderX(paraBorderX);
        lineView.setParaBorderWidth(paraBorderWidth);
        lineView.setTextX(lineXPos);
        lineView.setRelativeStartOffset(relativeStartOffset);
        lineView.setRelativeEndOffset(lastRunEndOffset);
        
        // decides whether the line starts a new paragraph border block
        boolean needCalcParaBorder = false;
        
        if (columnView.getViewCount() == 0) {
            needCalcParaBorder = true;
        }
        
        int inset = 0;
        float idBorderTop = 0;
        float idBorderBottom = 0;
        
        ParaBorder paraBorder = ParagraphPropertiesResolver.getBorder(e);
        
        if (paraBorder != null && paraBorder.size() > 0) {
            float lineViewWidth = lineView.getWrappingWidth();
            Story.Element parentElement = e.getParentElement();
            int indexOfElement = parentElement.getElementIndex(e.getStartOffset());
            Story.Element previous = indexOfElement > 0 ? parentElement.getElement(indexOfElement - 1) : null;
            boolean mergeable = ViewUtils.hasMergeableParagraphBorders(e, paraBorder, previous, lineViewWidth);
            if (!needCalcParaBorder && relativeStartOffset == 0) {
                needCalcParaBorder = !mergeable;
            }
            
            lineView.setBorder(paraBorder);
            
            if (!needCalcParaBorder) {
                lineView.setContinuousParaBorder(true);
            }
            
            if (needCalcParaBorder && relativeStartOffset == 0 && !mergeable) {
                Border border = paraBorder.getBorder(0);
                
                if (border != null && border._style != 66535 && border._style != 0) {
                    inset = BordersPainter.calcBorderSizeInTwip(border);
                    idBorderTop = Converter.point2twip(border._space) + inset;
                    
                    lineView.setTextY(lineView.getTextY() + idBorderTop);
                    lineView.setSuppressTopBorder(false);
                }
            }
            
            // the bottom border is drawn below the last line of the paragraph.
            if (lineView.getEndOffset() == e.getEndOffset()) {
                Border border = paraBorder.getBorder(2);

                if (border != null && border._style != 66535 && border._style != 0) {
                    if (!ViewUtils.hasMergeableParagraphBorders(e, paraBorder, 
                            (indexOfElement < (parentElement.getElementCount() - 1))
                                ? parentElement.getElement(indexOfElement + 1) : null, lineViewWidth)) {
                        inset = BordersPainter.calcBorderSizeInTwip(border);
                        idBorderBottom = Converter.point2twip(border._space) + inset;
                        
                        lineView.setSuppressBottomBorder(false);
                    }
                }
            }
        }
        
        float lineHeight = calculateLineSpacing(e, lineView.getAscent(), lineView.getDescent(), lineView.getTextAscent(),
                firstLine, lineView.getLineBreakType() == 5, idBorderTop + idBorderBottom);
        
        if (availableHeight != Float.NaN && lineHeight > availableHeight) {
            if (columnView.getViewCount() > 0) {
                return 1;
            } else {
                lineHeight = availableHeight; // just set the height(availableHeight) for a line view.
            }
        }
        lineView.setHeight(lineHeight);
        
        if (columnView.mRootView.getDocumentView().isInterruped()) {
            return 3;
        }
        
        boolean addLine = true;
        float heightLeft = availableHeight - lineHeight;
        if (!continuedLine && heightLeft > 0 && tempFootnoteEndnotes.size() > 0) {
            ArrayList<int[]> tempNoteArray = new ArrayList<int[]>(tempFootnoteEndnotes.size());
            int endOffset = lineView.getEndOffset();
            
            for (Story.LeafElement note : tempFootnoteEndnotes) {
                int noteStartOffset = note.getStartOffset();
                
                if (endOffset <= noteStartOffset) {
                    break;
                }
                
                RunProperties runProps = RunPropertiesResolver.getRunProperties(note);
                int noteStoryId = runProps.getStoryID();
                tempNoteArray.add(new int[] { noteStoryId, 0 });
            }
            
            if (tempNoteArray.size() > 0) {
                int[][] noteArray = new int[tempNoteArray.size()][];
                tempNoteArray.toArray(noteArray);
                boolean isEndNote = false;
                
                ColumnView bodyColumn = ViewUtils.getRootColumnView(columnView);
                float oldFootnotesHeight = bodyColumn.mFootnotesHeight;
                formatResult = loadNotes(columnView, isEndNote, noteArray, heightLeft, formatResult);
                addLine = bodyColumn.mFootnotesHeight - oldFootnotesHeight > 0 ? true : false;
            }
        }
        
        if (addLine) {
            columnView.add(lineView);
        } else {
            // the footnotes of the line don't fit in this column.
            formatResult = 1;
        }
                
        return formatResult;
    }
       
}
