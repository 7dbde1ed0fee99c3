/*
 * Lays out one table row as a left-to-right series of cell views and answers caret and geometry
 * queries for it. loadChildren creates a TableCellView for each cell element and continues
 * vertically merged or split cells from the previous page's table. It then stretches the cells to
 * a common height and records the row size. Position queries are passed to the cell that contains
 * the position or lies under its x coordinate. Start and end offsets, vertical margins and border
 * widths are computed on first use and cached in sentinel-initialised fields.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.thinkdroid.write.rendering.BordersPainter;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableCellPropertiesResolver;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.util.TableUtilities;
import com.tf.write.util.Converter;

import java.awt.Rectangle;

public final class TableRowView extends AbstractCompositeView {

	/**
	 * Read by getEndOffset: when true the row element's own end offset is returned without
	 * inspecting the cells.
	 */
	boolean mCompleteRow = true; // row 전체가 이 view에 들어있는지 여부
	float mHeight;
	float mWidth;
	
	/**
	 * Counts of cells with Continue and Restart vmerge, incremented during loadChildren and summed
	 * by getVMergedCellCount.
	 */
	int mContinueCellCount = 0;
	int mRestartCellCount = 0;
	
	// cell과 관련한 변수들
	float mLargestCellHeight;
	private Margins mVerticalMarginsOfCells;
	/**
	 * MAX_VALUE and -1 mark "not yet computed" for the cached start and end offsets and the cached
	 * border widths.
	 */
	private int mMinStartPosOfCells = Integer.MAX_VALUE;
	private int mMaxEndPosOfCells = -1;
    private int mMaxTopBorderWidth = -1;
    private int mMaxBottomBorderWidth = -1;
	
	public TableRowView(AbstractView parent, Story.Element elem) {
		super(parent, elem);
	}

	public final Rectangle modelToView(float startX, float startY, int story, int pos, Position.Bias b)
	{
		// The row's x position is added once here.
		startX += getX(); // x 포지션 포함
		startY += getY(); // y 포지션 포함
		
		// Only the first cell whose containsPosition accepts the position is asked; null is
		// returned when no cell matches.
		int cellCount = getViewCount();
		
		for (int i = 0; i < cellCount; i++)
		{
			TableCellView cellView = (TableCellView) getView(i);
			
			// 내부에 컨텐츠가 없는것도 고려해야함.
			if (cellView.getViewCount() > 0 && cellView != null && cellView.containsPosition(pos, b, story))
			{
				return cellView.modelToView(startX, startY, story, pos, b);
			}
		}
		
		return null;
	}

	@Override
	public final Axis getAxis()
	{
		return Axis.leftToRight;
	}
	
	public final Range getNextPosition(int direction, Range dot, Range mark)
	{
		Range nextPos = null;
		int cellCount = getViewCount();
		
		// Only the first cell containing the dot is consulted. When that cell has no further
		// position inside itself, direction 0 moves to the previous cell's end and direction 1 to
		// the next cell's start. Any other direction, or running off either end of the row, leaves
		// null.
		for (int i = 0; i < cellCount; i++) {
			AbstractView view = getView(i);
			int start = dot.getDot();
			Position.Bias bias = dot.getDotBias();
			
			if (view != null && view.containsPosition(start, bias, dot.getStory())) {
				nextPos = view.getNextPosition(direction, dot, mark);
				if (nextPos == null)
				{
					switch (direction) {
					case 0:
						// 이전 셀의 끝 위치
						if (i > 0) {
							view = getView(i-1);
							if (view != null) {
								nextPos = view.getEndPosition();
							}
						}
						break;
					case 1:
						// 다음 셀의 시작 위치
						if (i+1 < cellCount) {
							view = getView(i+1);
							if (view != null) {
								nextPos = view.getBeginPosition();
							}
						}
						break;
					}
				}
				return nextPos;
			}
		}
		
		return nextPos;
	}
	
	private AbstractView getViewAtMagicPosition(Range pos)
	{
		// The mark's pixel rectangle is compared in twips against cell extents. parentalX1 sums
		// the X of this row and every ancestor to give the row's absolute x.
		Rectangle rect = mRootView.modelToView(pos.getStory(), pos.getMark(), pos.getMarkBias());
		
		float parentalX1 = 0;
		AbstractView parentView = this;
		
		do
		{
			parentalX1 += parentView.getX();
			parentView = parentView.getParent();
		} while (parentView != null);
		
		float x2 = Converter.pixel2twip(rect.x);
		float x1;
		int cellCount = getViewCount();
		
		AbstractView cell = null;
		
		// 다른셀들위치는 상관없이 pos가 해당된 calView가 물리적으로 겹치는지 여부를 판단하여 해당 cell을 리턴한다.
		for (int i = 0; i < cellCount; i++) {
			cell = getView(i);
			if ( cell == null)
				continue;
			
			x1 = parentalX1 + cell.getX();
			float cellWidth = cell.getWidth();
			// Each cell covers the half-open range [x1, x1+width). For example, with the row at
			// 1000 and a cell at X 2000 and width 1500, x2 = 4500 falls outside it and is tested
			// against the next cell.
			if (x1 >x2 || x1+cellWidth <= x2) {
				cell = null;
				continue;
			}
			break;	// found
		}
		
		// 만약 포지션을 포함하는 셀을 못찾았다면...
		if (cell == null)
			cell = getView(cellCount - 1); // 마지막 셀을 리턴.
		
		return cell;
	}
	
	public final Range getTopPosition(Range pos)
	{
		return getViewAtMagicPosition(pos).getTopPosition(pos);
	}
	
	public final Range getBottomPosition(Range pos) {
		return getViewAtMagicPosition(pos).getBottomPosition(pos);
	}
	
	// 셀들의 위/아래 여백 중 가장 큰 값을 구해 보관한다.
	final Margins getCellMarginsOfVertical() {
		// Index 0 of the margins array holds the top margin and index 2 the bottom. The result is
		// built once from every child element of the row and reused afterwards.
		if (mVerticalMarginsOfCells == null) {
			Margins margins = new Margins();
			Story.Element elem = getElement();
			for (int i = 0; i < elem.getElementCount(); i++) {
				Margins cellMargins = TableCellPropertiesResolver.getMargins(elem.getElement(i));
				if (cellMargins != null) {
					margins.margins[0] = Math.max(cellMargins.getTop(), margins.getTop());
					margins.margins[2] = Math.max(cellMargins.getBottom(), margins.getBottom());
				}
			}
			mVerticalMarginsOfCells = margins;
		}
		return mVerticalMarginsOfCells;
	}
	
	public final float getHeight() {
		return mHeight;
	}
	
	public final float getWidth()
	{
		return mWidth;
	}
	
	public final int getVMergedCellCount() {
		return mContinueCellCount + mRestartCellCount;
	}
	
	public final int loadChildren(int startPos, float width, float height, boolean flowBreak)
	{
		int result = 0;
		mWidth = width;
		ColumnView columnView = ViewUtils.getRootColumnView(this);
		DocumentView documentView = mRootView.getDocumentView();
		TableView tableView = (TableView) getParent();
		TableView prevTable = ViewUtils.getPrevPageLastTableView(getParent());
		float maxCellHeight = 0.0f;
		float tableRowFullSizeHeight = 0.0f;
		
		Story.Element thisElem = getElement();
		
		// The row element's last child is not loaded as a cell, so only getElementCount() - 1
		// cells are laid out.
		int elementCount = thisElem.getElementCount() - 1;
		for (int i = 0; i < elementCount; i++)
		{
			if (documentView.isInterruped())
			{
				// Returns 3 when the document is interrupted, 10 when a cell overflows but
				// produced no views, and 9 when at least one cell was split. Otherwise 0 is
				// returned.
				return 3;
			}
			
			Story.Element cellElem = thisElem.getElement(i);
			
			TableCellProperties props = TableCellPropertiesResolver.getTableCellProperties(cellElem);
			
			TableCellProperties.Vmerge vmerge = props.getVmerge();
			
			switch (vmerge)
			{
			case Continue:
				mContinueCellCount++;
				break;
			case Restart:
				mRestartCellCount++;
				break;
			}
			
			if (vmerge != TableCellProperties.Vmerge.Continue)
			{	// 정상적인 로직
				int cellStartOffset = Math.max(startPos, cellElem.getStartOffset());
				int cellWrappingWidth = TableUtilities.getCellWidth(cellElem);
				TableCellView newCellView = new TableCellView(this, cellElem, cellWrappingWidth);
				float cellX = TableUtilities.getCellX(cellElem);
				newCellView.setX(cellX);
				
				float currentFootnotesHeight = columnView.mFootnotesHeight;
				int returnValue = newCellView.loadChildren(cellStartOffset, cellWrappingWidth, height, flowBreak);
				// Footnotes added while loading the cell consume page height. For example,
				// footnotes growing from 200 to 350 leave 150 less height for the following cells.
				height -= (columnView.mFootnotesHeight - currentFootnotesHeight);
				
				if (returnValue == 1)
				{
					if (newCellView.getViewCount() == 0)
						return 10;
					newCellView.complete(false);
					
					// The split cell is stored under its cell index so that the first row of the
					// next page can continue it.
					tableView.putIncompleteCellView(i, newCellView);
					result = 9;
				}
				
				super.add(newCellView);

				// 셀이 세로방향 텍스트가 아닐경우
				if (Axis.leftToRight.isVertical() == false) {
					// vmerge가 없는 셀들 중 가장 높은 값
					if (vmerge == TableCellProperties.Vmerge.None) {
						maxCellHeight = Math.max(maxCellHeight, newCellView.getHeight());
					}
					tableRowFullSizeHeight = Math.max(tableRowFullSizeHeight, newCellView.getHeight());
				} else {
					// 셀이 세로방향 텍스트 일경우 가로방향의 전체 길이를 구한다.
					maxCellHeight += newCellView.getHeight();
				}
			}
			else {
				/* 만약, 첫번째 로우에 vmerge가 있고 이전 페이지에 table이 있다면 이전 table과 합쳐진다. */
				if (getParent().getViewCount() == 0 && prevTable != null) {
					TableCellView prevCellView = prevTable.getIncompleteCellView(i);
					if (prevCellView != null && prevCellView.isComplete() == false
							&& prevCellView.getElement().getParentElement().getParentElement()
							== cellElem.getParentElement().getParentElement()) {
						int cellWrappingWidth = TableUtilities.getCellWidth(cellElem);
						TableCellView newCellView = new TableCellView(this, prevCellView.getElement(), cellWrappingWidth);
						float cellX = TableUtilities.getCellX(cellElem);
						newCellView.setX(cellX);
						
						float currentFootnotesHeight = columnView.mFootnotesHeight;
						// Loading resumes at the previous cell's end offset, and that earlier cell
						// is then marked complete.
						int returnValue = newCellView.loadChildren(prevCellView.getEndOffset(), cellWrappingWidth, height, flowBreak);
						height -= (columnView.mFootnotesHeight - currentFootnotesHeight);
						
						if (returnValue == 1) {
							if (newCellView.getViewCount() == 0)
								return 10;
							
							tableView.putIncompleteCellView(i, newCellView);
							newCellView.complete(false);
							
							result = 9;
						}
						prevCellView.complete(true);
						
						super.add(newCellView);

						// 셀이 세로방향 텍스트가 아닐경우
						if (Axis.leftToRight.isVertical() == false) {
							if (props.getVmerge() == null) {
								maxCellHeight = Math.max(maxCellHeight, newCellView.getHeight());
							}
							tableRowFullSizeHeight = Math.max(tableRowFullSizeHeight, newCellView.getHeight());
						}
						else {
							// 셀이 세로방향 텍스트 일경우 가로방향의 전체 길이를 구한다.
							maxCellHeight += newCellView.getHeight();
						}
					}
					else {
						// 이전 테이블의 row들을 뒤에서부터 검색하여 이 셀에 해당하는 Restart 셀을 찾는다.
						int count = prevTable.getViewCount();
						TableRowView rowView;
						rowLoop:
						for (int j=count-1; j >= 0; --j) {
							rowView = (TableRowView) prevTable.getView(j);
							Story.Element e = rowView.getElement();
							int count2 = e.getElementCount();
							if (count2-1 <= i) {
								continue;
							}
							
							if (documentView.isInterruped())
								return 3;
							
							Story.Element newCellElement = null;
							// 셀 개수가 다르면 앞쪽 셀들의 gridSpan 만큼 인덱스를 보정한다.
							if (i > 0 && thisElem.getElementCount() != e.getElementCount()) {
								// offset sums (gridSpan - 1) over the cells before i. For example,
								// with spans 2 and 1 at indices 0 and 1 and i = 2, offset is 1, so
								// element 3 is used.
								int offset = TableCellPropertiesResolver.getGridSpan(thisElem.getElement(0))-1;
								for (int k=1; k < i; ++k) {
									offset += TableCellPropertiesResolver.getGridSpan(thisElem.getElement(k))-1;
								}
								newCellElement = e.getElement(i+offset);
							} else
								newCellElement = e.getElement(i);
							
							if (newCellElement != null && TableCellPropertiesResolver.getVmerge(newCellElement) == TableCellProperties.Vmerge.Restart) {
								// found. 여기서 Row를 뒤져 Column를 검색한다.
								int cellCount = rowView.getViewCount();
								for (int k=0 ; k < cellCount; ++k) {
									TableCellView cellView = (TableCellView) rowView.getView(k);
									if (newCellElement == cellView.getElement()) {
										// The Restart cell is mirrored with the same element,
										// width and x. No children are loaded, so it adds nothing
										// to the height maxima.
										TableCellView newCellView = new TableCellView(this, cellView.getElement(), cellView.getWrappingWidth());
										newCellView.setX(cellView.getX());
										super.add(newCellView);
										break rowLoop;
									}
								}
							}
						}
					}
				}
			}
		}
		int cellViewCount = this.getViewCount();
		
		if (cellViewCount > 0)
		{
			// 셀은 행에서 가장 높은 값으로 설정하기 위한 루프...
			for (int j = 0; j < cellViewCount; j++)
			{
				TableCellView cell = (TableCellView) getView(j);
				// 셀 높이와 Row 높이 비교해서 최고값으로 셀을 설정함.
				if (cell.getHeight() < maxCellHeight)
				{
					cell.setHeight(maxCellHeight);
				}
				
				// 수직 레이아웃 적용
				cell.applyVerticalAlign();
			}
			
			// row view의 높이 설정, 값이 없으면 가장 높은 셀 높이를 사용
			mHeight = maxCellHeight == 0 ? tableRowFullSizeHeight : maxCellHeight;
			mLargestCellHeight = tableRowFullSizeHeight;
		}

		return result;
	}
	
	public final int getStartOffset() {
		int result;
		// Once a non-negative start offset has been found, it is returned without rescanning the
		// cells.
		if (mMinStartPosOfCells != Integer.MAX_VALUE)
			result = mMinStartPosOfCells;
		else {
			int count = getViewCount();
			for (int i=0; i < count; ++i) {
				AbstractView view = getView(i);
				if (view.getStartOffset() >= 0 && view.getEndOffset() >= 0) {	// finalize가 되지 않았다면 음수값이 들어올 수 있다.
					mMinStartPosOfCells = Math.min(view.getStartOffset(), mMinStartPosOfCells);
				}
			}
			result = mMinStartPosOfCells;
		}
		return result;
	}
	public final int getEndOffset() {
		int result;
		Story.Element elem = getElement();
		if (mCompleteRow == true)
			result = elem.getEndOffset();
		else {
			// For a partial row, the row element's end is still returned when the last view
			// reaches the end of the last cell element, which is the second-to-last child.
			AbstractView lastView = getView(getViewCount()-1);
			Story.Element lastElem = elem.getElement(elem.getElementCount() - 2);
			if (lastView.getEndOffset() == lastElem.getEndOffset())
				result = elem.getEndOffset();
			else {
				if (mMaxEndPosOfCells != -1)
					result = mMaxEndPosOfCells;
				else {
					int count = getViewCount();
					for (int i = 0; i < count; ++i) {
						AbstractView cell = getView(i);
						// Cells whose start and end are both 0 are ignored when taking the maximum
						// end offset.
						if (cell.getStartOffset() == 0 && cell.getEndOffset() == 0)
							continue;
						mMaxEndPosOfCells = Math.max(cell.getEndOffset(), mMaxEndPosOfCells);
					}
					result = mMaxEndPosOfCells;
				}
			}
		}
			
		return result;
	}

	public final int getMaxTopBorderWidth() {
		if (mMaxTopBorderWidth < 0) {
			// Side borders are considered only when the table already holds rows, that is, when
			// this is not its first row. Side index 0 selects the top border.
			boolean checkSideBorder = getParent().getViewCount() != 0;
			Story.Element elem = getElement();
			int cellCount = elem.getElementCount();
			int maxBorder = 0;
			
			for (int i=0; i < cellCount; ++i) {
				Story.Element cellElem = elem.getElement(i);
				if (cellElem == null)
					continue;
				// continue셀은 위쪽 border가 필요하지 않음.
				if (TableCellPropertiesResolver.getVmerge(cellElem) == TableCellProperties.Vmerge.Continue)
					continue;
				
				int w = BordersPainter.calcBorderSizeInTwip(TableCellPropertiesResolver.getTableCellBorder(cellElem, 0, checkSideBorder));
				maxBorder = Math.max(maxBorder, w);
			}
			mMaxTopBorderWidth = maxBorder;
		}
		return mMaxTopBorderWidth;
	}

	public final int getMaxBottomBorderWidthIfLast() {
		if (mMaxBottomBorderWidth < 0) {
			Story.Element elem = getElement();
			// 테이블의 마지막 row일 때만 아래쪽 border를 계산한다.
			if (elem.getEndOffset() == elem.getParentElement().getEndOffset()) {
				int cellCount = elem.getElementCount();
				int maxBorder = 0;
				
				for (int i =0; i < cellCount; ++i) {
					Story.Element cellElem = elem.getElement(i);
					int w = BordersPainter.calcBorderSizeInTwip(TableCellPropertiesResolver.getTableCellBorder(cellElem, 2, false));
					maxBorder = Math.max(maxBorder, w);
				}
				mMaxBottomBorderWidth = maxBorder;
			} else
				mMaxBottomBorderWidth = 0;
		}
		
		return mMaxBottomBorderWidth;
	}
		
}
