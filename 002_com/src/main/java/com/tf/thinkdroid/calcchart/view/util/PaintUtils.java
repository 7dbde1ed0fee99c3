package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.io.XFUtil;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.Palette;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.common.text.AndroidTypefaceMapper;
import com.tf.thinkdroid.common.util.SymbolConverter;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.drawing.image.PatternImageKey;
import com.tf.xcom.filleffect.PatternFillEffect;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * {@code Paint} 유틸 모음 클래스
 */
public final class PaintUtils {
	
    /** 들여쓰기를 나타내는 digit을 픽셀 단위로 추산한 값 */
    public static final int INDENT_PIXEL = CVUnitConverter.twipToPixel(ASheet.DEFAULT_ROW_HEIGHT * 7 / 10);

    /** 잘리는 글씨의 최소 글자 폭을 구할 때 참고하는 문자들 */
    private static char[] minWidthCandidates = new char[] { '\'', ':', '.' };

    /** 최소 글자 폭 계산의 버퍼 */
    private static float[] minWidths = new float[] { 0, 0, 0 };

    /** 
     * FontMetrics 정보를 답음<br>
     * 이 정보는 단발성으로 사용하여야 함.
     */
    private static FontMetrics tempFontMetrics = new FontMetrics();

    /**
     * Shared, unsynchronised buffers; all drawing that uses them must run on one thread.
     */
    private static SafeTextMeasurer safeMeasurer = new SafeTextMeasurer();

    private static Rect tempRect = new Rect();

    private static MultiStyledTextWrapper textWrapper = new MultiStyledTextWrapper();
    
	/** 패턴을 저장할 HashMap */
    private static final Map<PatternImageKey, Shader> patternMap = new HashMap<PatternImageKey, Shader>(
            5);
	static final Bitmap[] PATTERN_BITMAP = new Bitmap[50];

    /**
     * 문자열에 적용할 수 있는 멀티 스타일 문자열의 목록을 생성한다.<br>
     * 본 메서드는 줄바꿈 문자를 고려해서 여러개의 멀티스타일 문자열을 생성한다.
     *
     * @param styledText 스타일이 지정되지 않은 {@code MultiStyledText} 인스턴스
     * @param cellFontManager {@code CellFonts} 객체
     * @param defaultCellFont 기본 글꼴 정보
     * @param str 대상 문자열
     * @param struns 스타일 시작 위치 배열
     * @param scrSymbolFontScale 면적이 아닌 지정된 길이에 대한 화면상 픽셀 비율
     * @return 줄바꿈으로 나뉜 multi-styled text 리스트. 줄바꿈 문자가 없으면 {@code null}
     */
    public static ArrayList<MultiStyledText> buildMultiStyledText(MultiStyledText styledText, CellFontMgr cellFontManager,
            CellFont defaultCellFont, String str, Strun[] struns, float scrSymbolFontScale) {
    	
    	// Stays null until the first line break is seen. Callers use null to tell single-line text
    	// apart.
    	ArrayList<MultiStyledText> multiStyledTexts = null;
    	MultiStyledText msText = styledText;
        final Paint textPaint = msText.getDefaultTextPaint();
        
        int prevStart = 0;
        int strLen = str.length();
        // 이전 run 부터 다음 run 시작 전까지의 글씨에 적용되는 글꼴
        CellFont currentCellFont = defaultCellFont;
        CellFont nextCellFont = null;
        int runIndex = 0;

        // Walks the style runs in order. Each run's start closes the text of the previous font,
        // and after the last run the rest of the string is flushed with the current font.
        while (true) {
            int nextStart;
            if (runIndex < struns.length) {
                nextStart = struns[runIndex].m_sRunStart;
                // A run that starts at or past the end of the string keeps the previous
                // nextCellFont and is clamped to strLen, so it only ends the text.
                if (nextStart < strLen) {
                    nextCellFont = (CellFont) cellFontManager.get(struns[runIndex].m_sFontIndex);
                } else {
                    nextStart = strLen;
                }
                runIndex++;

                // skip null run
                if (nextStart == prevStart) {
                    currentCellFont = nextCellFont;
                    continue;
                }
            } else {
                if (prevStart >= strLen) {
                    break;
                }
                nextStart = strLen;
            }

            // extract clear-styled text
            String text = str.substring(prevStart, nextStart);

            boolean symbolFont = currentCellFont != null ? SymbolConverter
                    .isSymbolFont(currentCellFont.getName()) : false;
            if (symbolFont) {
                text = convertSymbol(text);
            }

            // wrap new line
            int line;
            // Each '\n' closes the current line object and starts a fresh one from the same
            // default paint. A run that contains several breaks can therefore produce several
            // lines.
            while ((line = text.indexOf('\n')) >= 0) {
                if (multiStyledTexts == null) {
                    multiStyledTexts = new ArrayList<MultiStyledText>();
                }
                msText.append(text.substring(0, line), currentCellFont);
                multiStyledTexts.add(msText);
                msText = MultiStyledText.obtain(textPaint, scrSymbolFontScale);
                text = text.substring(line + 1); // 1 means '\n' character
            }
            if (text.length() > 0) {
                msText.append(text, currentCellFont);
            }
            prevStart = nextStart;
            currentCellFont = nextCellFont;
        }

        // An empty trailing line is dropped, so text ending in '\n' adds no blank line at the end.
        // When the string has no '\n', null is returned and styledText alone holds the styled
        // text.
        if (multiStyledTexts != null && !msText.isEmpty()) {
            multiStyledTexts.add(msText);
        }
        return multiStyledTexts;
    }

    /**
     * 좌우 정렬의 여백을 구한다.
     *
     * @param cellPaint 폰트와 글씨 크기가 적용된 {@code Paint} 객체
     * @param scrSymbolFontScale 면적이 아닌 지정된 길이에 대한 화면상 픽셀 비율
     * @return 좌우 정렬 여백
     */
    public static float calcCellHorizontalMargin(Paint cellPaint, float scrSymbolFontScale) {
        return Math.max(3f * scrSymbolFontScale, cellPaint.measureText("M") * 0.2f);
    }

    /**
     * 기호를 웹동작과 동일동작 되도록 하기 위해 ms symbol font charcode로-> Tahoma charcode
     *
     * @param str 기호 문자열
     * @return 변환된 기호 문자열
     */
    private static String convertSymbol(String str) {
        char[] chars = str.toCharArray();
        char[] res = new char[chars.length];
        for (int i = 0; i < chars.length; i++) {
            if ((chars[i] >= 'a' && chars[i] <= 'z') || (chars[i] >= 'A' && chars[i] <= 'Z')) {
                // Converts one letter at a time, reading index i of the converted array.
                // Characters other than ASCII letters are copied unchanged.
                res[i] = SymbolConverter.convertSymbol(chars, i, 1)[i];
            } else {
                res[i] = chars[i];
            }
        }
        return String.valueOf(res);
    }

    private static void drawAccountingUnderline(Canvas canvas, Paint textPaint,
            FontMetrics fontMetrics, float indentMargin, byte underline, float underlineThickness,
            float underlineSpace, int align, int x, int y, int w, int h) {
        // The underline spans the full cell width minus the margin on each side, not the text
        // width.
        float underlineWidth = w - 2 * indentMargin;

        int py = y;
        // The alignment value selects the vertical anchor from which the underline offset is
        // measured. For middle, this is the top of the vertically centred line box.
        if (align == 524288) { // middle
            py = (int) (py + ((h - fontMetrics.descent - fontMetrics.leading + fontMetrics.ascent) / 2f
                    + (fontMetrics.leading - fontMetrics.ascent)));
        } else if (align == 0) { // top
            py = (int) (py + (fontMetrics.leading - fontMetrics.ascent + indentMargin));
        } else if (align == 1048576) { // bottom
            py = (int) (py + (h - indentMargin - fontMetrics.descent));
        }

        textPaint.setStyle(Paint.Style.FILL);

        if (underline == 33) {
            // accounting single underline
            int px = (int) (x + indentMargin);
            float dy = fontMetrics.descent + fontMetrics.leading;
            // The single accounting line is kept within twice the descent plus leading below the
            // anchor. For example, with dy 4 and thickness 1, the line sits at 3.6, below the cap
            // of 8.
            float maxDy = dy + dy;
            float lineDy = dy * 0.9f;
            // keep the underline inside the text area
            int lineY = (int) ((lineDy + underlineThickness > maxDy ? maxDy - underlineThickness : lineDy) + py);
            canvas.drawRect(px, lineY, px + underlineWidth, lineY + underlineThickness, textPaint);
        } else if (underline == 34) {
            // accounting double underline
            int px = (int) (x + indentMargin);
            float dy = fontMetrics.descent + fontMetrics.leading;
            float lineAreaHeight = underlineThickness + underlineThickness + underlineSpace;
            // When both lines plus the gap fit inside dy, the lower line goes at dy plus the spare
            // room. Otherwise it goes at dy - 2. The second line is then drawn one gap above the
            // first.
            int lineY = (int) ((lineAreaHeight < dy ? dy + (dy - lineAreaHeight) : dy - 2f) + py);
            canvas.drawRect(px, lineY, px + underlineWidth, lineY + underlineThickness, textPaint);

            lineY = (int) (lineY - underlineSpace);
            canvas.drawRect(px, lineY, px + underlineWidth, lineY + underlineThickness, textPaint);
        }
    }

    /**
     * 경계선을 그린다.
     *
     * @param canvas 화면
     * @param graphics 펜(브러시)
     * @param borderStyle 테두리 패턴 스타일
     * @param fromX 선의 시작점 X 좌표값
     * @param fromY 선의 시작점 Y 좌표값
     * @param toX 선의 끝점 X 좌표값
     * @param toY 선의 끝점 Y 좌표값
     */
    public static void drawBorderLine(Canvas canvas, Paint graphics, int borderStyle, int fromX,
            int fromY, int toX, int toY) {
        // Stroke width and path effect are reset first, so an unknown style draws a plain 1 px
        // line.
        graphics.setStrokeWidth(1);
        graphics.setPathEffect(null);

        switch (borderStyle) {
            case 1:
                // Width 0 is Android's hairline: always one device pixel, whatever the scale.
                graphics.setStrokeWidth(0);
                graphics.setPathEffect(null);
                break;

            case 2: // 실선보다 두껍게
                graphics.setStrokeWidth(2);
                graphics.setPathEffect(null);
                break;

            case 3: // 실선보다 두껍게
                graphics.setStrokeWidth(3);
                graphics.setPathEffect(null);
                break;

            case 10: // double line
                graphics.setStrokeWidth(1);
                graphics.setPathEffect(null);
                break;

            case 17:
                graphics.setStrokeWidth(1);
                graphics.setPathEffect(getPathEffect(2, 2f));
                break;

            case 25:
                graphics.setStrokeWidth(1);
                graphics.setPathEffect(getPathEffect(12, 2f));
                break;

            case 33:
                graphics.setStrokeWidth(1);
                graphics.setPathEffect(getPathEffect(1, 2f));
                break;

            case 42:
                graphics.setStrokeWidth(2);
                graphics.setPathEffect(getPathEffect(7, 2f));
                break;

            case 49:
                graphics.setStrokeWidth(1);
                graphics.setPathEffect(getPathEffect(3, 2f));
                break;

            case 50:
                graphics.setStrokeWidth(2);
                graphics.setPathEffect(getPathEffect(3, 2f));
                break;

            case 57:
                graphics.setStrokeWidth(1);
                graphics.setPathEffect(getPathEffect(4, 2f));
                break;

            case 58:
                graphics.setStrokeWidth(2);
                graphics.setPathEffect(getPathEffect(4, 2f));
                break;

            case 66:
                graphics.setStrokeWidth(2);
                graphics.setPathEffect(getPathEffect(11, 2f));
                break;

            default:
                graphics.setPathEffect(null);
                break;
        }

        // Double style is drawn as two 1 px lines 2 px apart, one on each side of the requested
        // line.
        if (borderStyle == 10) {
            if (fromX == toX) {
                // Vertical line
                canvas.drawLine(fromX - 1, fromY, toX - 1, toY, graphics);
                canvas.drawLine(fromX + 1, fromY, toX + 1, toY, graphics);
            } else {
                // Horizontal line
                canvas.drawLine(fromX, fromY - 1, toX, toY - 1, graphics);
                canvas.drawLine(fromX, fromY + 1, toX, toY + 1, graphics);
            }
        } else {
            canvas.drawLine(fromX, fromY, toX, toY, graphics);
        }

        // The path effect is cleared so that the shared paint does not carry dashes into later
        // drawing.
        graphics.setPathEffect(null);
    }

    private static void drawDoubleUnderline(Canvas canvas, Paint textPaint,
            FontMetrics fontMetrics, float x, float y, float underlineWidth,
            float underlineThickness, float underlineSpace) {

        float lineY = fontMetrics.descent + fontMetrics.leading;

        float lineYAreaHeight = underlineThickness + underlineThickness + underlineSpace;
        // Both lines start above the baseline offset by their total height when they fit in
        // descent plus leading. Otherwise the first line starts 1 px above the baseline.
        if (lineYAreaHeight < lineY) {
            lineY = lineY - lineYAreaHeight;
        } else {
            lineY = -1.f;
        }

        lineY += y;
        float underlineLeftX = x;
        float underlineRightX = x + underlineWidth;

        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(underlineLeftX, lineY, underlineRightX, lineY + underlineThickness,
                textPaint);

        lineY += underlineSpace;
        canvas.drawRect(underlineLeftX, lineY, underlineRightX, lineY + underlineThickness,
                textPaint);

    }

    /**
     * 멀티 스타일 글씨를 그린다.<br>
     * 이 메소드는 {@link #textWrapper} 를 사용하기 때문에 멀티 스레드에서 안전하지 않다.
     *
     * @param canvas 화면
     * @param cellPaint 셀 글씨
     * @param msText 멀티 스타일 문자열
     * @param cellFont 폰트 정보
     * @param registeredColor 팔레트
     * @param indentMargin 화면 배율
     * @param process 들여쓰기
     * @param scrSymbolFontScale 여백
     * @param hAlign 수평 정렬
     * @param vAlign 수직 정렬
     * @param x 화면 위치
     * @param y 화면 위치
     * @param w 너비
     * @param h 높이
     * @param isWrapText 글씨 자동 줄바꿈 여부
     * @param supportRTL RTL 지원 여부
     * @return 그려진 글씨의 너비. 글씨가 공간에 들어가지 않아 그리지 않은 경우에는 음수
     */
    public static float drawMultiStyledText(Canvas canvas, Paint cellPaint,
            MultiStyledText msText, CellFont cellFont, Palette registeredColor, float indentMargin, int process,
            float scrSymbolFontScale, int hAlign, int vAlign, int x, int y, int w, int h,
            boolean isWrapText, boolean supportRTL) {

    	final float textWidth = msText.getTotalWidth();
        final float textHeight = msText.getMaxHeight();
        float marginX; // x축 위치를 위한 여백
        float marginY; // y축 위치를 위한 여백
        float hgap; // 수평 정렬을 위한 여백
        final TextAlign textAlign;
        
        // Either bit of 0x11000000 means centred. In that case no indent or side margin is used.
        if ((hAlign & 0x11000000) != 0) { // center
            hgap = 0;
            marginX = 0;
            textAlign = TextAlign.CENTER;
        } else {
            if (hAlign == 33554432) { // right
                if (process != 0) {
                    hgap = getIndentMargin(process, indentMargin);
                    marginX = hgap + scrSymbolFontScale;
                } else {
                    hgap = 0;
                    marginX = scrSymbolFontScale;
                }
                textAlign = TextAlign.RIGHT;
            } else {
                if (process != 0) {
                    hgap = getIndentMargin(process, indentMargin);
                    marginX = hgap + scrSymbolFontScale;
                } else {
                    hgap = 0;
                    marginX = scrSymbolFontScale;
                }
                textAlign = TextAlign.LEFT;
            }
        }

        // advanced wrapping
        MultiStyledText actualMsText = msText;

        // Wrapping is tried only when the text is wider than the width left after the indent and
        // the margins on both sides.
        if (isWrapText) {
            float fieldWidth = w - hgap - 2 * scrSymbolFontScale;
            if (textWidth > fieldWidth) {
                float fieldHeight = h - scrSymbolFontScale;
                MultiStyledTextWrapper multiStyledTextWrapper = textWrapper;
                multiStyledTextWrapper.prepare(msText, fieldWidth);
                // A single line fits vertically, so wrapped lines are collected until the box
                // height is filled. The line that crosses the height is still added, and the text
                // is then forced to top alignment.
                if (textHeight < fieldHeight) {
                    // 여러줄로 그려도 되는 경우임
                    ArrayList<MultiStyledText> msTexts = new ArrayList<MultiStyledText>(
                            (int) (fieldHeight / textHeight) + 1);
                    int totalHeight = 0;
                    for (; totalHeight < fieldHeight && multiStyledTextWrapper.hasNext();) {
                        msText = multiStyledTextWrapper.next();
                        totalHeight += msText.getMaxHeight();
                        msTexts.add(msText);
                    }

                    // 높이를 넘치면 top 정렬시킨다.
                    if (totalHeight > fieldHeight) {
                        vAlign = 0; // top
                    }
                    // 여러줄 작두
                    drawMultiStyledText(canvas, cellPaint, msTexts, cellFont, registeredColor,
                            indentMargin, process, scrSymbolFontScale, hAlign, vAlign, x, y, w, h,
                            false);
                    return w;
                } else {
                	// Only one line fits vertically, so only the first wrapped line is drawn,
                	// aligned to the top.
                	actualMsText = multiStyledTextWrapper.hasNext() ? multiStyledTextWrapper.next() : msText;
                	vAlign = 0; // top
                }
            }
        } else {
            // With RTL support, text that does not fit, or the alignment 268435456, is not drawn.
            // The width is returned with its sign flipped so the caller can handle the overflow.
            if (supportRTL && (textWidth > (w - marginX) || hAlign == 268435456)) {
            	return -textWidth;
            }
        }

        // 다중 스타일 문자열 위치를 구하기 위해 여백을 구함
        if (vAlign == 524288) { // middle
            marginY = (h - textHeight) / 2.0f;
        } else if (vAlign == 1048576) { // bottom
            marginY = h - textHeight - scrSymbolFontScale / 2.0f;
        } else { // top
            marginY = scrSymbolFontScale / 2.0f;
        }

        // 문자열 출력 좌표값
        float strY = marginY;
        Rect clipBounds = tempRect;
        // When no clip is set, an effectively unbounded vertical range is assumed.
        if (!canvas.getClipBounds(clipBounds)) {
            clipBounds.top = 0;
            clipBounds.bottom = Short.MAX_VALUE;
        }
        // Drawing is skipped when the text box lies wholly above or below the clip.
        if (strY + y <= clipBounds.bottom && strY + y + textHeight >= clipBounds.top) {
            drawMultiStyledText(canvas, actualMsText, registeredColor, x + textAlign.calcHgap(w, actualMsText.getTotalWidth(), marginX), y	+ strY
                    + actualMsText.getBaseline(), w, textAlign.value);

            // 밑줄 넣기.
            byte underline = 0;
            if (cellFont != null) {
                underline = cellFont.getUnderline();
            }
            if (underline == 33 || underline == 34) { // accounting underlines
                FontMetrics fontMetrics = tempFontMetrics;
                cellPaint.getFontMetrics(fontMetrics);
                float underlineThickness = getUnderlineThickness(fontMetrics);
                float underlineSpace = getUnderlineSpace(fontMetrics);

                drawAccountingUnderline(canvas, cellPaint, fontMetrics,  scrSymbolFontScale / 2.0f,
                        underline, underlineThickness, underlineSpace, vAlign, x, y, w, h);
            }
        }
        return textWidth;
    }

    /**
     * 멀티 스타일 글씨를 그린다.
     *
     * @param canvas 화면
     * @param cellPaint 셀 글씨
     * @param msTexts {@code MultiStyledText} 인스턴스 리스트(<b>매개변수로 넘어온 리스트가 변경될 수 있다.</b>)
     * @param cellFont 폰트 정보
     * @param registeredColor 팔레트
     * @param indentMargin 화면 배율
     * @param process 들여쓰기
     * @param scrSymbolFontScale 여백
     * @param hAlign 수평 정렬
     * @param vAlign 수직 정렬
     * @param x 화면 위치
     * @param y 화면 위치
     * @param w 너비
     * @param h 높이
     * @param isWrapText 글씨 자동 줄바꿈 여부
     */
    public static void drawMultiStyledText(Canvas canvas, Paint cellPaint,
            AbstractList<MultiStyledText> msTexts, CellFont cellFont, Palette registeredColor, float indentMargin, int process,
            float scrSymbolFontScale, int hAlign, int vAlign, int x, int y, int w, int h,
            boolean isWrapText) {

    	// In this method textWidth holds the sum of the line heights, not a width.
    	float textWidth, textHeight; // textWidth: 전체 줄의 높이 합
        float marginX; // x축 위치를 위한 여백
        float marginY; // y축 위치를 위한 여백
        float hgap; // 수평 정렬을 위한 여백
        final TextAlign textAlign;

        if ((hAlign & 0x11000000) != 0) { // center
            hgap = 0;
            marginX = 0;
            textAlign = TextAlign.CENTER;
        } else {
            if (process != 0) {
                hgap = getIndentMargin(process, indentMargin);
                marginX = hgap + scrSymbolFontScale;
            } else {
                hgap = 0;
                marginX = scrSymbolFontScale;
            }
            textAlign = hAlign == 33554432 ? TextAlign.RIGHT : TextAlign.LEFT;
        }

        if (isWrapText) {
            float fieldWidth = w - hgap - 2 * scrSymbolFontScale;
            textWidth = 0;

            MultiStyledTextWrapper multiStyledTextWrapper = PaintUtils.textWrapper;
            multiStyledTextWrapper.prepare(cellPaint);
            int i = 0;
            // Lines wider than the field are replaced in place by their first wrapped piece, and
            // the other pieces are inserted after it. The caller's list grows, and i skips over
            // the inserted pieces.
            while (i < msTexts.size()) {
                MultiStyledText msText = msTexts.get(i);
                if (msText.getTotalWidth() > fieldWidth) {
                    multiStyledTextWrapper.recycle(msText, fieldWidth);
                    if (multiStyledTextWrapper.hasNext()) {
                        msText = multiStyledTextWrapper.next();
                        textWidth += msText.getMaxHeight();
                        msTexts.set(i, msText);
                    }
                    while (multiStyledTextWrapper.hasNext()) {
                        msText = multiStyledTextWrapper.next();
                        textWidth += msText.getMaxHeight();
                        i++;
                        msTexts.add(i, msText);
                    }
                } else {
                    textWidth += msText.getMaxHeight();
                }
                i++;
            }
            // Content taller than the box minus the margin is forced to top alignment so that its
            // first lines stay visible.
            if (textWidth > h - scrSymbolFontScale) {
                vAlign = 0; // top
            }
        } else {
            textWidth = 0;
            for (int i = msTexts.size() - 1; i >= 0; i--) {
                MultiStyledText msText = msTexts.get(i);
                textWidth += msText.getMaxHeight();
            }
        }

        // 다중 스타일 문자열 위치를 구하기 위해 여백을 구함
        if (vAlign == 524288) // middle
            marginY = (h - textWidth) / 2f;
        else if (vAlign == 1048576) // bottom
            marginY = h - textWidth - scrSymbolFontScale / 2f;
        else
            marginY = scrSymbolFontScale / 2f; // top

        // 문자열 출력 좌표값
        float strY = marginY;

        Rect clipBounds = tempRect;
        if (!canvas.getClipBounds(clipBounds)) {
            clipBounds.top = 0;
            clipBounds.bottom = Short.MAX_VALUE;
        }
        if (strY + y <= clipBounds.bottom && strY + y + textWidth >= clipBounds.top) {
        	final int len = msTexts.size();
            for (int i = 0; i < len; i++) {
                MultiStyledText msText = msTexts.get(i);
                textHeight = msText.getMaxHeight();
                drawMultiStyledText(canvas, msText, registeredColor, x + textAlign.calcHgap(w, msText.getTotalWidth(), marginX), y + strY
                        + msText.getBaseline(), w, textAlign.value);
                strY += textHeight;
            }

            byte underline = 0;
            if (cellFont != null) {
                underline = cellFont.getUnderline();
            }
            if (underline == 33 || underline == 34) { // accounting underlines
                FontMetrics fontMetrics = tempFontMetrics;
                cellPaint.getFontMetrics(fontMetrics);
                float underlineThickness = getUnderlineThickness(fontMetrics);
                float underlineSpace = getUnderlineSpace(fontMetrics);
                // Accounting underlines use the cell font colour, because cellPaint may still hold
                // a colour from an earlier drawing call.
                cellPaint.setColor(registeredColor.getRGB(cellFont.getFontColor()));
                drawAccountingUnderline(canvas, cellPaint, fontMetrics, scrSymbolFontScale / 2f,
                        underline, underlineThickness, underlineSpace, vAlign, x, y, w, h);
            }
        }
    }

    /**
     * 멀티 스타일이 적용된 글씨 한 줄을 주어진 위치에 그린다.
     * 줄이 너비를 넘치는 경우 넘치는 부분 글씨를 잘라서 그리고 그 이후의 부분 글씨는 그리지 않는다.
     *
     * @param canvas 화면
     * @param msText 멀티 스타일 글씨
     * @param registeredColor 팔레트
     * @param x 글씨 시작 x 위치
     * @param y 기준선 y 위치
     * @param w 너비
     * @param hAlign {@link TextAlign#value} 정렬 값
     */
    private static void drawMultiStyledText(Canvas canvas, MultiStyledText msText, Palette registeredColor,
            float x, float y, float w, int hAlign) {
        final FontMetrics fm = tempFontMetrics;
        final int textCount = msText.getTextCount();
        // Clipping applies only to left- or right-aligned lines wider than the box. Centred text
        // is allowed to spill over on both sides.
        final boolean needClip = hAlign != TextAlign.CENTER.value && msText.getTotalWidth() > w;

        for (int i = 0; i < textCount; i++) {
            StyledText styledText = msText.getText(i);
            CellFont cellFont = styledText.cellFont;
            float baseline = y + styledText.relativeBaseline;
            String str = styledText.content;
            float textWidth = styledText.width;
            Paint textPaint = styledText.textPaint;

            if (cellFont != null) {
                textPaint.setColor(registeredColor.getRGB(cellFont.getFontColor()));
                textPaint.setTypeface(AndroidTypefaceMapper.getTypeface(cellFont.getName()));
            }

            // 	subtext should be clipped
            if (needClip && textWidth > w) {
                char[] widthCandidates = minWidthCandidates;
                float[] widthBuffer = minWidths;
                textPaint.getTextWidths(widthCandidates, 0, widthCandidates.length,
                        widthBuffer);

                // The narrowest of the sample characters bounds how many characters can be
                // visible. For example, w = 100 and min = 3 allow 34 characters.
                float min = widthBuffer[0] < widthBuffer[1] ? (widthBuffer[0] < widthBuffer[2] ? widthBuffer[0]
                        : widthBuffer[2])
                        : (widthBuffer[1] < widthBuffer[2] ? widthBuffer[1] : widthBuffer[2]);
                int maxVisibleChars = (int) (w / min) + 1;
                int strLen = str.length();
                if (maxVisibleChars >= strLen) {
                    canvas.drawText(str, x, baseline, textPaint);
                } else {
                    // Any single drawText call is capped at 1024 characters.
                    if (maxVisibleChars > 1024) {
                        maxVisibleChars = 1024;
                    }
                    int offset;
                    // For right alignment the tail of the string is kept; otherwise the head is
                    // kept.
                    if (hAlign == TextAlign.RIGHT.value) {
                        offset = strLen - maxVisibleChars;
                    } else {
                        offset = 0;
                        strLen = maxVisibleChars;
                    }
                    canvas.drawText(str, offset, strLen, x, baseline, textPaint);
                }
                // the remaining sub texts are out of the line
                i = textCount;
            } else if (str.length() <= 1024) {
                canvas.drawText(str, x, baseline, textPaint);
            } else {
                canvas.drawText(str, 0, 1024, x, baseline, textPaint);
            }
            if (cellFont != null) {
                byte underline = cellFont.getUnderline();
                if (underline != 0) {
                    textPaint.getFontMetrics(fm);
                    float thickness = getUnderlineThickness(fm);
                    if (underline == 1) { // single
                        drawSingleUnderline(canvas, textPaint, fm, x, baseline, textWidth,
                                thickness);
                    } else if (underline == 2) { // double
                        drawDoubleUnderline(canvas, textPaint, fm, x, baseline, textWidth,
                                thickness, getUnderlineSpace(fm));
                    }
                }
            }
            // Each run starts where the previous one ended, and the remaining width shrinks so
            // that the clipping test applies to what is left.
            x += textWidth;
            w -= textWidth;
        }
    }

    /**
     * 숫자를 글씨로 그리면서 공간이 모자라면 소수점 이하 자리를 줄여서 그린다.
     *
     * @param canvas 화면
     * @param graphics 글씨
     * @param str 숫자 문자열
     * @param cellFont 글씨 정보
     * @param indentMargin 화면 배율
     * @param process 들여쓰기
     * @param scrSymbolFontScale 여백
     * @param hAlign 수평 정렬
     * @param vAlign 수직 정렬
     * @param x 화면 위치
     * @param y 화면 위치
     * @param w 너비
     * @param h 높이
     * @param isWrapText 글씨 자동 줄바꿈 여부
     * @param colStartRange RTL 변환 기준 열 위치
     * @param supportRTL RTL 지원 여부
     * @return 글씨의 너비
     */
    public static float drawNumericValue(Canvas canvas, Paint graphics, String str, CellFont cellFont,
            float indentMargin, int process, float scrSymbolFontScale, int hAlign, int vAlign, int x,
            int y, int w, int h, boolean isWrapText, int colStartRange, boolean supportRTL) {
        // 1. culculate actual string's width
        float textWidth = drawStyledText_RTL_support(canvas, graphics, str, cellFont,
                indentMargin, process, scrSymbolFontScale, hAlign, vAlign, x, y, w, h, false, !isWrapText, true, colStartRange, supportRTL);
        // A non-negative width means the value was drawn as is. A negative width is the unfitted
        // text width returned with its sign flipped.
        if (textWidth >= 0) {
            return textWidth;
        }

        String outStr = null;
        // Shrinking is attempted only when process is 0 or less, so the indent margin computed
        // below is always 0. Indented numbers go straight to truncation at the point.
        if (process <= 0) {
            float margin = 0;
            if (process > 0) {
                margin = getIndentMargin(process, indentMargin);
            }
            float fieldWidth; // notice that the width is decreased by margin
            // calc width edge
            if ((hAlign & 0x11000000) != 0) {
                fieldWidth = w - 2 * scrSymbolFontScale;
            } else if (hAlign == 536870912) {
                fieldWidth = w - 2 * (margin + scrSymbolFontScale);
            } else {
                fieldWidth = w - (margin + 2 * scrSymbolFontScale);
            }

            // 2. overflow check - shrink the decimal part
            int ePos = str.indexOf('E');
            if (ePos < 0) {
                // The first draw returned minus the width, so -textWidth passes the positive width
                // on as the overflow edge.
                outStr = getDisplayableValue(str, graphics, -textWidth, fieldWidth);
            } else {
                // exponential type
                String e = str.substring(ePos);
                float len = graphics.measureText(e);
                textWidth += len;
                fieldWidth -= len;
                str = str.substring(0, ePos);
                outStr = getDisplayableValue(str, graphics, -textWidth, fieldWidth);
                if (outStr != null) {
                    outStr += e;
                }
            }
        }

        // Last resort: drop everything from the decimal point on and draw the integer part, even
        // if it still overflows.
        if (outStr == null) {
            // 소수점 끊어주기
            int point = str.indexOf('.');
            if (point >= 0) {
                outStr = str.substring(0, point);
            } else {
                outStr = str;
            }
        }
        // 3. draw shrinked number string
        return drawStyledText_RTL_support(canvas, graphics, outStr, cellFont,
                indentMargin, process, scrSymbolFontScale, hAlign, vAlign, x, y, w, h, false, false, true, colStartRange, supportRTL);
    }
    
    public static float drawRTLColStyledText(Canvas canvas, Paint graphics, String text,
			CellFont cellFont, float indentMargin, int process, float scrSymbolFontScale,
			int hAlign, int vAlign, int x, int y, int w, int h, boolean isWrapText,
			boolean isDrawNegativeSign, boolean isLeftEdge, int colStartRange, boolean supportRTL) {
		final FontMetrics fontMetrics = tempFontMetrics;
		Paint textPaint = graphics;
		textPaint.getFontMetrics(fontMetrics);
		// The baseline is relative to the top of the text box; y is not added, so strY is measured
		// from the canvas origin.
		float baseline = -fontMetrics.ascent + 0;

        SafeTextMeasurer safeTextMeasurer = PaintUtils.safeMeasurer;
        safeTextMeasurer.prepare(textPaint);
        float strWidth = safeTextMeasurer.measureText(text);
        float strHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
        
        // The text is centred horizontally in the column header cell.
        float strX = (float) x + (w >> 1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        float vgap = (h - strHeight) / (float) 2;
        
        float strY = vgap;

        /* draw string */
        Rect originalClip = tempRect;
        if(canvas.getClipBounds(originalClip) == false) {
        	originalClip.top = 0;
        	originalClip.bottom = Short.MAX_VALUE;
        }

        if (strY <= originalClip.bottom
        		&& strY + strHeight >= originalClip.top) {
            strY += baseline;
            if (text.length() > 1024)
                canvas.drawText(text, 0, 1024, strX, strY, textPaint);
            else if (supportRTL)
				canvas.drawText(text, CVBaseUtility.getConvertRTL_floatX(strX, 0, colStartRange), strY,
						textPaint);
            else
                canvas.drawText(text, strX, strY, textPaint);
        }

        return strWidth;
	}
    
	public static float drawRTLRowStyledText(Canvas canvas, Paint graphics, String text,
			CellFont cellFont, float indentMargin, int process, float scrSymbolFontScale,
			int hAlign, int vAlign, int x, int y, int w, int h, boolean isWrapText,
			boolean isDrawNegativeSign, boolean isLeftEdge, boolean supportRTL) {
		
		Paint textPaint = graphics;

		FontMetrics fontMetrics = tempFontMetrics;
		textPaint.getFontMetrics(fontMetrics);
		float baseline = -fontMetrics.ascent + 0;

		SafeTextMeasurer safeTextMeasurer = PaintUtils.safeMeasurer;
		safeTextMeasurer.prepare(textPaint);
		float strWidth = safeTextMeasurer.measureText(text);
		float strHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
		// The x position ignores the x argument, so the text is centred relative to the current
		// canvas origin.
		float strX = 0 + (w >> 1);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The text sits at the bottom of the given height.
		float vgap = h - strHeight - 0;
		float strY = y + vgap;

		/* draw string */
		Rect originalClip = tempRect;
		if(canvas.getClipBounds(originalClip) == false) {
			originalClip.top = 0;
			originalClip.bottom = Short.MAX_VALUE;
		}
		if (strY <= originalClip.bottom && strY
				+ strHeight >= originalClip.top) {
			strY += baseline;
			if (text.length() > 1024)
				canvas.drawText(text, 0, 1024, strX, strY, textPaint);
			else {
				if(!supportRTL){
					canvas.drawText(text, strX, strY, textPaint);
				} else {
					canvas.drawText(text, strX, strY, textPaint);
				}
			}
		}
		return strWidth;
	}

    private static void drawSingleUnderline(Canvas canvas, Paint textPaint,
            FontMetrics fontMetrics, float x, float y, float underlineWidth,
            float underlineThickness) {
        float lineAreaHeight = fontMetrics.descent + fontMetrics.leading;
        // The line starts 20% down the descent area and is pushed up when its thickness would
        // cross the bottom of that area.
        float lineY = 0.2f * lineAreaHeight;
        // keep the underline inside the descent area
        if (lineY + underlineThickness > lineAreaHeight) {
            lineY = lineAreaHeight - underlineThickness;
        }
        lineY += y;

        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, lineY, x + underlineWidth, lineY + underlineThickness, textPaint);
    }

    /**
     * 셀 배경 패턴을 채운다.
     *
     * @param canvas 화면
     * @param paint 펜(브러시)
     * @param cellFormat 셀 서식
     * @param registeredColor 팔레트
     * @param x 화면 위치
     * @param y 화면 위치
     * @param w 너비
     * @param h 높이
     */
    public static void fillPattern(Canvas canvas, Paint paint, CellFormat cellFormat, Palette registeredColor,
            int x, int y, int w, int h) {
        byte patternType = cellFormat.getPatternType();
        if (patternType != 0) {
            Shader oldShader = paint.getShader();
            paint.setStyle(Paint.Style.FILL);
            if (patternType == 1) {
                // solid fill
                byte patternColor = cellFormat.getPatternColor();
                if (patternColor != 57) {
                    paint.setColor(registeredColor.getRGB(patternColor));
                    // Adding 1 to the right and bottom edges covers the shared edge pixel, so
                    // neighbouring cells leave no gap. A pattern colour of 57 skips the solid
                    // fill.
                    canvas.drawRect(x, y, x + w + 1, y + h + 1, paint);
                }
            } else if (patternType != 0) {
                int fgColor = registeredColor.getRGB(cellFormat.getPatternColor());
                int bgColor = registeredColor.getRGB(cellFormat.getFillColor());
                PatternImageKey key = new PatternImageKey(patternType, new Color(fgColor), new Color(bgColor));
                Shader shader = patternMap.get(key);
                // A shader is built only on a cache miss and only when the type fits in
                // PATTERN_BITMAP. Shaders are keyed by type plus foreground and background colour,
                // so each colour combination gets its own entry. The map is never cleared.
                if (shader == null && patternType < PATTERN_BITMAP.length) {
                    Bitmap bitmap = DrawingImageManager.createColorPatternBitmap(getPattern(patternType), fgColor,
                            bgColor, false, null);
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    patternMap.put(key, shader);
                }
                if (shader != null) {
                    paint.setShader(shader);
                }
                // The fill colour is set even when a shader is present. When no shader could be
                // made, the rectangle falls back to a flat fill in that colour.
                paint.setColor(registeredColor.getRGB(cellFormat.getFillColor()));
                canvas.drawRect(x, y, x + w + 1, y + h + 1, paint);
                // The caller's shader is restored so that later drawing with this paint does not
                // inherit the pattern.
                paint.setShader(oldShader);
            }
        }
    }

    /**
     * 위첨자/아래첨자에 따른 기준선 이동량을 구한다.
     *
     * @param cellFont 폰트 정보
     * @param fontMetrics 폰트가 적용된 {@code FontMetrics}
     * @return 기준선 이동량
     */
    private static float getBaselineShift(CellFont cellFont, FontMetrics fontMetrics) {
        float shift = 0;
        if (cellFont != null) {
            if (cellFont.isSuper()) {
                shift = fontMetrics.ascent * 0.5f;
            } else if (cellFont.isSub()) {
                shift = getSubScriptOffset(fontMetrics);
            }
        }
        return shift;
    }

    /**
     * Shortens the decimal part of a plain number string so it fits fieldWidth, then rounds to the
     * last kept digit. Returns null when the string has no '.', or when even the integer part plus
     * the point does not fit.
     */
    private static String getDisplayableValue(String str, Paint graphics, float strWidthEdge,
            float fieldWidth) {
        int point = str.indexOf('.');
        if (point >= 0) {
            String intStr = str.substring(0, point);
            int ps = point + 1;
            float intWidth = graphics.measureText(intStr);
            if (intWidth > strWidthEdge) {
                // error : overflow case
                return null;
            } else if (fieldWidth - (intWidth + graphics.measureText(".")) < 0) {
                return null;
            }
            float growth = fieldWidth - (intWidth + graphics.measureText("."));

            String decStr = str.substring(ps, str.length());
            // The first estimate assumes digits of equal width. For example, a growth of 30 px
            // over a 60 px, 10-digit decimal part gives 5 digits. The loops below then adjust the
            // count by real measurement.
            int decNum = (int) ((growth / graphics.measureText(decStr)) * decStr.length()) + ps;
            float pWidth = graphics.measureText(str.substring(ps, decNum));

            // optimize the length
            if (pWidth > growth) {
                // Steps back until the kept digits fit, then moves forward one step. When the loop
                // ends, decNum points one past the last digit that fits, plus one more, because
                // the rounding step drops the final character.
                do {
                    decNum--;
                    pWidth = graphics.measureText(str.substring(ps, decNum));
                } while (pWidth > growth);
                decNum++;
            } else {
                // Grows until the width reaches growth. If growth is never reached, substring runs
                // past the end of the string and throws; that exception is not caught here.
                do {
                    decNum++;
                    pWidth = graphics.measureText(str.substring(ps, decNum));
                } while (pWidth < growth);
            }

            if (decNum > ps) {
                try {
                    int forDoubleValue = decNum - ps;
                    double fpNum = Double.parseDouble(str.substring(0, decNum));
                    int mult = 1;
                    for (int mi = 0; mi < forDoubleValue; mi++) {
                        mult *= 10;
                    }
                    // Adds half a unit of the kept precision before cutting. For example, keeping
                    // 2 decimals adds 5/100 to the value parsed from one extra digit, so 1.236
                    // becomes 1.286 and is cut to "1.2". The result therefore depends on
                    // String.valueOf producing a plain, non-exponential form.
                    double value = fpNum + (5d / mult);
                    str = String.valueOf(value);
                    int end = decNum - 1;
                    if (str.length() > end) {
                        str = str.substring(0, end);
                    }

                    // remove trailing zeros of the decimal part
                    int lastIndex = str.length() - 1;
                    int i;
                    // Trailing zeros are stripped only within the decimal part. If every decimal
                    // digit is zero, the point is dropped as well.
                    for (i = lastIndex; i > point; i--) {
                    	char c = str.charAt(i);
                        if (c > '0') {
                            end = i + 1;
                            break;
                        }
                    }
                    return str.substring(0, i == point ? point : end);
                } catch (NumberFormatException e) {
                    // keep the original string
                }
            } else {
                // No decimal digit fits, so the value is rounded half up to an integer. The int
                // cast limits this to the int range.
                try {
                    double numValue = Double.parseDouble(str);
                    // A string that cannot be parsed falls back to the integer part as written.
                    str = String.valueOf((int) (numValue + 0.5d));
                } catch (NumberFormatException e) {
                    str = intStr;
                }
            }
            return str;
        }

        return null;
    }

    /**
     * 정렬과 들여쓰기를 고려하여 글씨가 넘치는 길이를 반환한다.
     *
     * @param strWidth 글씨의 길이
     * @param w 글씨를 그릴 수 있는 최대 공간
     * @param hAlign 수평 정렬
     * @param process 들여쓰기
     * @param scrSymbolFontScale 여백
     * @param indentMargin 화면 배율
     * @return 글씨의 넘치는 길이
     */
    public static float getExceededWidth(float strWidth, float w, int hAlign, int process,
            float scrSymbolFontScale, float indentMargin) {
        // For these alignment bits the text never counts as overflowing.
        if ((hAlign & 0x2c600000) != 0) {
            return 0;
        }
        if ((hAlign & 0x11000000) != 0) {
            w -= scrSymbolFontScale;
            if (process != 0) {
                w -= getIndentMargin(process, indentMargin);
            }
        }
        return strWidth - w;
    }

    /**
     * 들여쓰기 여백를 구한다.
     *
     * @param intent 들여쓰기 정도
     * @param scrSymbolFontScale 화면 배율(zoom factor)
     * @return 들여쓰기 여백 길이
     */
    public static float getIndentMargin(int intent, float scrSymbolFontScale) {
        // The indent grows linearly. For example, level 2 at scale 1.5 gives 3 × INDENT_PIXEL.
        return INDENT_PIXEL * intent * scrSymbolFontScale;
    }

    /**
     * Maps a dash style to an effect. The unit intervals are doubled into pixels, for example {3,
     * 1} becomes 6 px on and 2 px off. The scale argument is not used. Unlisted styles other than
     * 11 give null, which means a solid line.
     */
    private static PathEffect getPathEffect(final int border, float scrSymbolFontScale) {
        int intervals[] = null;
        switch (border) {
            case 1: // dash
                intervals = new int[] { 3, 1 };
                break;
            case 2: // dot
                intervals = new int[] { 1, 1 };
                break;
            case 3: // dash dot
                intervals = new int[] { 3, 1, 1, 1 };
                break;
            case 4: // dash dot dot
                intervals = new int[] { 3, 1, 1, 1, 1, 1 };
                break;
            case 5: // dotted bold line
                intervals = new int[] { 1, 3 };
                break;
            case 6: // dashed bold line
                intervals = new int[] { 4, 3 };
                break;
            case 7: // long dash dotted bold line
                intervals = new int[] { 8, 3 };
                break;
            case 8: // dash dot bold line
                intervals = new int[] { 4, 3, 1, 3 };
                break;
            case 9: // long dash dot bold line
                intervals = new int[] { 8, 3, 1, 3 };
                break;
            case 10: // long dash dot dot bold line
                intervals = new int[] { 8, 3, 1, 3, 1, 3 };
                break;
            case 12: // Dotted Line
                intervals = new int[] { 2, 1 };
                break;
        }

        PathEffect pathEffect = null;
        if (intervals != null) {
        	float[] ins = new float[intervals.length];
			for (int i = 0; i < ins.length; i++) {
				int v = intervals[i];
				// Every listed interval is positive, so this branch is not reached with the tables
				// shown.
				if(v <= 0) {
					float min = 0.3f;
					ins[i] = Math.max(min, 0.02f);
				} else {
					float factor = 2f;
					ins[i] = v * factor;
				}
			}
			pathEffect = new DashPathEffect(ins, 0);
        } else if(border == 11) {
        	Path path = new Path();
        	float f = 2;
        	path.moveTo(f / 2, 0);
        	path.lineTo(0, f / 2);
        	path.lineTo(f * 3, f / 2);
        	path.lineTo(f * 3, 0);
        	path.lineTo(f * 2, 0);
        	path.lineTo(f * 2, -f / 2);
        	path.lineTo(0, -f / 2);
        	path.lineTo(0, 0);
        	path.lineTo(f / 2, 0);
        	path.moveTo(f * 3, 0);
        	path.lineTo(f * 3 + f / 2, 0);
        	path.lineTo(f * 3 + f / 2, f / 2);
        	path.lineTo(f * 4 + f / 2, f / 2);
        	path.lineTo(f * 4 + f / 2, 0);
        	path.lineTo(f * 4, 0);
        	path.lineTo(f * 4, -f / 2);
        	path.lineTo(f * 3, -f / 2);
        	path.lineTo(f * 3, 0);        	
        	pathEffect = new PathDashPathEffect(path, f * 3, 0, PathDashPathEffect.Style.ROTATE);
        }

        return pathEffect;
    }

    public static Bitmap getPattern(byte type) {

		// The bitmap for a pattern type is loaded once and cached in PATTERN_BITMAP; it is loaded
		// again only when the slot is empty or the cached bitmap has been recycled. The type byte
		// indexes the array directly, so it must lie between 0 and 49.
		if (PaintUtils.PATTERN_BITMAP[type] == null
				|| PaintUtils.PATTERN_BITMAP[type].isRecycled()) {

			InputStream is = PatternFillEffect.class
					.getResourceAsStream("/com/tf/xcom/control/images/pattern"
							+ type + ".bmp");
			if (is != null) {
				try {
					// The whole resource is read to its end. The decoded picture is stored only
					// when the image manager returns a BitmapDrawable.
					byte []buffer = XFUtil.readAll(is);
					TFPicture pict = new TFPicture(RoBinary.createByteArrayBinary(buffer), 6);
					BitmapDrawable drawable = (BitmapDrawable) ImageManager.getUnlimitedInstance().getDrawable(pict, null);
					if(drawable != null){
						PaintUtils.PATTERN_BITMAP[type] = drawable.getBitmap();
					}
					pict.binary.close();
				} catch (Throwable e) {
					TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
				} finally {
					try {
						is.close();
					} catch (IOException e) {
						TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
					}
				}
			}
		}
        return PaintUtils.PATTERN_BITMAP[type];
    }
    
    public static SafeTextMeasurer getSafeTextMeasurer() {
        return safeMeasurer;
    }

    final static float getSubScriptOffset(FontMetrics fontMetrics) {
        return fontMetrics.descent + fontMetrics.leading;
    }

    static float getSuperScriptOffset(FontMetrics fontMetrics) {
        return fontMetrics.ascent * 0.5f;
    }

    /**
     * 상단 정렬을 위해 여백을 구한다.<br>
     * 적용된 폰트에 leading 값이 0인경우에는 그보다 1픽셀 만큼 더 띄어주게 된다.
     *
     * @param fontMetrics 폰트가 적용된 Paint 객체에서 생성한 {@code FontMetrics}
     * @param cellFont 폰트 정보
     * @return 상단에서 기준선으로부터 top방향으로의 마진 길이
     */
    public static float getTopAlignMargin(FontMetrics fontMetrics, CellFont cellFont) {
        float defaultPadding = fontMetrics.leading;
        float marginLength = defaultPadding;
        marginLength -= fontMetrics.ascent;

        // managing superscript
        if (cellFont.isSuper()) {
            // Superscript text needs extra room above it, equal to its upward shift.
            marginLength += Math.abs(getSuperScriptOffset(fontMetrics));
        } else if (!cellFont.isSub()) {
        	 // 문자가 경계선 안에 들어와있어야 하므로 1픽셀을 추가로 띄어줌.
            if (defaultPadding == 0) {
                marginLength++;
            }
        }

        return marginLength;
    }

    /**
     * 하단 정렬을 위해 기준선으로부터 descent 만큼 아래에 여백을 구한다.<br>
     * subscript이면 offset만큼을 더한다.<br>
     * 회계용 밑줄이 그어지는 경우에는 leading과 descent만큼 더 확보한다.
     *
     * @param fontMetrics 폰트 설정이 적용된 {@code Paint}에서 생성된 {@code FontMetrics}
     * @param cellFont 폰트 정보
     * @return 기준선으로부터 bottom방향으로의 마진 길이
     */
    public static float getBottomAlignMargin(FontMetrics fontMetrics, CellFont cellFont) {
        float marginLength = fontMetrics.descent;
        if (cellFont.isSub()) { // for subscript offset
            marginLength += fontMetrics.leading + Math.abs(getSubScriptOffset(fontMetrics));
        }

        // To avoid popping out a string from cell
        int underline = cellFont.getUnderline();
        // Both accounting underline styles (33 and 34) reserve one more descent plus leading below
        // the baseline, because the lines are drawn below the text.
        if (underline >= 33) { // accounting underlines
            marginLength += fontMetrics.leading + fontMetrics.descent;
        }
        return marginLength;
    }

    /**
     * 이중 밑줄의 간격 계산
     *
     * @param fontMetrics 폰트 설정이 반영된 {@code Paint} 에서 생성된 {@code Fontmetrics}
     * @return 밑줄의 간격
     */
    private static float getUnderlineSpace(FontMetrics fontMetrics) {
        // The gap is at least 2 px, otherwise 40% of descent plus leading.
        return Math.max(2, (fontMetrics.descent + fontMetrics.leading) * .4f);
    }

    /**
     * 밑줄의 두께 계산
     *
     * @param fontMetrics 폰트 설정이 반영된 {@code Paint} 에서 생성된 {@code FontMetrics}
     * @return 밑줄의 두께
     */
    private static float getUnderlineThickness(FontMetrics fontMetrics) {
        // The thickness is at least 1 px, otherwise 25% of descent plus leading.
        return Math.max(1, (fontMetrics.descent + fontMetrics.leading) * .25f);
    }

    /**
     * 글꼴의 기본 스타일(굵게, 기울임, 취소선, 크기, 글꼴)을 {@code Paint}에 적용한다.
     *
     * @param paint 글씨
     * @param cellFont 폰트 정보
     * @param scrSymbolFontScale 화면 배율
     */
    public static void injectBasicStyles(Paint paint, CellFont cellFont, float scrSymbolFontScale) {
        paint.setFakeBoldText(cellFont.isBold());
        // A negative skew leans glyphs to the right, imitating italic.
        paint.setTextSkewX(cellFont.isItalic() ? -0.25f : 0f);
        paint.setStrikeThruText(cellFont.isStrike());
        paint.setTextSize(cellFont.calcScrFontSize(scrSymbolFontScale));
        paint.setTypeface(AndroidTypefaceMapper.getTypeface(cellFont.getName()));
    }

    /**
     * 주어진 위치에 문자열을 적용된 글꼴에 따라 그린다.
     *
     * @param canvas 화면
     * @param graphics 글씨
     * @param str 문자열
     * @param cellFont 글꼴
     * @param indentMargin 화면 배율
     * @param process 들여쓰기
     * @param scrSymbolFontScale 여백
     * @param hAlign 수평정렬
     * @param vAlign 수직정렬
     * @param x 글씨 영역 left
     * @param y 글씨 영역 top
     * @param w 글씨 영역 width
     * @param h 글씨 영역 height
     * @param isWrapText 글씨 자동 줄바꿈 여부
     * @return 글씨의 너비
     */
    public static float drawStyledText(Canvas canvas, Paint graphics, String str, CellFont cellFont,
            float indentMargin, int process, float scrSymbolFontScale, int hAlign, int vAlign, int x,
            int y, int w, int h, boolean isWrapText, boolean isDrawNegativeSign, boolean isLeftEdge) {
        final FontMetrics tempFontMetrics = PaintUtils.tempFontMetrics;
        /* before draw string, we should inject basic styles including color */
        byte underline = 0; // underline type
        float offset = 0;
        if (cellFont != null) {
            // indentMargin is passed on as the screen scale used for the font size.
            injectBasicStyles(graphics, cellFont, indentMargin);
            graphics.getFontMetrics(tempFontMetrics);

            // apply sub/superscript
            offset = getBaselineShift(cellFont, tempFontMetrics);
            underline = cellFont.getUnderline();
            
            // 기호를 웹동작과 동일동작 되도록 하기 위해 ms symbol font charcode로-> Tahoma charcode
            if (SymbolConverter.isSymbolFont(cellFont.getName())) {
                str = convertSymbol(str);
            }
        } else {
            graphics.getFontMetrics(tempFontMetrics);
        }
        // offset becomes the distance from the box top to the baseline, including any sub- or
        // superscript shift.
        offset -= tempFontMetrics.ascent;

        /* calculate horizontal/vertical positioning */
        float strX;
        float hgap = 0;           // (h)horizontal gap
        float vgap;               // (v)vertical gap
        SafeTextMeasurer safeTextMeasurer = PaintUtils.safeMeasurer;
        safeTextMeasurer.prepare(graphics);
        float strWidth = safeTextMeasurer.measureText(str);
        float strHeight = tempFontMetrics.descent - tempFontMetrics.ascent + tempFontMetrics.leading;
        boolean isCenter = (hAlign & 0x11000000) != 0;
        if (isCenter) {
            strX = x + (w >> 1);
            graphics.setTextAlign(Paint.Align.CENTER);
        } else if (hAlign == 33554432) { // right
            hgap = scrSymbolFontScale;
            strX = x + (w - hgap);
            graphics.setTextAlign(Paint.Align.RIGHT);
        } else if (hAlign == 67108864) { // fill
            // Fill alignment repeats the whole string as many times as fit into the width, and it
            // never wraps. When fewer than two copies fit, the text is drawn once.
            isWrapText = false;
            // repeat the letters to fill the cell
            int repeatCount = (int) ((w - scrSymbolFontScale) / strWidth);
            if (repeatCount > 1) {
                StringBuilder totalStrBuf = new StringBuilder(str.length() * repeatCount + 1);
                for (int i = repeatCount; i > 0; --i) {
                    totalStrBuf.append(str);
                }
                str = totalStrBuf.toString();
                strWidth *= repeatCount;
            }
            hgap = scrSymbolFontScale;
            strX = x + hgap;
            graphics.setTextAlign(Paint.Align.LEFT);
        } else {
            hgap = scrSymbolFontScale;
            strX = x + hgap;
            graphics.setTextAlign(Paint.Align.LEFT);
        }

        // advanced isWrapText
        if (isWrapText) {
            float widthEdge = w - 2 * scrSymbolFontScale;
            if (strWidth > widthEdge) {
                float fieldHeight = h - scrSymbolFontScale;
                TextWrapper textWrapper = new TextWrapper(str, graphics, widthEdge);

                if (strHeight < fieldHeight) {
                    // 여러줄로 그려도 되는 경우임
                    float totalHeight = 0;
                    int i = 0;
                    // Sized for as many lines as fit in the height plus one, because the loop may
                    // add a line that crosses the limit.
                    String subStr[] = new String[(int) (fieldHeight / strHeight) + 1];
                    for (; totalHeight < fieldHeight && textWrapper.hasNext(); ++i) {
                        subStr[i] = textWrapper.next();
                        totalHeight += strHeight;
                    }

                    // 높이를 넘치면 top 정렬시킨다.
                    if (totalHeight > fieldHeight) {
                        vAlign = 0; // top
                    }
                    // Indent is dropped for the wrapped lines; the multi-line overload would
                    // otherwise subtract it again.
                    process = 0; // multiline drawing ignores the indent here
                    // The array is trimmed to the lines actually filled, so no null entries reach
                    // drawText.
                    if (i != subStr.length) {
                        String temp[] = new String[i];
                        System.arraycopy(subStr, 0, temp, 0, temp.length);
                        subStr = temp;
                    }

                    drawStyledText(canvas, graphics, tempFontMetrics, subStr, x, y, w, h, indentMargin, process, scrSymbolFontScale,
                            hAlign, vAlign, offset, underline, false);
                    return w;
                } else {
                    // Only the first wrapped line is drawn when a single line already fills the
                    // height. An empty wrap result draws nothing.
                    str = textWrapper.hasNext() ? textWrapper.next() : "";
                    vAlign = 0; // top
                }
            }
        }

        if (vAlign == 524288) { // middle
            vgap = (h - strHeight) / 2.0f;
        } else if (vAlign == 1048576) { // bottom
            vgap = h - strHeight - scrSymbolFontScale / 2.0f;
        } else { // top
            vgap = scrSymbolFontScale / 2.0f;
        }

        float strY = y + vgap;

        /* draw string */
        Rect originalClip = tempRect;
        if(canvas.getClipBounds(originalClip) == false) {
        	originalClip.top = 0;
        	originalClip.bottom = Short.MAX_VALUE;
        }

        if (strY <= originalClip.bottom
        		&& strY + strHeight >= originalClip.top) {
            strY += offset;

            // for trancated string
            if (!isCenter && strWidth > w) {
                char candidates[] = minWidthCandidates;
                float widths[] = minWidths;
                graphics.getTextWidths(candidates, 0, candidates.length, widths);
                float min = widths[0] < widths[1] ? (widths[0] < widths[2] ? widths[0] : widths[2])
                        : (widths[1] < widths[2] ? widths[1] : widths[2]);

                int maxStrLen = ((int) (w / min)) + 1;
                int offset1;
                int strLen = str.length();

                if (maxStrLen >= strLen) {
                    canvas.drawText(str, strX, strY, graphics);
                } else {
                    if (maxStrLen > 1024) {
                        maxStrLen = 1024;
                    }
                    if (hAlign == 33554432) {
                        offset1 = strLen - maxStrLen;
                    } else {
                        offset1 = 0;
                        strLen = maxStrLen;
                    }
                    canvas.drawText(str, offset1, strLen, strX, strY, graphics);
                }
            } else if (str.length() <= 1024) {
                canvas.drawText(str, strX, strY, graphics);
            } else {
                canvas.drawText(str, 0, 1024, strX, strY, graphics);
            }

            /* draw underline */
            if (underline != 0) {
                float underlineThickness = getUnderlineThickness(tempFontMetrics);
                float positionX;
                // The underline start is derived from the paint alignment, so it lines up with the
                // drawn text.
                if (isCenter) {
                    positionX = strX - strWidth / 2.0f;
                } else if (hAlign == 33554432) {
                    positionX = strX - strWidth;
                } else {
                    positionX = strX;
                }

                if (underline == 1) {
                    drawSingleUnderline(canvas, graphics, tempFontMetrics, positionX, strY, strWidth, underlineThickness);
                } else if (underline == 2) {
                    drawDoubleUnderline(canvas, graphics, tempFontMetrics, positionX, strY, strWidth, underlineThickness, getUnderlineSpace(tempFontMetrics));
                } else {
                    drawAccountingUnderline(canvas, graphics, tempFontMetrics, scrSymbolFontScale / 2.0f, underline, underlineThickness, getUnderlineSpace(tempFontMetrics),
                            vAlign, x, y, w, h);
                }
            }
        }

        return strWidth;
    }

    /**
     * 여러 줄의 글씨를 그린다.
     *
     * @param canvas 화면
     * @param graphics 글씨
     * @param fontMetrics 폰트정보
     * @param str 문자열
     * @param x 화면 위치
     * @param y 화면 위치
     * @param w 너비
     * @param h 높이
     * @param indentMargin 화면 배율
     * @param process 들여쓰기
     * @param scrSymbolFontScale 여백
     * @param hAlign 수평 정렬
     * @param vAlign 수직 정렬
     * @param offset 기준선 위치
     * @param underlineType 밑줄 종류
     * @param isWrapText 글씨 자동 줄바꿈 여부
     */
    private static void drawStyledText(Canvas canvas, Paint graphics, FontMetrics fontMetrics, String str[],
            int x, int y, int w, int h, float indentMargin, int process, float scrSymbolFontScale,
            int hAlign, int vAlign, float offset, byte underlineType, boolean isWrapText) {

        float strHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
        float strX;
        float hgap; // indent
        boolean isCenter = (hAlign & 0x11000000) != 0;
        if (isCenter) {
            strX = x + (w >> 1);
            graphics.setTextAlign(Paint.Align.CENTER);
            hgap = 0;
        } else if (hAlign == 33554432) { // right
            float gap;
            if (process != 0) {
                hgap = getIndentMargin(process, indentMargin);
                gap = hgap + scrSymbolFontScale;
            } else {
                hgap = 0;
                gap = scrSymbolFontScale;
            }
            strX = x + (w - gap);
            graphics.setTextAlign(Paint.Align.RIGHT);
        } else { // left
            float gap;
            if (process != 0) {
                hgap = getIndentMargin(process, indentMargin);
                gap = hgap + scrSymbolFontScale;
            } else {
                hgap = 0;
                gap = scrSymbolFontScale;
            }
            strX = x + gap;
            graphics.setTextAlign(Paint.Align.LEFT);
        }

        // wrap newline
        if (isWrapText) {
            float widthEdge = w - hgap - 2 * scrSymbolFontScale;
            TextWrapper textWrapper = new TextWrapper();
            // Twice the input count is reserved, on the expectation that wrapping adds lines.
            ArrayList<String> lineList = new ArrayList<String>(str.length << 1);
            for (int i = 0; i < str.length; i++) {
                if (graphics.measureText(str[i]) > widthEdge) {
                    // wrap words
                    textWrapper.recycle(str[i], graphics, widthEdge);
                    while (textWrapper.hasNext()) {
                        lineList.add(textWrapper.next());
                    }
                } else {
                    lineList.add(str[i]);
                }
            }
            int length = lineList.size();
            // The array is replaced only when wrapping added lines.
            if (length > str.length) {
                str = lineList.toArray(new String[length]);
            }

            // vertical align
            if ((str.length * strHeight) > (h - scrSymbolFontScale)) {
                vAlign = 0; // top
            }
        }

        int length = str.length;
        float vgap; // for vertical alignment
        if (vAlign == 524288) { // middle
            vgap = (h - length * strHeight) / 2.0f;
        } else if (vAlign == 1048576) { // bottom
            vgap = h - length * strHeight - scrSymbolFontScale / 2.0f;
        } else { // top
            vgap = scrSymbolFontScale / 2.0f;
        }
        float underlineThickness = getUnderlineThickness(fontMetrics);
        float underlineSpace = getUnderlineSpace(fontMetrics);

        /* draw text */
        Rect originalClip = tempRect;
        if(canvas.getClipBounds(originalClip) == false) {
        	originalClip.top = 0;
        	originalClip.bottom = Short.MAX_VALUE;
        }

        float strY = y + vgap;
        if (strY <= originalClip.bottom
        		&& length * strHeight + strY >= originalClip.top) {
            // Plain underlines are drawn under each line. Accounting underlines are drawn once for
            // the whole cell after all lines.
            boolean isUnderlined = underlineType == 1 || underlineType == 2;
            float baselineY = strY + offset;
            float positionX = strX;
            for (int i = 0; i < length; i++) {
                canvas.drawText(str[i], strX, baselineY, graphics);

                // adding underline
                if (isUnderlined) {
                    float strWidth = graphics.measureText(str[i]);
                    if (isCenter) {
                        positionX = strX - strWidth / 2.0f;
                    } else if (hAlign == 33554432) {
                        positionX = strX - strWidth;
                    }

                    if (underlineType == 1) {
                        drawSingleUnderline(canvas, graphics, fontMetrics, positionX, baselineY, strWidth, underlineThickness);
                    } else {
                        drawDoubleUnderline(canvas, graphics, fontMetrics, positionX, baselineY, strWidth, underlineThickness, underlineSpace);
                    }
                }

                baselineY += strHeight;
            }
            if (underlineType == 33 || underlineType == 34) {
                drawAccountingUnderline(canvas, graphics, fontMetrics, scrSymbolFontScale / 2.0f, underlineType, underlineThickness, underlineSpace,
                        vAlign, x, y, w, h);
            }
        }
    }

    public static void drawStyledText(Canvas canvas, Paint graphics, String str[], CellFont cellFont, float indentMargin,
            int process, float scrSymbolFontScale, int hAlign, int vAlign, int x, int y, int w,
            int h, boolean isWrapText) {
    	final FontMetrics tempFontMetrics = PaintUtils.tempFontMetrics;

        byte underlineType = 0;
        float offset = 0;
        if (cellFont != null) {
            injectBasicStyles(graphics, cellFont, indentMargin);
            graphics.getFontMetrics(tempFontMetrics);

            // apply sub/superscript
            offset = getBaselineShift(cellFont, tempFontMetrics);

            underlineType = cellFont.getUnderline();
            
            // 기호를 웹동작과 동일동작 되도록 하기 위해 ms symbol font charcode로-> Tahoma charcode
            if (SymbolConverter.isSymbolFont(cellFont.getName())) {
                for (int i = 0; i < str.length; i++) {
                    // The caller's array is modified in place.
                    str[i] = convertSymbol(str[i]);
                }
            }
        } else {
            graphics.getFontMetrics(tempFontMetrics);
        }

        offset -= tempFontMetrics.ascent;
        drawStyledText(canvas, graphics, tempFontMetrics, str, x, y, w, h, indentMargin, process, scrSymbolFontScale, hAlign, vAlign,
                offset, underlineType, isWrapText);
    }

    /**
     * 문자열을 주어진 위치(좌상단)에 그린다. 필요한 경우에는 들여쓰기와 폰트의 정보를 반영한다.<br>
     * 만일 문자열이 너무 길경우에는 자동 줄바꿈 여부를 고려하여 여러 줄로 그린다.
     *
     * @param canvas 화면 객체
     * @param textPaint 글씨
     * @param str 문자열
     * @param cellFont 적용할 글꼴
     * @param indentMargin 화면 배율
     * @param process 들여쓰기
     * @param scrSymbolFontScale 여백
     * @param hAlign 수평 정렬
     * @param vAlign 수직 정렬
     * @param x 화면 위치
     * @param y 화면 위치
     * @param w 문자열을 그릴 폭
     * @param h 문자열을 그릴 높이
     * @param isNewLine 문자열이 길 경우 여러줄로 나눌지 그렇지 않을지에 대한 여부
     * @param isDrawNegativeSign 공간이 모자라면 그리지 않고 음수를 반환할지 여부
     * @param isLeftEdge 회계용 밑줄을 일반 밑줄로 그릴지 여부
     * @param colStartRange RTL 변환 기준 열 위치
     * @param supportRTL RTL 지원 여부
     * @return 글씨의 너비. 공간이 모자라서 그리지 않은 경우에는 음수
     */
    public static float drawStyledText_RTL_support(Canvas canvas, Paint textPaint, String str,
            CellFont cellFont, float indentMargin, int process, float scrSymbolFontScale,
            int hAlign, int vAlign, int x, int y, int w, int h, boolean isNewLine,
            boolean isDrawNegativeSign, boolean isLeftEdge, int colStartRange, boolean supportRTL) {
        final FontMetrics fontMetrics = tempFontMetrics;
        /* before draw string, we should inject basic styles including color */

        // apply sub/superscript
        byte underline = 0; // underline type
        float baseline = 0;
        if (cellFont != null) {
            injectBasicStyles(textPaint, cellFont, indentMargin);
            textPaint.getFontMetrics(fontMetrics);

            baseline = getBaselineShift(cellFont, fontMetrics);
            underline = cellFont.getUnderline();
            
            if (SymbolConverter.isSymbolFont(cellFont.getName())) {
                str = convertSymbol(str);
            }
        } else {
            textPaint.getFontMetrics(fontMetrics);
        }
        baseline -= fontMetrics.ascent;

        /* calculate horizontal/vertical positioning */
        float strX;
        float margin; // indent and cell margin
        float hgap = 0; // indent
        float vgap; // (v)ertical gap

        SafeTextMeasurer safeTextMeasurer = PaintUtils.safeMeasurer;
        safeTextMeasurer.prepare(textPaint);
        float strWidth = safeTextMeasurer.measureText(str);
        float strHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;

        boolean isCenter = (hAlign & 0x11000000) != 0;
        if (isCenter) {
            strX = x + (w >> 1);
            textPaint.setTextAlign(Paint.Align.CENTER);
            margin = 0;
            hgap = 0;
        } else if (hAlign == 33554432) { // right
            if (process != 0) {
                hgap = getIndentMargin(process, indentMargin);
            }
            margin = hgap + scrSymbolFontScale;
            strX = x + (w - margin);
            textPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            if (hAlign == 67108864) { // fill
                isNewLine = false;
                // repeat the letters to fill the cell
                int repeatCount = (int) ((w - scrSymbolFontScale) / strWidth);
                if (repeatCount > 1) {
                    StringBuilder totalStrBuf = new StringBuilder(str.length() * repeatCount + 1);
                    for (int i = repeatCount; i > 0; --i) {
                        totalStrBuf.append(str);
                    }
                    str = totalStrBuf.toString();
                    strWidth *= repeatCount;
                }
                hgap = 0;
                margin = scrSymbolFontScale;
            } else {
                if (process != 0) {
                    hgap = getIndentMargin(process, indentMargin);
                }
                margin = hgap + scrSymbolFontScale;
            }
            strX = x + margin;
            textPaint.setTextAlign(Paint.Align.LEFT);
        }

        // advanced isNewLine
        if (isNewLine) {
            // With wrapping on, the alignment 268435456 is never drawn and is reported as negative
            // width.
            if (isDrawNegativeSign && hAlign == 268435456) {
                return -strWidth;
            }
            float widthEdge = w - hgap - 2 * scrSymbolFontScale;
            if (strWidth > widthEdge) {
                float fieldHeight = h - scrSymbolFontScale;
                TextWrapper textWrapper = new TextWrapper(str, textPaint, widthEdge);

                if (strHeight < fieldHeight) {
                    // 여러줄로 그려도 되는 경우임
                    float totalHeight = 0;
                    int i = 0;
                    String subStr[] = new String[(int) (fieldHeight / strHeight) + 1];
                    for (; totalHeight < fieldHeight && textWrapper.hasNext(); ++i) {
                        subStr[i] = textWrapper.next();
                        totalHeight += strHeight;
                    }
                    // 높이를 넘치면 top 정렬시킨다.
                    if (totalHeight > fieldHeight) {
                        vAlign = 0; // top
                    }

                    if (i != subStr.length) {
                        String temp[] = new String[i];
                        System.arraycopy(subStr, 0, temp, 0, temp.length);
                        subStr = temp;
                    }

                    drawStyledText(canvas, textPaint, fontMetrics, subStr, x, y, w, h, indentMargin, process, scrSymbolFontScale,
                            hAlign, vAlign, baseline, underline, false);
                    return w;
                } else {
                    str = textWrapper.hasNext() ? textWrapper.next() : "";
                    vAlign = 0; // top
                }
            }
        } else if (isDrawNegativeSign && (strWidth > w - margin || hAlign == 268435456)) {
            return -strWidth;
        }

        if (vAlign == 524288) { // middle
            vgap = (h - strHeight) / 2.0f;
        } else if (vAlign == 1048576) { // bottom
            vgap = h - strHeight - scrSymbolFontScale / 2.0f;
        } else { // top
            vgap = scrSymbolFontScale / 2.0f;
        }
        float strY = y + vgap;

        /* draw string */
        Rect originalClip = tempRect;
        if(canvas.getClipBounds(originalClip) == false) {
        	originalClip.top = 0;
        	originalClip.bottom = Short.MAX_VALUE;
        }

        if (strY <= originalClip.bottom
        		&& strY + strHeight >= originalClip.top) {
            strY += baseline;

            // for trancated string
            if (!isCenter && strWidth > w) {
                char candidates[] = minWidthCandidates;
                float widths[] = minWidths;
                textPaint.getTextWidths(candidates, 0, candidates.length, widths);
                float min = widths[0] < widths[1] ? (widths[0] < widths[2] ? widths[0] : widths[2]) : (widths[1] < widths[2] ? widths[1] : widths[2]);

                int maxStrLen = (int) (w / min) + 1;
                int offset;
                int strLen = str.length();

                if (maxStrLen >= strLen) {
                    if (supportRTL) {
                        canvas.drawText(str, CVBaseUtility.getConvertRTL_floatX(strX, 0, colStartRange), strY, textPaint);
                    } else {
                        canvas.drawText(str, strX, strY, textPaint);
                    }
                } else {
                    if (maxStrLen > 1024) {
                        maxStrLen = 1024;
                    }
                    if (hAlign == 33554432) {
                        offset = strLen - maxStrLen;
                    } else {
                        offset = 0;
                        strLen = maxStrLen;
                    }
                    canvas.drawText(str, offset, strLen, strX, strY, textPaint);
                }
            } else if (str.length() <= 1024) {
                if (supportRTL) {
                    // Under RTL the anchor is mirrored: left-aligned text anchors at the mirrored
                    // right edge, and right-aligned text at the mirrored left margin.
                    if (textPaint.getTextAlign() == Paint.Align.LEFT) {
                        strX = CVBaseUtility.getConvertRTL_floatX(x + w, 0, colStartRange);
                    } else if (textPaint.getTextAlign() == Paint.Align.RIGHT) {
                        strX = CVBaseUtility.getConvertRTL_floatX(x + margin, 0, colStartRange);
                    } else if (textPaint.getTextAlign() == Paint.Align.CENTER) {
                        strX = CVBaseUtility.getConvertRTL_floatX(strX, 0, colStartRange);
                    }
                }
                canvas.drawText(str, strX, strY, textPaint);
            } else {
                canvas.drawText(str, 0, 1024, strX, strY, textPaint);
            }

            /* draw underline */
            if (underline != 0) {
                float underlineThickness = getUnderlineThickness(fontMetrics);
                float positionX;
                if (isCenter) {
                    positionX = strX - strWidth / 2.0f;
                } else if (hAlign == 33554432) {
                    positionX = strX - strWidth;
                } else {
                    positionX = strX;
                }

                // With isLeftEdge, accounting styles are drawn as the plain single or double
                // underline under the text width.
                if (underline == 1 || (underline == 33 && isLeftEdge)) {
                    drawSingleUnderline(canvas, textPaint, fontMetrics, positionX, strY, strWidth, underlineThickness);
                } else if (underline == 2 || (underline == 34 && isLeftEdge)) {
                    drawDoubleUnderline(canvas, textPaint, fontMetrics, positionX, strY, strWidth, underlineThickness, getUnderlineSpace(fontMetrics));
                } else {
                    drawAccountingUnderline(canvas, textPaint, fontMetrics, scrSymbolFontScale / 2.0f, underline, underlineThickness, getUnderlineSpace(fontMetrics),
                            vAlign, x, y, w, h);
                }
            }
        }
        return strWidth;
    }

    /**
     * 멀티 스타일 글씨의 수평 정렬
     */
    enum TextAlign {
        /**
         * value is the code that the private row-drawing method compares against for its clipping
         * decisions.
         */
        LEFT(-1) {
            @Override
            public final float calcHgap(float width, float textWidth, float margin) {
                return margin;
            }
        },
        RIGHT(1) {
            @Override
            public final float calcHgap(float width, float textWidth, float margin) {
                // The right margin is measured from the right edge of the box. For example, width
                // 100, text 60 and margin 3 give 37.
                return width - textWidth - margin;
            }
        },
        CENTER(0) {
            @Override
            public final float calcHgap(float width, float textWidth, float margin) {
                return (width - textWidth) / 2.0f;
            }
        };

        public final int value;

        TextAlign(int value) {
            this.value = value;
        }

        /**
         * 정렬에 따른 글씨 시작 위치까지의 여백을 구한다.
         *
         * @param width 영역 너비
         * @param textWidth 글씨 너비
         * @param margin 여백
         * @return 수평 여백
         */
        public abstract float calcHgap(float width, float textWidth, float margin);
    }
}
