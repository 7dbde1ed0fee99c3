package com.tf.thinkdroid.show.table;

import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.type.STCoordinate;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static helpers that insert rows and columns into a ShowTableShape, keeping the gridSpan/rowSpan
 * merge flags consistent, and that query or set which cells are selected.
 */
public final class ShowTableUtils {

	/**
	 * @param targetIndex 새 column 이 추가될 index. insertedColumnIndex 보다 크면 오른쪽으로 추가된다.
	 */
	static public void addColumn(ShowTableShape shapeTable, int insertedColumnIndex, int targetIndex, int columnCount){
		//1. Merged cell exception, 종/횡 병합되어 있는 셀에 대해 예외처리가 필요하다. 
		// 셀병합이 되어있지 않은 경우 
		//방향에 상관없이 동일한 처리가 필요하다. 단순히 한 열을 추가할 경우 Grid 단위로 Column 추가
		
		//전체 선택을 해제 해준다.
		setAllCellSelected(shapeTable, false);
		
		//현재 총 column 개수를 미리 구해준다.
		Integer totalColumn = shapeTable.getColumnSize();
		
		//TableGrid 를 구한다.
		TableGrid tableGrid = shapeTable.getTableGrid();
		//Grid column의 width 를 구한다.
		Long gridWidth = tableGrid.getGridColumnList().get(insertedColumnIndex).getWidth().getValue();
		// Every new grid column copies the width of the column at insertedColumnIndex, read before
		// any insertion. Repeated inserts at the same targetIndex push earlier copies right, which
		// is harmless because all copies are the same width.
		for (int i = 0; i < columnCount; i++) {
			//Column를 추가한다.
			TableGridColumn grid = new TableGridColumn("gridCol");//default value 로 string 을 넣어줬다.column element name
			//Column의 width 를 추가한다.
			grid.setWidth(STCoordinate.valueOf(gridWidth));
			//targetIndex 위치에 column 을 추가한다.
			tableGrid.addGridColumn(targetIndex, grid);
		}
		
		
		//2. 특정 Column마다 TableCell 추가 
		for (TableRow row : shapeTable.getTableRowList()) {
			
			TableElementList<TableCell> cells = row.getTableCellList();
			// The source cell is fetched once, before this row gets any new cells. When inserting
			// to the left, each add shifts it right, but every copy still comes from the same
			// cell.
			TableCell clickedCell = cells.get(insertedColumnIndex);
			
			for (int j = 0; j < columnCount; j++) {
				
				// Each new cell starts as a copy of the clicked cell, so it inherits its merge
				// flags and spans, which the branches below then correct.
				TableCell cell = clickedCell.copyCell(false);
				//병합된 셀 예외 처리 
				// merged cell exception
				if (insertedColumnIndex < targetIndex) {
					//오른쪽으로 셀 추가시
					//선택된 cell이 가로 병합 되었는지 파악.
					if (cell.getGridSpan().intValue() > 1) {
						//병합시 중간에 셀추가 되는 경우 가로 Span 이 1 줄어든다. 현재 셀에서 적용하고 다음 셀은 x
						//3 -> 1 
						cell.setGridSpan(1 );
						//병합된 경우이기 때문에 병합설정
						cell.setHorizontalMerge(true);
						//현재 선택된 poisition 의 셀 속성을 구한다.
						TableCell target = cells.get(insertedColumnIndex);
						//gridSpan 을 seting
						target.setGridSpan(target.getGridSpan() + 1);
					} else {
						//병합되지 않은 cell 또는, 셀의 시작지점
						//병합 시작지점은 현재 선택된 셀에 적용하고, 다음셀은 x 
						// 2 -> 2 
						if(cell.isHorizontalMerge()){
							//merged cell 중간에 cell 삽입하는 경우  
							//예외처리 
							// 선택된 셀이 마지막 column 인 경우 
							if (insertedColumnIndex == totalColumn - 1) {
								//setHorizontalMerge 만 false 로 설정해준다. 
								cell.setHorizontalMerge(false);
							}
							else { 
								//현재 선택된 셀의 다음셀이 가로병합 되었는지 파악
								if (cells.get(insertedColumnIndex + 1).isHorizontalMerge()) {
									//가로병합 된 경우라면 이전 병합된 셀중에 starting 지점을 찾아서 gridypan +1 한다.
									for (int k = insertedColumnIndex -1; ; ) {
										// Walks left to the nearest cell whose gridSpan exceeds 1,
										// taken as the start of the merge, and widens it by one so
										// the merge also covers the inserted column. This relies
										// on such a start cell existing to the left of
										// insertedColumnIndex.
										TableCell target = cells.get(k);
										if (target.getGridSpan() > 1) {
											target.setGridSpan(target.getGridSpan() + 1);
											break;
										}
										k--; 
										
									}
								}
								else { 
									//setHorizontalMerge 만 false 로 설정해준다. 
									//예외처리 ( 다음 셀이 가로 병합되어 있는지 여부 검사)해서,  
									//가로병합 중간 중간 cell 에서 추가할 경우 gridspan 값 조절  
									cell.setHorizontalMerge(false);
								}
							}
						}
					}
					
				} else {	
					//왼쪽으로 셀을 추가 : 선택된 셀(2) -> | 0x5f7 왼쪽셀 | 추가될 셀 |  선택된 셀 (2) | 
					//선택된 셀에 gridSpan 이 1보다 클때 
					//current cell 에 병합된 셀이 있는냐 
					if (cell.getGridSpan().intValue() > 1) {
						//복사된 cell 의 span 을 1로 설정한다.
						cell.setGridSpan(1);
					} else if (cell.isHorizontalMerge()) {
						//병합 중간 셀 왼쪽에 추가되는 경우 병합 시작 셀의 gridSpan 을 +1 한다.
						for (int k = insertedColumnIndex - 1; ; ) {
							TableCell target = cells.get(k);
							if (target.getGridSpan() > 1) {
								target.setGridSpan(target.getGridSpan() + 1);
								break;
							}
							k--;
						}
					}
				}
				// All cells were deselected on entry, so after the call only the inserted cells
				// are selected.
				cell.setSelected(true);
				// Always inserted at targetIndex; with columnCount 3 the three copies end up side
				// by side starting at targetIndex.
				cells.add(targetIndex, cell);
			}
			row.setTableCellList(cells);
		}
	}
	
	/**
	 * @param targetIndex 새 row 가 추가될 index. insertedRowIndex 보다 크면 아래쪽으로 추가된다.
	 */
	static public void addRow(ShowTableShape shapeTable, int insertedRowIndex, int targetIndex, int rowCount){
		
		// Cleared first so that only the inserted rows end up selected.
		setAllCellSelected(shapeTable, false);
		
		ArrayList<TableRow> rows = new ArrayList<TableRow>();
		
		// The source row is read once, before any insertion, so every new row is a copy of the
		// same row even when targetIndex is at or above it.
		TableRow currentRow = shapeTable.getTableRowList().get(insertedRowIndex);
		
		for (int i = 0; i < rowCount; i++) {
			
			TableRow row = currentRow.copyRow(false);
			
			if (insertedRowIndex < targetIndex) {
				//아래쪽으로 Row 추가 
				//현재 row의 셀들을 구해서 loop
				
				//병합된 셀 계산 필요 
				
				//병합된 셀 예외 처리 
				TableElementList<TableCell> cells = row.getTableCellList();
				
				for (int j = 0; j < cells.size(); j++) {
					//목적 ( 세로 병합이 되어있는 셀에서 좌표 계산이 필요하다.  )
					//목적 : 1. row spand 값 증가 
					//      2. 현재 row의 셀 속성값 무시  
								
					//row에서 cell 을 찾는다. 
					TableCell cell = cells.get(j);
					
					// The copy continues a vertical merge. Walk up from the row above to the merge
					// start in the same cell position (rowSpan > 1) and grow its span by one so it
					// covers the new row. This requires such a start row above insertedRowIndex.
					if (cell.isVerticalMerge() ) {
						//병합된 로우에서 셀을 추가하는 경우 
						//시작 cell (index ) 를 찾아야한다. 
						//current row 에서 start cell 을 찾는다. 
						for(int k = insertedRowIndex - 1; ; ) {
							TableRow target = shapeTable.getTableRowList().get(k);
							TableCell samePositionTC = target.getTableCellList().get(j);
							if (samePositionTC.getRowSpan() > 1) {
								//rowspan을 1증가 한다. 
								//당연히 row 가 있는경우 this row 상쇄 
								samePositionTC.setRowSpan(samePositionTC.getRowSpan() + 1);
								break;
							}
							k--;
						}
					}
					else {
						//병합 시작 cell 의 경우 rowSpan 을 1로 하고 세로 병합을 설정해준다.
						if (cell.getRowSpan() > 1) {
							// The copy of a merge start becomes a one-row continuation of that
							// merge.
							cell.setRowSpan(1 );
							cell.setVerticalMerge(true);
							TableCell startCell = currentRow.getTableCellList().get(j);
							startCell.setRowSpan(startCell.getRowSpan() + 1);
						} 
					}
					
					cell.setSelected(true);
				}	
				
			}
			else {
				//위쪽으로 셀을 insert 
				TableElementList<TableCell> cells = row.getTableCellList();
				
				for (int j = 0; j < cells.size(); j++) {
					
					//병합된 셀 : 선택된 셀이 병함된 셀인 경우
					//1. 선택된 셀의 세로 Row Span이 2일때 위쪽으로 Cell 추가 
					TableCell cell = cells.get(j);
					
					//0x5f7 | 0x5f7(1) | 0x5f7(2) | 0x2 
					if (cell.getRowSpan() > 1) {
						// A copy placed above a merge start becomes a plain single-row cell, and
						// the original keeps its span.
						cell.setRowSpan(1);
					} else {
						//미병합된 셀:병합되어 있지 않은 셀일때(,  
						//이 위치는 row 변경 값을 적용한다.)
						//현재 선택된 row에서 새셀 추가  value 
						//0-1 | 0-2|0x5f7|0x1 
						
						//병합된 셀:병합되어 있는 상태에서 셀 추가 : row 병합을 1 증가 시켜야한다. 
						//   0x5f7(1) | 0x5f7(2)
						// 0x5f7(1) | 0x5f7(2) | 0x5f7(3)
						// 0x5f7(1) | 0x5f7(2)
						if (cell.isVerticalMerge()) {
							//merged cell rowsapn 값 증가 또는 
							//m*n 표에서 m-1 * n 상태에서 row 추가시 m-1 * n 으로 변경  
							//n -> 1 
							//시작 cell (index ) 를 찾아야한다. 
							//current row 에서 start cell 을 찾는다. 
							for (int k = insertedRowIndex - 1; ; ) {
								// Same upward search as the below case: the merge start gains one
								// row to cover the inserted row.
								TableRow target = shapeTable.getTableRowList().get(k);
								TableCell samePositionTC = target.getTableCellList().get(j);
								if (samePositionTC.getRowSpan().intValue() > 1) {
									//rowspan을 1증가 한다. 
									//당연히 row 가 있는경우 this row 상쇄 
									samePositionTC.setRowSpan(samePositionTC.getRowSpan() + 1);
									break;
								}
								k--;
							}
						}
					}
				
					cell.setSelected(true); 
				}
			}		
			
			// Repeated inserts at the same targetIndex stack the copies there, with later copies
			// placed above earlier ones.
			shapeTable.getTableRowList().add(targetIndex, row);
			rows.add(row);
			
		}
		
	}
	
	/**
	 * 선택항목에서 선택된 셀중 최하의 셀을 구합니다.
	 * 
	 * @param list
	 *            TableShape의 선택정보
	 * @return 가장 하부 위치에 있는 셀
	 */
	static public CellInfo getEndPointCell(ArrayList<CellInfo> list) {
		// A null or empty list gives null. A list holding only null entries also ends with null.
		if (list == null || list.size() == 0) {
			return null;
		}
		
		CellInfo point = null;
		int maxRow = 0;
		int maxCol = 0;
		
		for (CellInfo termInfo : list) {
			if (termInfo != null) {
				int row = termInfo.getRowIndex();
				int col = termInfo.getColIndex();
				// A cell replaces the current one only if both its row and column are at least as
				// large. For example, after (0,3) the cell (2,1) is skipped because 1 < 3. On an
				// exact tie the later entry wins.
				if (row >= maxRow && col >= maxCol) {
					point = termInfo;
					maxRow = row;
					maxCol = col;
				}
			}
		}
		
		return point;
	}
	
	
	/**
	 * 지정된 표에 대한 선택된 경계선을 구합니다.
	 * 
	 * @param list 표의 선택된 셀 정보
	 * @return 표의 선택된 영역에 대한 Rectangular
	 */
	static public Rectangle2D getMergedSelectionBounds(ArrayList<CellInfo> list) {
		// Union of the bounds of all non-null entries. The result is null when there are none, and
		// a null list throws.
		Rectangle2D averageSelectedBounds = null;
		
		for(CellInfo tempCellInfo : list) {
			if (tempCellInfo != null) {
				Rectangle2D tempRect = tempCellInfo.getCellBounds();
				
				if(averageSelectedBounds == null) {
					// Cloned so that growing the union never alters the cell's own bounds
					// rectangle.
					averageSelectedBounds = (Rectangle2D) tempRect.clone();
				} else {
					averageSelectedBounds.add((Rectangle2D) tempRect.clone());
				}
			}
		}

		return averageSelectedBounds;
	}
	

	
	/**
	 * Table에서 현재 선택된 셀들의 배열을 가져옵니다.
	 * 
	 * @param shapeTable table
	 * @return 지정된 테이블 중 선택된 셀에 대한 index Array
	 */
	static public ArrayList<Integer[]> getSelectedCellIndices(ShowTableShape shapeTable) {

		ArrayList<Integer[]> ret = new ArrayList<Integer[]>();
		int maxRowCount = shapeTable.getTableRowList().size();
		for (int rowIdx = 0; rowIdx < maxRowCount; ++rowIdx) {
			TableRow trElement = shapeTable.getTableRowList().get(rowIdx);
			int maxIdx = trElement.getTableCellList().size();
			for (int idx = 0; idx < maxIdx; idx++) {
				TableCell tdElement = trElement.getTableCellList().get(idx);

				if (tdElement.isSelected()) {
					// {row index, position in that row's cell list}.
					Integer[] coord = new Integer[2];
					coord[0] = rowIdx;
					coord[1] = idx;

					ret.add(coord);
				}
			}
		}

		return ret;
	}
	
	/**
	 * Table에서 선택된 셀들을 가져옵니다.
	 * 
	 * @param tableShape 테이블 element
	 * @return 선택된 테이블의 셀들의 배열
	 */
	static public ArrayList<TableCell> getSelectedCellList(ShowTableShape tableShape) {
		ArrayList<TableCell> cellList = new ArrayList<TableCell>();

		Iterator<TableRow> rowIter = tableShape.getTableRowList().iterator();

		while (rowIter.hasNext()) {
			// for each row
			TableRow rowElement = rowIter.next();

			Iterator<TableCell> cellIter = rowElement.getTableCellList().iterator();

			while (cellIter.hasNext()) {
				// for each cell
				TableCell cellElement = cellIter.next();

				if (cellElement.isSelected()) {
					cellList.add(cellElement);
				}
			}
		}

		return cellList;
	}
	
	
	/**
	 * 현재 테이블 자체의 모든 셀이 선택되어있는지 혹은 아닌지에 대한 값을 가져옵니다.
	 * 
	 * @param shapeTable table shape element
	 * @return 모두 선택 여부
	 */
	static public boolean isAllCellSelected(ShowTableShape shapeTable) {
		for (TableRow row : shapeTable.getTableRowList()) {
			for (TableCell cell : row.getTableCellList()) {
				if (!cell.isSelected()) {
					return false;
				}
			}
		}
		// Also true for a table with no cells.
		return true;
	}

	/**
	 * 현재 선택된 테이블의 셀이 단수인지 복수인지에 대한 정보를 가져옵니다.
	 * 
	 * @param shapeTable table shape element
	 * @return 2개 이상의 셀이 선택되었는지의 여부
	 */
	static public boolean isMultiSelected(ShowTableShape shapeTable) {
		
		int selectedCount = 0;
		boolean ret = false;
		
		for (TableRow row : shapeTable.getTableRowList()) {
			for (TableCell cell : row.getTableCellList()) {
				Boolean selected = cell.isSelected();
				if (selected != null && selected) {
					selectedCount = selectedCount + 1;
					if (selectedCount >= 2) {
						ret = true;
						// Leaves only the inner loop. The outer loop keeps running, but ret stays
						// true.
						break;
					}
				}
			}
		}

		return ret;
	}

	/**매개변수에 따라서 모든 셀들이 선택 또는 선택 해제되었음을 설정합니다.
	 * 
	 * @param shapeTable table shape element
	 * @param selected 선택/선택 해제 여부
	 */
	static public void setAllCellSelected(ShowTableShape shapeTable, boolean selected) {

		for (TableRow row : shapeTable.getTableRowList()) {
			for (TableCell cell : row.getTableCellList()) {
				cell.setSelected(selected);
			}
		}
	}
	
	/**
	 * 행/열의 추가 위치를 나타내기 위한 열거값입니다. 
	 * Upper, Left, Right, Below의 4가지가 있습니다.
	 */
	public static enum AddDirection {
		/** 현재 행의 위에 행을 추가하는 값 - row */
		Upper,
		
		/** 현재 열의 좌측에 열을 추가하는 값 */
		Left,
		
		/** 현재 열의 우측에 열을 추가하는 값 */
		Right,
		
		/** 현재 행의 아래에 행을 추가하는 값 - row  */
		Below;
	}
}
