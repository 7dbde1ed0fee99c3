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

/**
 * Column header strip for the grid control; it shows a window of column letters starting at
 * startCol and never fewer than 20 columns in total.
 */
public class GridControlColHeaderView extends View implements IGridControlSheetHeaderInfo,
		PropertyChangeListener {

	/** 컬럼 좌표. 0부터 시작. */
	private int selectionColIndex;

	private Paint textPaint;
	private Paint linePaint;
	private Paint selectionPaint;

	private GridControlHeaderInfo colInfo;
	private int default_height = 34;
	private int colMaxSize;
	private CellOffset.Col startCol;

	public GridControlColHeaderView(Context context) {
		super(context);
		colMaxSize = 20;
		init();
	}

	public GridControlColHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		colMaxSize = 20;
		init();
	}

	public GridControlColHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		colMaxSize = 20;
		init();
	}

	/**
	 * 주어진 너비에 표출되는 열 정보를 계산한다.
	 * 
	 * @param choiceWidth
	 *            (선택된) 너비(px)
	 * @param startColIndex
	 *            현재화면의 시작 앵커 시트 좌표(0부터 시작)
	 * @param startPosOffsetX
	 *            현재 화면의 시작 앵커 오프셋 좌표
	 */
	private void calcColInfo(int choiceWidth, int startColIndex,
			int startPosOffsetX) {

		int cell_width = GridControlSheetView.getDefault_cell_Width();

		// Ceiling division so that a partly visible last column still counts, e.g. width 250 plus
		// offset 30 with 100 px cells gives 3 columns.
		int colLength = (choiceWidth + startPosOffsetX) % cell_width == 0 ? (choiceWidth + startPosOffsetX)
				/ cell_width
				: (choiceWidth + startPosOffsetX) / cell_width + 1;
		
		// Clamp so the header never lists columns past colMaxSize; if startColIndex is already at
		// or past the limit, the count becomes zero or negative.
		if(startColIndex + colLength > colMaxSize) {
			colLength = colMaxSize - startColIndex;
		}
		
		if (colInfo == null) {
			colInfo = new GridControlHeaderInfo(colLength, startColIndex);
		} else {
			colInfo.refreshInfo(colLength, startColIndex);
		}

		// The anchor is stored after colInfo is rebuilt, so getStartIndex and onDraw see the same
		// start that the info was built from.
		startCol.index = startColIndex;
		startCol.offsetX = startPosOffsetX;

	}

	/**
	 * 기본 초기화. 컬럼 정보 계산은 사이즈 정보가 들어오기 전까지는 하지 않음.
	 */
	private void init() {
		startCol = new CellOffset.Col();
		startCol.index = 0;
		startCol.offsetX = 0;

		Resources res = getResources();
		setBackgroundColor(res.getInteger(R.integer.gridcontrol_header_color_background));

		linePaint = new Paint();
		linePaint.setColor(res.getColor(R.integer.gridcontrol_header_color_line));

		textPaint = new Paint();
		textPaint.setColor(res.getColor(R.integer.gridcontrol_header_color_text));
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(CellFont.calcScrFontSize(
				CellFontMgr.INIT_FONT_SIZE, 0.75F));

		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		int minimumHeight = (int) (metrics.bottom - metrics.top);
		// The height only grows to fit the font, from top to bottom of its metrics; it never drops
		// below 34.
		default_height = minimumHeight <= default_height ? default_height
				: minimumHeight;

		selectionPaint = new Paint();
		selectionPaint
				.setColor(res.getColor(R.integer.gridcontrol_header_color_selection));
		selectionPaint.setAlpha(res.getColor(R.integer.gridcontrol_header_color_alpha));

	}

	/**
	 * 현재 View 의 상태에 따라 열 정보를 다시 계산(View 상태는 {@link #setColSize(int)} 로 변경)
	 */
	public final void calcColInfo() {
		calcColInfo(getWidth(), startCol.index, startCol.offsetX);
	}

	/**
	 * 열을 삭제하고 나서 열의 사이즈를 감소 시킨다.
	 * 
	 * @param isDeleteAll
	 *            열 사이즈를 기본값(20)으로 되돌릴지 여부
	 * @return 줄어든 열 사이즈
	 */
	public final int deleteCol(boolean isDeleteAll) {

		// The size never falls below 20, so at 20 both branches are skipped and only the info is
		// recalculated.
		if (colMaxSize > 20) {
			if (isDeleteAll) {
				colMaxSize = 20;
			} else {
				--colMaxSize;
			}
		}
		moveColInfos(0);
		return colMaxSize;
	}

	/**
	 * 현재 콘트롤에 표출되는 열 크기
	 */
	@Override
	public final int getCellInfoSize() {
		return colInfo == null ? 0 : colInfo.indexs.length;
	}

	/**
	 * 열 사이즈 반환.
	 */
	@Override
	public final int getMaxSize() {
		return colMaxSize;
	}

	/**
	 * This is called before layout to size the view, and it builds colInfo as a side effect, which
	 * onDraw needs before the first draw.
	 */
	public final int getPreferredHeight(int width) {
		calcColInfo(width, startCol.index, startCol.offsetX);
		return default_height;
	}

	/**
	 * 선택된 열 좌표 반환.
	 */
	@Override
	public final int getSelectionIndex() {
		return selectionColIndex;
	}

	/**
	 * 현재 화면에 표출되는 열의 시작 앵커 칸의 오프셋 좌표 위치(px)
	 */
	@Override
	public final int getStartCellOffset() {
		return startCol == null ? 0 : startCol.offsetX;
	}

	/**
	 * 현재 화면에 표출되는 열의 시작 앵커 칸 좌표. 0부터 시작.
	 */
	@Override
	public final int getStartIndex() {
		return startCol == null ? 0 : startCol.index;
	}

	/**
	 * 표출되는 시작 열 좌표의 실제 offset 을 반환한다.
	 * 
	 * @param scrollOffsetX
	 *            스크롤바의 현재 오프셋.
	 */
	public final int getStartOffsetX(int scrollOffsetX) {
		// Absolute pixel position of the start: for example index 3 with 100 px cells, offsetX 20
		// and scroll 15 gives 335.
		return startCol == null ? 0 : startCol.index
				* GridControlSheetView.getDefault_cell_Width() + startCol.offsetX
				+ scrollOffsetX;
	}

	/**
	 * (현재 좌표의)지정 좌표가 현재 컬럼 내부 좌표인지 여부 판정
	 * 
	 * @param offsetX
	 *            좌측 시트 끝을 기준으로한 좌표
	 * 
	 * @return 가능하면 true, 불가능하면 false
	 */
	public final boolean isInCol(int offsetX) {
		// colInfo is null until a calc method has run, so a call before layout throws.
		return toIndexFromPoint(offsetX) <= colInfo.getLastIndex();
	}

	/**
	 * 스크롤 오프셋만큼 시트 좌표를 이동시킨다.
	 * 
	 * @param scrollOffsetX
	 *            현재 스크롤바의 좌표.
	 */
	public final void moveColInfos(int scrollOffsetX) {

		int width = getWidth();
		int cellWidth = GridControlSheetView.getDefault_cell_Width();
		int maxSheetSize = colMaxSize * cellWidth;

		int tmpOffsetX = getStartOffsetX(scrollOffsetX);

		// Clamp so the last column lines up with the right edge and scrolling cannot pass the
		// sheet end.
		if (maxSheetSize < tmpOffsetX + width) {
			tmpOffsetX = maxSheetSize - width;
		}

		int choiceIndex = 0;
		int choiceOffset = 0;

		// A negative result, whether from scrolling left of the start or from a sheet narrower
		// than the view, snaps to column 0 with offset 0.
		if (tmpOffsetX > 0) {
			choiceIndex = tmpOffsetX / cellWidth;
			choiceOffset = tmpOffsetX % cellWidth;
		}

		calcColInfo(width, choiceIndex, choiceOffset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		// 위쪽과 아래쪽에 라인을 그린다.
		canvas.drawLine(0, 0, width, 0, linePaint);
		canvas.drawLine(0, height - 1, width, height - 1, linePaint);

		String text;
		// Starting at minus one pulls every cell left by one pixel, so the divider lines fall on
		// cell edges.
		int startOffsetX = -startCol.offsetX - 1;
		int alpha = startCol.index;
		int length = colInfo.indexs.length;
		int cellWidth = GridControlSheetView.getDefault_cell_Width();

		for (int i = 0; i < length; i++) {
			int index = alpha + i;
			// Spreadsheet-style names are used here: single letters run A to Z for indices 0 to
			// 25.
			if (index < 26) {
				text = String.valueOf((char) ('A' + index));
			} else {
				char[] chars;
				int value;
				// Indices 26 to 701 take two letters, for example 26 is AA and 701 is ZZ. Each
				// length band is rebased to 0 and written in base 26.
				if (index < 702) {
					chars = new char[2];
					value = index - 26;
				} else {
					chars = new char[3];
					value = index - 702;
				}
				for (int j = chars.length - 1; j >= 0; j--) {
					chars[j] = (char) ('A' + value % 26);
					value /= 26;
				}

				text = new String(chars);
			}
			// Clip to this cell so long text cannot spill into its neighbours; restore must follow
			// before the next cell.
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			canvas.clipRect(startOffsetX, 0, startOffsetX + cellWidth, height);
			PaintUtils.drawRTLColStyledText(canvas, textPaint, text, null,
					0.75F, 0, 0.0f,
					16777216,
					524288, startOffsetX, 0,
					cellWidth, height,
					false, false, false, width, false);
			canvas.restore();
			startOffsetX += cellWidth;
			canvas.drawLine(startOffsetX, 0, startOffsetX, height, linePaint);

		}

		// 선택된 열이 시작 열 이후이면 선택 영역을 표시한다.
		if (selectionColIndex >= startCol.index) {
			int offsetX = (selectionColIndex - startCol.index) * cellWidth
					- startCol.offsetX;
			canvas.drawRect(offsetX, 0, offsetX + cellWidth, height,
					selectionPaint);
		}

	}

	/**
	 * Any property change only triggers a redraw, with no new layout info.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		invalidate();
	}

	/**
	 * 열의 사이즈를 설정한다(최소 20).
	 * 
	 * @param colSize
	 *            열 개수
	 */
	public final int setColSize(int colSize) {
		// Values of 20 or less are raised to 20, the same floor that deleteCol uses.
		colMaxSize = colSize <= 20 ? 20 : colSize;
		return colMaxSize;
	}

	/**
	 * 선택 열 좌표를 설정한다. 범위를 벗어나면 무시한다.
	 * 
	 * @param colIndex
	 *            선택할 열 좌표
	 */
	public void setSelectionIndex(int colIndex) {
		if (colIndex < colMaxSize && colIndex >= 0) {
			selectionColIndex = colIndex;
		}
	}

	/**
	 * 터치한 열의 좌표를 선택 열 좌표로 변환.
	 * 
	 * @param colOffset
	 *            측면에 지정된 열 좌표가 가로축 기준 지정한 좌표의 오프셋
	 */
	public void setSelectionPoint(int colOffset) {
		// This is not range-checked, unlike setSelectionIndex, so a touch past the last column can
		// select an index that is out of range.
		selectionColIndex = toIndexFromPoint(colOffset);
	}

	/**
	 * 터치 좌표로부터 열 좌표로 변환.<br>
	 * 
	 * @param touchPointX
	 *            OnTouchEvent 등의 오프셋 좌표
	 * @return 오프셋 좌표와 현재 시트 문서의 절대적 좌표 인덱스와 비교해서 실제 열 좌표.
	 */
	@Override
	public final int toIndexFromPoint(int touchPointX) {
		// Integer division maps a pixel position to a column: offset 20, touch 190 and 100 px
		// cells give start plus 2.
		return (startCol.offsetX + touchPointX)
				/ GridControlSheetView.getDefault_cell_Width() + startCol.index;
	}

}
