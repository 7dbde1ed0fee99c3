/*
 * Draws a vertical header of 1-based row numbers beside the grid and maps vertical scroll and
 * touch positions to zero-based row indexes. The top anchor, a row index plus a pixel offset into
 * that row, lives in startRow, and calcRowInfo derives from it the window of visible rows held in
 * rowInfo. moveRowInfos turns a scroll delta into a new anchor, clamped to the sheet end, and runs
 * on every layout change, so rowInfo exists before onDraw reads it. The row count starts at 20 and
 * setRowSize never sets it below 20.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.thinkdroid.calcchart.gridcontrol.view.data.GridControlHeaderInfo;
import com.tf.thinkdroid.calcchart.view.data.CellOffset;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.common.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class GridControlRowHeaderView extends View implements
		IGridControlSheetHeaderInfo, PropertyChangeListener {
	private int selectionRowIndex;

	private Paint textPaint;
	private Paint linePaint;
	private Paint selectionPaint;

	private GridControlHeaderInfo rowInfo;

	/**
	 * Floor for the header width; init raises it to the measured width of "000" when that is
	 * wider.
	 */
	private int default_width = 47;
	private int rowMaxSize;
	private CellOffset.Row startRow;

	public GridControlRowHeaderView(Context context) {
		super(context);
		rowMaxSize = 20;
		init();
	}

	public GridControlRowHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowMaxSize = 20;
		init();
	}

	public GridControlRowHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		rowMaxSize = 20;
		init();
	}

	/**
	 * Visible row count is the ceiling of (height + offset) / cell height, e.g. height 100, offset
	 * 10, cell 25 gives 110/25 = 4 rem 10, so 5 rows; it is then cut so the window ends at
	 * rowMaxSize, e.g. start 18 with 5 rows and max 20 leaves 2.
	 */
	private void calcRowInfo(int choiceHeight, int startRowIndex,
			int startPosOffsetY) {
		int cell_height = GridControlSheetView.getDefault_cell_height();
		int rowLength = (choiceHeight + startPosOffsetY) % cell_height == 0 ? (choiceHeight + startPosOffsetY)
					/ cell_height
					: (choiceHeight + startPosOffsetY) / cell_height + 1;
		if(startRowIndex + rowLength > rowMaxSize) {
			rowLength = rowMaxSize - startRowIndex;
		}
		if (rowInfo == null) {
			rowInfo = new GridControlHeaderInfo(rowLength, startRowIndex);
		} else {
			rowInfo.refreshInfo(rowLength, startRowIndex);
		}
		// The anchor is stored so later calls to calcRowInfo() and moveRowInfos reuse it.
		startRow.index = startRowIndex;
		startRow.offsetY = startPosOffsetY;

	}

	private void init() {
		startRow = new CellOffset.Row();
		startRow.index = 0;
		startRow.offsetY = 0;

		Resources res = getResources();
		setBackgroundColor(res.getInteger(R.integer.gridcontrol_header_color_background));

		linePaint = new Paint();
		linePaint.setColor(res.getColor(R.integer.gridcontrol_header_color_line));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(CellFont.calcScrFontSize(
				CellFontMgr.INIT_FONT_SIZE, 0.75F));
		textPaint.setColor(res.getColor(R.integer.gridcontrol_header_color_text));

		int textMeasuredWidth = (int) textPaint.measureText("000");
		default_width = textMeasuredWidth <= default_width ? default_width
				: textMeasuredWidth;

		selectionPaint = new Paint();
		selectionPaint
				.setColor(res.getColor(R.integer.gridcontrol_header_color_selection));
		selectionPaint.setAlpha(res.getColor(R.integer.gridcontrol_header_color_alpha));

		// How many rows are visible depends on the view height, so the window is rebuilt on each
		// layout change; a zero scroll delta keeps the anchor but re-clamps it.
		addOnLayoutChangeListener(new OnLayoutChangeListener() {

			@Override
			public final void onLayoutChange(View v, int left, int top,
					int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				moveRowInfos(0);
			}
		});

	}

	public final void calcRowInfo() {
		calcRowInfo(getHeight(), startRow.index, startRow.offsetY);
	}

	/**
	 * 행을 삭제하고 나서 행의 사이즈를 감소 시킨다.
	 * 
	 * @param isDeleteAll
	 *            행 사이즈를 기본값(20)으로 되돌릴지 여부
	 * @return 줄어든 행 정보를 반환
	 */
	public final int deleteRow(boolean isDeleteAll) {

		if (rowMaxSize > 20) {
			if (isDeleteAll) {
				rowMaxSize = 20;
			} else {
				--rowMaxSize;
			}
		}
		moveRowInfos(0);
		return rowMaxSize;
	}

	@Override
	public final int getCellInfoSize() {
		return rowInfo == null ? 0 : rowInfo.indexs.length;
	}

	@Override
	public final int getMaxSize() {
		return rowMaxSize;
	}

	/**
	 * Rebuilds the window for the given height, then sizes the header to the text of
	 * rowInfo.getLastIndex() plus two horizontal cell margins, rounded by adding 0.5 before
	 * truncation, plus 1 px, never below default_width.
	 */
	public final int getPreferredWidth(int height) {
		calcRowInfo(height, startRow.index, startRow.offsetY);
		int measure = rowInfo.getLastIndex();
		int preferredWidth = (int) (textPaint.measureText(String
				.valueOf(measure)) + 2.0F * PaintUtils.calcCellHorizontalMargin(
				textPaint, 0.75F) + 0.5F);
		preferredWidth += 1;
		return preferredWidth < default_width ? default_width : preferredWidth;
	}

	/**
	 * 선택된 행 좌표 반환.
	 */
	@Override
	public final int getSelectionIndex() {
		return selectionRowIndex;
	}

	@Override
	public final int getStartCellOffset() {
		return startRow == null ? 0 : startRow.offsetY;
	}

	@Override
	public final int getStartIndex() {
		return startRow == null ? 0 : startRow.index;
	}

	/**
	 * 표출되는 시작 행 좌표의 실제 offset을 반환한다.
	 * 
	 * @param scrollOffsetY
	 *            스크롤바 현재 오프셋.
	 */
	public final int getStartOffsetY(int scrollOffsetY) {
		// Absolute pixel position of the anchor plus the scroll delta, e.g. index 3, cell 25,
		// offset 10, scroll 20 gives 105.
		return startRow == null ? 0 : startRow.index
				* GridControlSheetView.getDefault_cell_height()
				+ startRow.offsetY + scrollOffsetY;
	}

	/**
	 * (현재 좌표의)지정 좌표가 현재 행 내부 좌표인지 여부 판정
	 * 
	 * @param offsetY
	 *            상단 시트 끝을 기준으로한 좌표
	 * @return 가능하면 true, 불가능하면 false
	 */
	public final boolean isInRow(int offsetY) {
		return toIndexFromPoint(offsetY) <= rowInfo.getLastIndex();
	}

	/**
	 * 스크롤 오프셋만큼 시트 좌표를 이동시킨다.
	 * 
	 * @param scrollOffsetY
	 *            현재 스크롤바의 좌표.
	 */
	public final void moveRowInfos(int scrollOffsetY) {
		int height = getHeight();
		int cellHeight = GridControlSheetView.getDefault_cell_height();
		int maxSheetSize = rowMaxSize * cellHeight;
		int tmpOffsetY = getStartOffsetY(scrollOffsetY);

		// Keeps the viewport from running past the last row, e.g. 20 rows of 25 px is 500, so with
		// height 100 an offset of 450 becomes 400.
		if (maxSheetSize < tmpOffsetY + height) {
			tmpOffsetY = maxSheetSize - height;
		}

		int choiceIndex = 0;
		int choiceOffset = 0;

		// A zero or negative offset, including when the sheet is shorter than the view, resets the
		// anchor to row 0 with no offset.
		if (tmpOffsetY > 0) {
			// E.g. an offset of 405 with 25 px cells gives row 16, offset 5.
			choiceIndex = tmpOffsetY / cellHeight;
			choiceOffset = tmpOffsetY % cellHeight;
		}

		calcRowInfo(getHeight(), choiceIndex, choiceOffset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		canvas.drawLine(width - 1, 0, width - 1, getHeight(), linePaint);
		// Starting at minus the anchor offset shifts a partly scrolled top row up; the extra -1
		// aligns text cells with the separator lines.
		int startPos = -startRow.offsetY - 1;
		int alpha = startRow.index;
		int length = rowInfo.indexs.length;
		int cellHeight = GridControlSheetView.getDefault_cell_height();

		for (int i = 0; i < length; i++) {
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			// Clipping to one cell keeps each label from spilling into its neighbours.
			canvas.clipRect(0, startPos, width, startPos + cellHeight);

			// Labels are 1-based while indexes are 0-based.
			String text = String.valueOf((alpha + i) + 1);
			
			PaintUtils.drawRTLRowStyledText(canvas, textPaint, text, null,
					0.75F, 0, 0.0f,
					16777216,
					1048576, 0, startPos,
					width, cellHeight, false, false, false,
					false);
			canvas.restore();

			startPos += cellHeight;
			canvas.drawLine(0, startPos, width, startPos, linePaint);
		}


		// 선택된 행이 시작 행 이후이면 선택 영역을 표시한다.
		if (selectionRowIndex >= startRow.index) {
			// Only rows at or below the anchor are highlighted; a selection past the bottom is
			// drawn outside the view.
			int offsetY = (selectionRowIndex - startRow.index) * cellHeight
					- startRow.offsetY;
			canvas.drawRect(0, offsetY, width, offsetY + cellHeight,
					selectionPaint);
		}

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Any property change only redraws; the row window is not recomputed here.
		invalidate();
	}

	/**
	 * 행의 사이즈를 설정한다(최소 20).
	 * 
	 * @param rowSize
	 *            행 개수
	 */
	public final int setRowSize(int rowSize) {
		// Changing the size does not rebuild rowInfo; calcRowInfo() or moveRowInfos must follow
		// for the window to reflect it.
		rowMaxSize = rowSize <= 20 ? 20 : rowSize;
		return rowMaxSize;
	}

	/**
	 * 선택 행 좌표를 설정한다. 범위를 벗어나면 무시한다.
	 * 
	 * @param rowIndex
	 *            선택할 행 좌표
	 */
	public void setSelectionIndex(int rowIndex) {
		// Indexes outside 0 to rowMaxSize - 1 leave the selection unchanged.
		if (rowIndex < rowMaxSize && rowIndex >= 0) {
			selectionRowIndex = rowIndex;
		}
	}

	/**
	 * 터치한 행의 좌표를 선택 행 좌표로 변환.
	 * 
	 * @param rowOffset
	 *            측면에 지정된 행 좌표가 세로축 기준 지정한 좌표의 오프셋
	 */
	public void setSelectionPoint(int rowOffset) {
		// The converted index is stored directly, without the range check setSelectionIndex
		// applies.
		selectionRowIndex = toIndexFromPoint(rowOffset);
	}

	/**
	 * 터치 좌표로부터 행 좌표로 변환.<br>
	 * 
	 * @param touchPointY
	 *            OnTouchEvent 등의 오프셋 좌표
	 * @return 오프셋 좌표와 현재 시트 문서의 절대적 좌표 인덱스와 비교해서 실제 행 좌표.
	 */
	@Override
	public final int toIndexFromPoint(int touchPointY) {
		// E.g. anchor offset 10, touch at 40, cell 25 gives 50/25 = 2, plus anchor index 3, so row
		// 5.
		return (startRow.offsetY + touchPointY)
				/ GridControlSheetView.getDefault_cell_height() + startRow.index;
	}
}
