/*
 * Edits the text of a drawing shape on a spreadsheet in place, as an overlay placed over the
 * shape. setShape must be called first. init then reads the shape's text object, turns each font
 * run into Android spans plus private marker spans, and sets alignment and gravity. It also
 * computes the view's position and size through updateBounds. While editing, the view is its own
 * TextWatcher and focus listener, and losing focus asks the editor activity to end editing.
 * endEditing walks the spans back into font runs, resolved to indexes in the book's font manager,
 * and stores a new text object on the shape.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tf.base.Debug;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.common.text.AndroidTypefaceMapper;
import com.tf.thinkdroid.common.widget.TFCommonEditText;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * The EditText for shapes.
 */
public class CalcShapeEditTextView extends TFCommonEditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Book and view guide are fetched from the activity the first time init runs and kept
     * afterwards; sheet is re-read on every init.
     */
    private CVBook book;
    private SheetViewGuide viewGuide;
    private CVSheet sheet;
    /**
     * Text object the shape held when init ran; endEditing copies its alignment, lock and rotation
     * into the new object and compares the result against it.
     */
    private CVTextObject textObject;
    private CellFormat cellFormat;
    /**
     * Default font taken from cell format 0 of the active sheet; model2CellFont starts every run's
     * font from a clone of it.
     */
    private CellFont cellFont;
    private IShape shape;
    /**
     * Size computed by updateBounds and reported unchanged by onMeasure.
     */
    private int width, height;
    /**
     * outlinePaint fills the view background in onDraw; its color is chosen in init from the
     * shape's fill.
     */
    private Paint paint, outlinePaint;
    
    public CalcShapeEditTextView(Context context) {
        this(context, null);
    }
    
    public CalcShapeEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shape text may span several lines, and the view handles its own focus changes through
        // onFocusChange.
        setSingleLine(false);
        setOnFocusChangeListener(this);
        setPadding(2, 1, 2, 1);
        outlinePaint = new Paint();
        paint = new Paint();
        paint.setAntiAlias(true);
    }
    
    /**
     * Stores font values to Strun.
     */
    private class Underline {
        /**
         * Set as a span next to UnderlineSpan, because UnderlineSpan cannot hold the underline
         * style byte; model2CellFont reads the style back from this marker.
         */
        public Underline(byte style) {
            this.style = style;
        }
        byte style;
    }
    
    /**
     * Stores font values to Strun.
     */
    private final class FontSize {
        /**
         * Keeps the font's point size, because AbsoluteSizeSpan holds the zoomed and rounded
         * display size; endEditing restores the size from this value.
         */
        public FontSize(float size) {
            this.size = size;
        }
        float size;
    }
    
    /**
     * Stores font values to Strun.
     */
    private final class Font {
        /**
         * Keeps the font name and family of a run so endEditing can rebuild the original font; any
         * object can be set as a span, so no Android span class is needed.
         */
        public Font(String name, byte family) {
            this.name = name;
            this.family = family;
        }
        String name;
        byte family;
    }
    
    /**
     * Called when the focus state of this view changes.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        // Hides the keyboard when focus leaves; the context must be a CalcEditorActivity, whose
        // endShapeTextEditing is told that editing is over.
        showSoftInput(hasFocus);
        if (!hasFocus) {
            ((CalcEditorActivity)getContext()).endShapeTextEditing();
        }
    }
    
    /**
     * Called when a touch event occurs.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // A tap released on the already focused view shows the keyboard again; the touch itself is
        // still handled by the superclass.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isFocused()) {
                showSoftInput(true);
            }
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * Called when the visibility of this view or of an ancestor changes.
     */
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Keyboard follows visibility: shown when the view becomes visible, hidden for INVISIBLE
        // or GONE.
        showSoftInput(visibility == View.VISIBLE);
    }
    
    /**
     * Shows or hides the soft (software) keyboard.
     *
     * @param flag show or hide
     */
    private void showSoftInput(boolean show) {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!show) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } else {
            // showSoftInput returns true only when the request is accepted; only then, 200 ms
            // later, the book view is asked to drag the shape text area to the top.
            if (imm.showSoftInput(this, 0)) {
                postDelayed(new Runnable() {
                    public final void run() {
                        ((CalcEditorActivity)getContext()).getBookView().dragShapeTextAreaToTop();
                    }
                }, 200);
            }
        }
    }
    
    /**
     * Gets the text bounds of the given {@code shape}.
     *
     * @param shape the shape
     * @param maxRow the area index passed to the view guide for view coordinates
     * @return the computed text bounds
     */
    private static Rectangle getTextBounds(SheetViewGuide viewGuide, IShape shape, int maxRow) {
        Rect textRect = new Rect();
        CVShapeBounds bounds = (CVShapeBounds)shape.getBounds();
        CVRCBounds rcBounds = bounds.getRcBounds();
        int row1 = rcBounds.row1, col1 = rcBounds.col1;
        int row2 = rcBounds.row2, col2 = rcBounds.col2;
        
        // Top-left corner is the origin of cell (row1, col1) plus offsets, with colOffset in
        // 1/1024 of the column width and rowOffset in 1/256 of the row height. Example: a column
        // 80 wide with colOffset1 512 gives 80*512>>10 = 40.
        int x = viewGuide.getXOnView(maxRow, col1);
        int y = viewGuide.getYOnView(maxRow, row1);
        int width = viewGuide.getColWidth(col1, false);
        int height = viewGuide.getRowHeight(row1, false);
        textRect.left = x + ((width * rcBounds.colOffset1) >> 10);
        textRect.top = y + ((height * rcBounds.rowOffset1) >> 8);

        // Bottom-right corner comes from cell (row2, col2) the same way; the resulting rectangle
        // goes to the shape's text box rule, which returns the text area inside it.
        x = viewGuide.getXOnView(maxRow, col2);
        y = viewGuide.getYOnView(maxRow, row2);
        width = viewGuide.getColWidth(col2, false);
        height = viewGuide.getRowHeight(row2, false);
        textRect.right = x + ((width * rcBounds.colOffset2) >> 10);
        textRect.bottom = y + ((height * rcBounds.rowOffset2) >> 8);
        
        return shape.getTextboxRect().getTextBoxBounds(shape, new Rectangle(textRect.left, textRect.top, textRect.width(), textRect.height()));
    }
    
    /**
     * Converts an object array to {@link CellFont}.
     * 
     * @param spans the spans at a text position
     * @return the font built from the default font and the spans
     */
    private CellFont model2CellFont(Object[] spans) {
        // Spans can only switch attributes on, so anything without a span keeps the default font's
        // value; a later span of the same kind overrides an earlier one, e.g. the last FontSize
        // wins.
        CellFont font = (CellFont)cellFont.clone();
        for (int k = 0; k < spans.length; k++) {
            Object span = spans[k];
            if (span instanceof StyleSpan) {
                final int style = ((StyleSpan)span).getStyle();
                if (style == Typeface.BOLD) {
                    font.setBold(true);
                } else if (style == Typeface.ITALIC) {
                    font.setItalic(true);
                } else if (style == Typeface.BOLD_ITALIC) {
                    font.setBold(true);
                    font.setItalic(true);
                }
            } else if (span instanceof StrikethroughSpan) {
                font.setStrike(true);
            } else if (span instanceof SuperscriptSpan) {
                font.setSuper(true);
            } else if (span instanceof SubscriptSpan) {
                font.setSub(true);
            } else if (span instanceof ForegroundColorSpan) {
                ForegroundColorSpan colorSpan = (ForegroundColorSpan)span;
                // Fonts hold palette indexes, so the span's RGB value is mapped back through the
                // book palette.
                font.setFontColor(book.getPalette().getIndex(colorSpan.getForegroundColor()));
            } else if (span instanceof FontSize) {
                font.setSize(((FontSize)span).size);
            } else if (span instanceof Underline) {
                font.setUnderline(((Underline)span).style);
            } else if (span instanceof Font) {
                final Font fontSpan = (Font)span;
                font.setName(fontSpan.name);
                font.setFamily(fontSpan.family);
            }
        }
        return font;
    }
    
    /**
     * Terminates editing.
     */
    public final void endEditing() {
        // Detached first so text changes after editing ends no longer run onTextChanged.
        removeTextChangedListener(this);
        
        Editable editable = getText();
        if (editable.length() > 0) {
            CVTextObject oldText = textObject;
            CVTextObject newText = new CVTextObject();
            ArrayList<Strun> arrayList = new ArrayList<Strun>();
            
            int length = editable.length();
            // A run starts at each character where at least one span starts, and its font comes
            // from all spans covering that character. Example: "abcd" with bold on 0-2 and a color
            // on 2-4 gives runs at 0 and 2.
            for (short k = 0; k < length; k++) {
                Object[] spans = editable.getSpans(k, k + 1, Object.class);
                boolean flag = false;
                for (int k2 = 0; k2 < spans.length; k2++) {
                    int spanStart = editable.getSpanStart(spans[k2]);
                    if (k == spanStart) {
                        flag = true;
                    }
                }
                
                if (flag) {
                    final CellFont font = model2CellFont(spans);
                    // The run start is the character position; the font becomes an index through
                    // the book's font manager.
                    arrayList.add(new Strun(k, (short)book.getCellFontMgr().getIndexOf(font)));
                }
            }
            
            Strun[] struns;
            if (arrayList.size() > 0) {
                struns = arrayList.toArray(new Strun[arrayList.size()]);
            } else {
                struns = new Strun[] {new Strun((short)0, (short)0)};
            }

            newText.setText(getText().toString());
            newText.setStruns(struns);
            
            // Alignment, lock and rotation cannot be edited here, so they are carried over from
            // the old object when there was one.
            if (oldText != null) {
                newText.setAlcH(oldText.getAlcH());
                newText.setAlcV(oldText.getAlcV());
                newText.setLock(oldText.isLock());
                newText.setRotation(oldText.getRotation());
            }
            
            // The shape gets the new object only when equals reports a difference, so unchanged
            // text leaves the existing text object in place.
            if (!newText.equals(oldText)) {
                shape.setClientTextbox(newText);
            }
        } else {
            // Empty text removes the shape's text box entirely.
            shape.setClientTextbox(null);
        }
    }

    /**
     * Called when the TextWatcher has a change.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing.
    }

    /**
     * Called when the TextWatcher has a change.
     * Removes the underline at the changed position when the last character has no underline marker.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Looks at an UnderlineSpan over the first changed character and at an Underline marker
        // over the last character of the whole text; when the first exists without the second,
        // that UnderlineSpan is removed.
        Editable editable = getText();
        UnderlineSpan[] underlines = editable.getSpans(start, start + 1, UnderlineSpan.class);
        Underline[] underlines2 = editable.getSpans(editable.length() - 1, editable.length(), Underline.class);
        
        if (underlines.length > 0 && underlines2.length == 0) {
            editable.removeSpan(underlines[0]);
        }
    }
    
    /**
     * Called when the TextWatcher has a change.
     */
    public void afterTextChanged(Editable s) {
        // Do nothing.
    }

    /**
     * Initializes the shape's text attributes.
     */
    public final void init() {
        // The context must be a CalcViewerActivity, and a CalcEditorActivity for the density read
        // below; setShape must have been called before.
        if (viewGuide == null) {
            viewGuide = ((CalcViewerActivity)getContext()).getBookView().viewGuide;
        }
        if (book == null) {
            book = ((CalcViewerActivity)getContext()).getBook();
        }
        
        sheet = book.getActiveSheet();
        textObject = (CVTextObject)shape.getClientTextbox();
        
        cellFormat = sheet.getCellFormat(0).copy();
        cellFont = (CellFont)sheet.getCellFont(cellFormat).clone();
        
        CVTextObject textObject = (CVTextObject)shape.getClientTextbox();
        CellFontMgr cellFontMgr = viewGuide.getBookView().getBook().getCellFontMgr();
        
        // Starts with the font manager's initial font; the first appended run replaces it with its
        // own font.
        setTypeface(AndroidTypefaceMapper.getTypeface(cellFontMgr.getInitFontName()));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (textObject != null) {
            String text = textObject.getText();
            Strun[] struns = textObject.getStruns();
            
            if (struns != null) {
                for (int k = 0; k < struns.length; k++) {
                    int end;
                    // A run ends where the next one starts, and the last one ends at the end of
                    // the text. Example: "Hello" with runs at 0 and 2 gives "He" and "llo".
                    if (k < struns.length - 1) {
                        end = struns[k + 1].m_sRunStart;
                    } else {
                        end = text.length();
                    }
                    
                    CellFont font = (CellFont)((CellFont)cellFontMgr.get(struns[k].m_sFontIndex)).clone();
                    SpannableString span = new SpannableString(text.substring(struns[k].m_sRunStart, end));
                    int length = span.length();
                    
                    if (font.isBold()) {
                        // INCLUSIVE_EXCLUSIVE makes characters typed at a run's start take its
                        // style, while those typed at its end do not.
                        span.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (font.isItalic()) {
                        span.setSpan(new StyleSpan(Typeface.ITALIC), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (font.isOutline()) {
                        // Not used now.
                    }
                    if (font.isShadow()) {
                        // Not used now.
                    }
                    if (font.isStrike()) {
                        span.setSpan(new StrikethroughSpan(), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (font.isSuper()) {
                        span.setSpan(new SuperscriptSpan(), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (font.isSub()) {
                        span.setSpan(new SubscriptSpan(), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (font.getUnderline() != 0x00) {
                        // UnderlineSpan draws the line, and the Underline marker keeps the style
                        // byte for endEditing.
                        span.setSpan(new UnderlineSpan(), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        span.setSpan(new Underline(font.getUnderline()), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    
                    // Pixel size at the sheet zoom is divided by density because AbsoluteSizeSpan
                    // with dip=true multiplies it back. Example: if pixelFromPoint gives 16, a
                    // zoom of 1.5 and density 2 give 12 dip, drawn as 24 px.
                    final float density = ((CalcEditorActivity)getContext()).getDensity();
                    final float size = CVUnitConverter.pixelFromPoint(font.getSize(), false) * sheet.getZoomRatio() / density;
                    span.setSpan(new AbsoluteSizeSpan(Math.round(size), true), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The unzoomed point size is kept separately so endEditing never stores the
                    // rounded display size.
                    span.setSpan(new FontSize(font.getSize()), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The font's palette index is turned into RGB for display; model2CellFont does
                    // the reverse.
                    span.setSpan(new ForegroundColorSpan(book.getPalette().getRGB(font.getFontColor())), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    
                    span.setSpan(new Font(font.getName(), font.getFamily()), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    
                    // The typeface belongs to the whole view, so it follows the first run that
                    // adds text; later runs keep their font name only in the Font marker.
                    if (ssb.length() == 0) {
                        setTypeface(AndroidTypefaceMapper.getTypeface(font.getName()));
                    }
                    
                    ssb.append(span);
                }
            } else {
                // Without runs the text is shown plain in the initial typeface.
                ssb.append(text);
            }
            
            AlignmentSpan.Standard alignment = null;
            // Horizontal alignment codes map to normal, center or opposite; any other code adds no
            // alignment span.
            switch (textObject.getAlcH()) {
            case 0x0000:
            case 0x800000:
                alignment = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
                break;
            case 0x1000000:
                alignment = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                break;
            case 0x2000000:
                alignment = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
                break;
            }
            if (alignment != null) {
                // INCLUSIVE_INCLUSIVE keeps text typed at either end inside the alignment span.
                ssb.setSpan(alignment, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
           
            // Vertical alignment code selects top, center or bottom gravity; any other code leaves
            // the gravity as it was.
            switch (textObject.getAlcV()) {
            case 0x000000:
                setGravity(Gravity.TOP);
                break;
            case 0x080000:
                setGravity(Gravity.CENTER_VERTICAL);
                break;
            case 0x100000:
                setGravity(Gravity.BOTTOM);
                break;
            }
        }
        
        // The listener is added only after setText, so loading the text does not run
        // onTextChanged.
        setText(ssb);
        addTextChangedListener(this);
        
        updateBounds();

        // -1 means no fill color
        int fillColor = -1;
        final FillFormat fillFormat = shape.getFillFormat();
        if (fillFormat != null && fillFormat.getColor() != null) {
            fillColor = fillFormat.getColor().toRGBColor(shape).getRGB();
        }
        if (fillColor != -1) {
            // The mask keeps the RGB bits and at most the 0x80 alpha bit, so an opaque fill
            // becomes half transparent; without a fill a half-transparent gray is used.
            outlinePaint.setColor(fillColor & 0x80FFFFFF);
        } else {
            outlinePaint.setColor(0x80CCCCCC);
        }
        
        // Cursor starts at the beginning of the text.
        setSelection(0);
    }
    
    /**
     * Updates the text bounds.
     */
    public final void updateBounds() {
        Debug.println("CalcShapeEditTextView.updateBounds()");
        // The context must be a CalcViewerActivity; positions are shifted by the row header width
        // and by the column header plus tab heights so they line up with the sheet area.
        CalcViewerActivity calcEditorActivity = (CalcViewerActivity)getContext();
        BookView bookView = calcEditorActivity.getBookView();
        CVSheet activeSheet = bookView.activeSheet;
        
        int shiftX = bookView.getHeaderWidth();
        int shiftY = bookView.getHeaderHeight() + calcEditorActivity.getTabHeight();
        
        int x, y, width, height;
        // When activeSheet.getX() and getY() are both at most 0, the area 3 bounds are used as
        // they are.
        if (activeSheet.getX() <= 0 && activeSheet.getY() <= 0) {
            Rectangle bounds = getTextBounds(viewGuide, shape, 3);
            x = (int)(shiftX + bounds.getX());
            y = (int)(shiftY + bounds.getY());
            width = (int)bounds.getWidth();
            height = (int)bounds.getHeight();
        } else {
            // Otherwise the area 0 bounds are used, and a coordinate beyond the frozen width or
            // height moves back by the scroll past the frozen part. Example: x2 300, frozen width
            // 100 and scrollX 150 give x = 250 + shiftX.
            Rectangle bounds = getTextBounds(viewGuide, shape, 0);
            int x2 = (int)bounds.getX();
            int y2 = (int)bounds.getY();
            int width2 = (int)bounds.getWidth();
            int height2 = (int)bounds.getHeight();
            
            if (x2 > viewGuide.getFrozenWidth()) {
                x = x2 - (viewGuide.getScrollX() - viewGuide.getFrozenWidth()) + shiftX;
            } else {
                x = x2 + shiftX;
            }
            
            if (y2 > viewGuide.getFrozenHeight()) {
                y = y2 - (viewGuide.getScrollY() - viewGuide.getFrozenHeight()) + shiftY;
            } else {
                y = y2 + shiftY;
            }

            // A box reaching past the frozen width is clipped to the columns before
            // activeSheet.getX() and never goes below 0; the height is clipped the same way with
            // rows.
            if (x2 + width2 > viewGuide.getFrozenWidth()) {
                int width3 = viewGuide.getColsWidth(0, activeSheet.getX() - 1, false) - x2;
                width3 = Math.max(0, width3);
                width = width3;
            } else {
                width = width2;
            }
            
            if (y2 + height2 > viewGuide.getFrozenHeight()) {
                int height3 = viewGuide.getRowsHeight(0, activeSheet.getY() - 1, false) - y2;
                height3 = Math.max(0, height3);
                height = height3;
            } else {
                height = height2;
            }
            
            // The area 3 bounds then add the visible part of the box, its size minus any part
            // before 0. Example: x2 -20 and width2 100 add 80.
            bounds = getTextBounds(viewGuide, shape, 3);
            x2 = (int)bounds.getX();
            y2 = (int)bounds.getY();
            width2 = (int)bounds.getWidth();
            height2 = (int)bounds.getHeight();
            if (x2 + width2 > 0) {
                width += width2 + Math.min(0, x2);
            }
            if (y2 + height2 > 0) {
                height += Math.min(0, y2) + height2;
            }
        }
        
        // The height is cut so the view ends at the parent's bottom. Example: y 300, height 200
        // and a parent 450 high give height 150.
        int visibleHeight = ((View)getParent()).getHeight();

        if (y + height - visibleHeight > 0) {
            height -= (y + height - visibleHeight);
        }

        ((FrameLayout.LayoutParams)getLayoutParams()).leftMargin = x;
        ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = y;
        // Layout params must be FrameLayout.LayoutParams; the margins place the view, and width
        // and height reach onMeasure on the parent's next layout.
        this.width = width;
        this.height = height;
        
        getParent().requestLayout();
    }
    
    /**
     * Sets the shape
     * 
     * @param shape  the shape
     */
    public void setShape(IShape shape) {
        this.shape = shape;
    }
    
    /**
     * Called when the view is measured.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the size is whatever updateBounds last computed, 0 by 0
        // before it has run.
        setMeasuredDimension(width, height);
    }
    
    /**
     * Called to draw a background.
     */
    protected void onDraw(Canvas canvas) {
        // The background is filled over the clip bounds first so the text is drawn on top of it.
        canvas.drawRect(canvas.getClipBounds(), outlinePaint);
        super.onDraw(canvas);
    }
}
