package com.tf.thinkdroid.show.table;

import android.content.Context;
import android.graphics.RectF;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;

/**
 * ShowTableShape의 크기나 모양을 조절하는 기능에 대한 내용을 담당하는 클래스입니다.
 */
public final class TableBoundsChanger {
	/**
	 * Floor value written when a resize would take a column width or row height to zero or below.
	 */
	private final static int MINSPACE = Math.round(Dip.px2dip(0f));
	
	/**
	 * Tracker로 resize 하거나, undo/redo 등을 포함한 Shape에 대한 size가 변경된 경우, 해당 shape에 대한 ShowTableBounds를 새롭게 생성해서 Table용 보관소에 저장합니다.
	 * 
	 * @param activity 컨텍스트 액티비티
	 * @param tableShape 변경된 내용의 현재 쉐입
	 * @return 변경된 테이블에 대한 bounds
	 */
	private static RectangularBounds addBoundsToCache(ShowActivity activity, ShowTableShape tableShape) {
		// Recomputes cell bounds from the shape's current grid and rows and stores them under the
		// shape's ID.
		ShowTableBounds bounds = new ShowTableBounds();
		bounds.updateCellBounds(activity, tableShape);
		ShowTableBoundsCache.addViewBounds(tableShape.getShapeID(), bounds);
		
		return bounds.tableViewBounds;
	}

	/**
	 * ShowTableShape의 row 또는 column의 크기를 조절합니다.
	 * 
	 * @param context 컨텍스트 액티비티
	 * @param showbounds 테이블에 대한 bounds
	 * @param tableShape table shape element
	 * @param cellinfo 선택된 셀의 위치
	 * @param scale 트래커의 크기 scale
	 * @param delta 조절할 delta 크기값
	 * @param isColumn 조절 대상이 열인지 아닌지의 여부
	 * @return 조절 성공 여부
	 */
	public static boolean resizeCell(Context context, ShowTableBounds showbounds, ShowTableShape tableShape, CellInfo cellinfo, float scale, float delta, Boolean isColumn){
		
		//default delta is 0, do nothing.
		if(cellinfo != null && cellinfo.getSelectedLine() != -1 && delta != 0f) {
			
			// Divided by scale to remove the tracker zoom before converting pixels to twips.
			float deltaInTwip = ShowUtils.pixelToTwip(delta / scale);

			if(isColumn) {
				if( deltaInTwip != 0f ){
					int colSpan = cellinfo.getSelectedCell().getGridSpan();
					// The dragged line is the right edge of the last grid column the cell covers.
					// For example, colIndex 2 with gridSpan 3 gives grid 4.
					int grid = cellinfo.getColIndex() + colSpan - 1;
					
					// get the corresponding grid array index consider the value of reflected merged cell. 
					TableGridColumn column = tableShape.getTableGrid().getGridColumnList().get(grid);				
					// change the width of column
					float newGridWidth = column.getWidth().getValue() + deltaInTwip;

					if (newGridWidth <= 0) {
						//compute the delta 
						deltaInTwip = -column.getWidth().getValue();
						column.setWidth(STCoordinate.valueOf(MINSPACE));
					} else {
						STCoordinate coord = STCoordinate.valueOf(Math.round(newGridWidth));
						column.setWidth(coord);
					}
					
					int totalColumn = tableShape.getColumnSize();
					
					//grid의 다음 column size를 조절한다.
					if ((grid + 1) < totalColumn) {
						//다음 column 있는 경우에만 size 조절.
						column = tableShape.getTableGrid().getGridColumnList().get(grid + 1);	
						
						if(column != null){
							newGridWidth = column.getWidth().getValue() - deltaInTwip;
							//+일때는 다음 column 크기를 줄이게, -일때는 다음 column 크기를 넓히게 
							if (newGridWidth <= 0) {
								column.setWidth(STCoordinate.valueOf(MINSPACE));
							} else {
								// set the new value
								STCoordinate coord = STCoordinate.valueOf(Math.round(newGridWidth));
								column.setWidth(coord);
							}
						}

					}
				}
				
			} else {			
				if(deltaInTwip != 0f){
					Integer rowSpan = cellinfo.getSelectedCell().getRowSpan();
					Integer rowIndex = cellinfo.getRowIndex();	
					
					// The dragged line is the bottom of the last row the cell spans. No other row
					// is adjusted, so the table height changes.
					TableRow row = tableShape.getTableRowList().get(rowIndex+rowSpan - 1);
					
					// set the rowHeight
					float newRowHeight = row.getRowHeight().getValue() +  deltaInTwip;
					if (newRowHeight <= 0) {
						row.setRowHeight(STCoordinate.valueOf(MINSPACE));
					} else {
						STCoordinate coord = STCoordinate.valueOf(Math.round(newRowHeight));
						row.setRowHeight(coord);
					}
				}	
			}
			
			//update the cache
			ShowActivity activity = (ShowActivity) context;
			if(showbounds == null){
				//새 bounds 를 만들어 cache 에 저장한다.
				addBoundsToCache(activity, tableShape);
			}
			else{
				//기존 bounds 의 셀 정보를 갱신한다.
				showbounds.updateCellBounds(activity, tableShape);
				RectangularBounds bounds = showbounds.tableViewBounds;
			}
		
			// Returns true whenever the precondition holds, even if the twip delta rounded to zero
			// and nothing changed.
			return true;
		}
		
		return false;
	}
	
	/**
	 * ShowTableShape의 셀 크기를 조절합니다.
	 * 
	 * @param activity 컨텍스트 액티비티
	 * @param tableShape table shape element
	 * @param cachedBounds bounds 보관
	 * @param changedTableHeightList 변경될 테이블 높이 목록
	 * @param changedTableWidthList 변경될 테이블 너비 목록
	 * @return 변경된 테이블에 대한 bounds
	 */
	public static RectangularBounds resizeTableWithShapeBounds(ShowEditorActivity activity, ShowTableShape tableShape,
			IClientBounds cachedBounds, STCoordinate[] changedTableHeightList, STCoordinate[] changedTableWidthList) {
		
		//Change the row height
		int count = 0;
		
		for (TableRow row : tableShape.getTableRowList()) {
			// Both arrays are indexed by position and must hold at least as many entries as there
			// are rows and grid columns.
			row.setRowHeight(changedTableHeightList[count]);
			count++;
		}

		count = 0;

		for (TableGridColumn column : tableShape.getTableGrid().getGridColumnList()) {
			column.setWidth(changedTableWidthList[count]);
			count++;
		}
		
		// Bounds are set before the cache rebuild so that the recomputed bounds reflect them.
		tableShape.setBounds(cachedBounds);
		//update the cache
		return addBoundsToCache(activity, tableShape);
	}
	
	/**
	 * ShowTableShape의 크기를 변경합니다.
	 * 
	 * @param context 컨텍스트 액티비티
	 * @param scale 새로이 적용될 크기의 스케일
	 * @param tableShape table shape element
	 * @param newBounds 적용될 새로운 bounds
	 * @return 변경된 테이블에 대한 bounds
	 */
	public static RectangularBounds resizeTableWithTrackerBounds(Context context, float scale, ShowTableShape tableShape,
			RectF newBounds) {
		
		//Change the size of table.
		Integer rowSize = tableShape.getRowSize();
		Integer columnSize = tableShape.getColumnSize();
		
		TableElementList<TableRow> rowList = tableShape.getTableRowList();
		TableElementList<TableGridColumn> columnList = tableShape.getTableGrid().getGridColumnList();
		
		//Changed Row height loops
		//get the old ShowTableBounds from the cache
		ShowTableBounds oldTableBounds = ShowTableBoundsCache.getViewBounds(tableShape.getShapeID());
		
		// With nothing cached, row heights are computed from the current shape.
		if(oldTableBounds == null){
			oldTableBounds = new ShowTableBounds();
			//cache 에 없으면 새로 계산한다.
			oldTableBounds.updateCellBounds((ShowActivity) context, tableShape);
		}
		//get the tableHeight in twip.
		float tableHeight = ShowUtils.pixelToTwip(oldTableBounds.tableViewBounds.getHeight());
		float tableWidth = 0f;
		
		for (TableGridColumn column : columnList) {
			tableWidth += column.getWidth().getValue();
		}
		
		for (int i = 0; i < rowSize; ++i) {
			TableRow row = rowList.get(i);
			
			//row의 height는 테이블 높이에 대한 기존 비율을 기준으로 변경한다.
			float oldRowHeight = oldTableBounds.rowHeight[i];
			float newRowHeight = ShowUtils.pixelToTwip(oldRowHeight);

			// Each row keeps its share of the table height. For example, a row that is 1/4 of the
			// table with a new tracker height of 400 px at scale 2 gets 0.25 × 200 px, converted
			// to twips.
			int value = Math.round(ShowUtils.pixelToTwip((newRowHeight/tableHeight)*((newBounds.bottom - newBounds.top)/scale)));
			
			STCoordinate coordValue = STCoordinate.valueOf(value);
			
			row.setRowHeight(coordValue);
		}
		
		//Changed Column width loops compute Merged Gridwidth.
		for (int i = 0; i < columnSize; ++i) {
			TableGridColumn column = columnList.get(i);
			
			//NOTE: column의 size는 column의 Desired size를 기준으로 변경한다.
			float oldWidth = column.getWidth().getValue();
			// The column's share of the summed grid width, applied to the new tracker width.
			float newWidth = oldWidth/tableWidth;
			//pixel to twip
			int value = Math.round(ShowUtils.pixelToTwip((newWidth * ((newBounds.right - newBounds.left)/scale))));
			
			STCoordinate coordValue = STCoordinate.valueOf(value);
			
			column.setWidth(coordValue);
		}
		
		//change에 대한 bounds cache를 갱신한다.
		return addBoundsToCache((ShowActivity)context, tableShape);
	}
}
