/*
 * Edit box laid over the active spreadsheet cell, styled and placed from that cell's format.
 * updateBounds reads the active cell and sets the background, alignment and font spans and the
 * text size. It also sets the frame-layout margins and records the cell's width and height.
 * onMeasure later widens the box as the text grows, shifting the left margin for right-aligned and
 * centered cells. The reported size comes from the wrap width, the merged range, or the tracked
 * width and height. initEditing records the starting text width, which onMeasure never goes below.
 */
package com.tf.thinkdroid.calc.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.Palette;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;

public class CellEditTextView extends CalcEditText {
	Rect bounds = new Rect();
	private int width = 0;
	private int height = 0;
	/**
	 * Cell text width, used as the measured width when the cell wraps text and is not merged.
	 */
	private int cellWidthForWrapText;
	/**
	 * Lower bound for the measured width, taken from the text present when initEditing ran.
	 */
	private int initialWidth;
	/**
	 * Alignment code from the cell format; onMeasure compares it with the same constants that
	 * updateBounds maps to alignment spans.
	 */
	private int hAlign;
	private boolean isWrapText;
	/**
	 * Non-null only while the active cell is merged; the merged range's view rectangle then sets
	 * the measured size.
	 */
	private Rect mergedBounds = null;
	/**
	 * Set when updateBounds hid the editor for formula selection on another sheet, so that a later
	 * call shows it again.
	 */
	private boolean isOnceFormulaInput = false;
	EditorBookView bv = null;

	public CellEditTextView(Context context) {
		super(context);
	}

	public CellEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnFocusChangeListener(this);
	}

	public CellEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnFocusChangeListener(this);
	}

	private int getNoWrappingWidth() {
		// One-line text width, rounded to the nearest pixel, plus left and right compound padding.
		int w = (int) (getPaint().measureText(getText(), 0, getText().length()) + .5f) + getCompoundPaddingLeft() + getCompoundPaddingRight();
		w += 10; // extra room beyond the text width

		return w;
	}

	/**
	 * Call when editing starts, so that the editor never measures narrower than the text it began
	 * with.
	 */
	public final void initEditing() {
		initialWidth = getNoWrappingWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getNoWrappingWidth();

		if (w < initialWidth) {
			w = initialWidth;
		}

		if (bv != null) {
			bv.getCurrentSheet();
			Sheet.isArabic();
		}

		// Width only grows here, so deleting characters does not shrink it. For right alignment
		// the left margin moves by the whole growth, and for centered text by half. Example:
		// centered, width 80, w 100: leftMargin drops by 10 and width becomes 100.
		if (width < w && !isWrapText && mergedBounds == null) {
			if (hAlign == 33554432) { // right aligned
				FrameLayout.LayoutParams param = ((FrameLayout.LayoutParams) getLayoutParams());
				param.leftMargin -= w - width;
			} else if (hAlign == 16777216) { // centered
				FrameLayout.LayoutParams param = ((FrameLayout.LayoutParams) getLayoutParams());
				param.leftMargin -= (w - width) / 2;
			}

			width = w;
		}

		// Every branch subtracts one pixel. Priority is wrap text on an unmerged cell, then merged
		// bounds, then the tracked size; the size is zero when either tracked value is not yet
		// positive.
		if (mergedBounds == null && isWrapText) {
			setMeasuredDimension(cellWidthForWrapText - 1, height - 1);
		} else if (mergedBounds != null) {
			setMeasuredDimension(mergedBounds.width() - 1, mergedBounds.height() - 1);
		} else if (width > 0 && height > 0) {
			setMeasuredDimension(width - 1, height - 1);
		} else {
			setMeasuredDimension(0, 0);
		}
	}

	@Override
	public boolean performLongClick() {
		final CalcEditorActivity context = (CalcEditorActivity) getContext();
		final BookView bookView = context.getBookView();
		CalcInputMethodHandler imeHandler = context.getInputMethodHandler();

		if (bookView == null || imeHandler == null || imeHandler.getInputMethodState() != null) {
			return false;
		}

		context.getCellEditTextView().setVisibility(View.VISIBLE);
		context.startCellTextEditing();
		context.activateInputMethod(bookView.getCurrentSheet().getSelection());
		// Scrolling runs 200 ms after the calls above and reads the book view from the activity
		// again at that time.
		bookView.postDelayed(new Runnable() {
			@Override
			public void run() {
				 BookView bookView = context.getBookView();
                 CVSelection selection = bookView.getCurrentSheet().getSelection();
                 bookView.dragCellOntoViewport(selection.getActiveRow(), selection.getActiveCol(), true);
			}
		}, 200);
		return false;
	}

	/**
	 * Spans are applied over the text present at the time of the call, from 0 to the length read
	 * once below.
	 */
	public final void updateBounds(CalcEditorActivity activity) {
		bv = activity.getBookView();

		CVSheet sheet = bv.getBook().getActiveSheet();
		CVBook book = bv.getBook();
		CellFormat cellFormat = sheet.getCellFormat(sheet.getActiveCell()
				.getCellFormatIndex());
		CellFont cellFont = (CellFont) book.getCellFontMgr().get(cellFormat
				.getCellFont());
		Editable editableText = getText();
		int endTextPos = editableText.length();

		// cell background color

		byte patternType = cellFormat.getPatternType();
		Palette palette = new Palette();

		// Pattern type 1 is a solid fill in the pattern colour, with a pattern colour of 56
		// falling back to white. Other non-zero types tile a bitmap built from the pattern and its
		// pen and brush colours. Type 0 gives plain white.
		if (patternType == 1) {
			this.setBackgroundDrawable(null);

			if (cellFormat.getPatternColor() != 56) {
				int patternColor = palette
						.getRGB(cellFormat.getPatternColor());
				this.setBackgroundColor(patternColor);
			} else {
				this.setBackgroundColor(Color.WHITE);
			}
		} else if (patternType != 0) {

			Bitmap pattern = PaintUtils.getPattern(patternType);
			final int backPenColor = palette.getRGB(cellFormat.getPatternColor());
			final int backBrushColor = palette.getRGB(cellFormat.getFillColor());

			Bitmap img = DrawingImageManager.createColorPatternBitmap(pattern, backPenColor, backBrushColor, false, null);
			BitmapDrawable patternDrawable = new BitmapDrawable(img);

			patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			this.setBackgroundDrawable(patternDrawable);
		} else {
			this.setBackgroundDrawable(null);
			this.setBackgroundColor(Color.WHITE);
		}

		// wrap text
		isWrapText = cellFormat.iswrap();
		AlignmentSpan.Standard alignmentSpan = null;
		// align
		 hAlign = cellFormat.getHAlign();
		// Only the two alignment codes below get a span; any other code leaves the default
		// alignment.
		switch (hAlign) {

		case 33554432: // right aligned
			alignmentSpan = new AlignmentSpan.Standard(
					Layout.Alignment.ALIGN_OPPOSITE);
			break;

		case 16777216: // centered
			alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
			break;

		}

		if (alignmentSpan != null) {
			editableText
					.setSpan(alignmentSpan, 0, endTextPos,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		//merge cell
		if (cellFormat.isMerged()) {
			// Filled with the merged range's rectangle in view coordinates; onMeasure then reports
			// this size.
			mergedBounds = new Rect();
			CVRange mergeRange = sheet.getMergedCells().getMergeRange(
					sheet.getSelection().getActiveRow(),
					sheet.getSelection().getActiveCol());
			bv.viewGuide.getRangeBoundsOnView(mergeRange, mergedBounds);
		} else {
			mergedBounds = null;
		}

		// bold
		if (cellFont.isBold()) {
			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			editableText.setSpan(boldSpan, 0, endTextPos,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// italic
		if (cellFont.isItalic()) {
			StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
			editableText.setSpan(italicSpan, 0, endTextPos,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// strike through
		if (cellFont.isStrike()) {
			StrikethroughSpan strikeThroughSpan = new StrikethroughSpan();
			editableText.setSpan(strikeThroughSpan, 0, endTextPos,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// Superscript
		if (cellFont.isSuper()) {
			SuperscriptSpan superSpan = new SuperscriptSpan();
			editableText.setSpan(superSpan, 0, endTextPos,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// Subscript
		if (cellFont.isSub()) {
			SubscriptSpan subSpan = new SubscriptSpan();
			editableText.setSpan(subSpan, 0, endTextPos,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// Underlined
		if (cellFont.getUnderline() != 0) {
			UnderlineSpan underlineSpan = new UnderlineSpan();
			editableText.setSpan(underlineSpan, 0, endTextPos,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// font size
		float density = ((CalcEditorActivity) getContext()).getDensity();
		// Points are converted to pixels and zoomed, then divided by density because setTextSize
		// uses dip. Example: 20 px at zoom 1.5 is 30, at density 2 that is 15 dip, which renders
		// as 30 px.
		float textSize = CVUnitConverter.pixelFromPoint(cellFont.getSize(), false);
		textSize *= sheet.getZoomRatio();
		textSize = textSize / density;
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

		// foreground color
		int textColor = cellFont.getFontColor();
		if (textColor != 56) {
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					palette.getRGB(cellFont.getFontColor()));
			editableText.setSpan(colorSpan, 0, endTextPos,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// hidden while in formula selection mode on another sheet
		EditorBookView bookView = activity.getBookView();
		// When a formula reference is being picked on a sheet other than the input cell's sheet,
		// the editor is hidden and the method returns before any bounds are recomputed.
		if (bookView.isFormulaSelectionMode()) {

			if (bookView.getInputCellInfo().sheetIndex != bookView.getBook()
					.getActiveSheetIndex()) {
				setVisibility(View.INVISIBLE);
				isOnceFormulaInput = true;
				return;
			}
		}

		// Shows the editor again on the first call after that hidden state; visibility set to
		// INVISIBLE for other reasons is left alone, because the flag stays false.
		if (isOnceFormulaInput && getVisibility() == View.INVISIBLE) {
			setVisibility(View.VISIBLE);
			isOnceFormulaInput = false;
		}

		// update bound
		int headerWidth = bookView.getHeaderWidth();
		int headerHeight = bookView.getHeaderHeight();
		int tabHeight = activity.getTabHeight();

		CVSheet model = activity.getBook().getActiveSheet();
		Rect bounds;
		// The second argument to getTextBounds depends only on whether the active sheet is frozen.
		if (model.isFrozen()) {
			bounds = CalcEditorUtils.getTextBounds(bookView.viewGuide, 0);
		} else {
			bounds = CalcEditorUtils.getTextBounds(bookView.viewGuide, 3);
		}

		// check if indent
		byte indent = model.getCellFormat(model.getActiveCell().getCellFormatIndex()).getIndent();
		// Indented cells shift the text right by a zoom-scaled indent margin; other cells use the
		// guide's default margin.
		if (indent > 0) {
			bounds.left += PaintUtils.getIndentMargin(indent, model.getZoomRatio());
		} else {
			bounds.left += bookView.getSheetViewGuide().getDefaultMargin();
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

		bookView.getCurrentSheet();
		Sheet.isArabic();

		// Bounds are relative to the cell area, so the header width, header height and tab height
		// are added to place the editor in the frame.
		params.leftMargin = bounds.left + headerWidth;
		params.topMargin = bounds.top + headerHeight + tabHeight;

		cellWidthForWrapText = bounds.width();

		// In wrapped or merged cells the cursor is moved to the end of the text.
		if (isWrapText || mergedBounds != null) {
			setSelection(getText().length());
		}

		// Resetting width to the cell width makes onMeasure grow from this cell's size;
		// requestLayout on the parent applies the new margins and size.
		width = bounds.width();
		height = bounds.height();
		getParent().requestLayout();
	}
}
