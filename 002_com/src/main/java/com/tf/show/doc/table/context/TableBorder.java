/*
 * Writes border line settings onto table cells and repairs the borders of merged cells on the
 * table's outer edges after import. setBorder finds the target cell by row and column and passes
 * each requested side to createCellBorder. For the four straight sides it also writes the opposite
 * side of the adjacent cell, found by getNeighborCell, so both cells on a shared edge hold equal
 * line settings. Every border object comes from createLineProperties, which tags it with the
 * side's string and gives it its own copy of the line context, so cells never share one context
 * instance. checkImportedTableBorderState walks the first row, the last row, and the first and
 * last column, and fills missing borders of merged cells by copying from a neighbouring cell.
 */
package com.tf.show.doc.table.context;

import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableRow;

/**
 * This class is representing a table border
 *
 */
public class TableBorder {

	/**
	 * Names each border a cell can carry: four sides and two diagonals. Each is tied to the string
	 * that toString returns and that getBorderType matches back.
	 */
	public enum TableBorderType {
		//top, left, right, bottom
		Top("lnT"), Left("lnL"), Right("lnR"), Bottom("lnB"),
		
		//cross line
		TopLeftToBottomRight("lnTlToBr"), BottomLeftToTopRight("lnBlToTr");
		
		/**
		 * Tag string handed to TableLineProperties by createLineProperties.
		 */
		private String name;
		
		private TableBorderType(String name) {
			this.name = name;
		}
		
		public final String toString() {
			return name;
		}
		
		/**
		 * Searches the values linearly and compares with String.equals, so the match is
		 * case-sensitive. It returns null for any string that matches no type, including null.
		 */
		public static TableBorderType getBorderType(String name) {
			for(TableBorderType type : TableBorderType.values()) {
				if(type.toString().equals(name)) {
					return type;
				}
			}
			return null;
		}
		
	}
	
	/**
	 * 
	 * Apply table line border property to table.<br>
	 * Different lineContext can be applied view via combination of borderTypes<br>
	 * if parameter - borderTypes is combination of Top, Left, Right and Bottom, set neighbor's cell line context also.<br>
	 */
	public static void setBorder(ShowTableShape table, int rowIndex, int columnIndex, TableLineContext lineContext, TableBorderType...borderTypes) {
		 
		TableElementList<TableRow> tableRows = table.getTableRowList();
		// rowIndex and columnIndex must be valid for the row list and that row's cell list; they
		// are used here without a range check.
		TableCell tableCell = tableRows.get(rowIndex).getTableCellList().get(columnIndex);
		
		// Types are applied in the order given. A diagonal type changes only this cell, because
		// the switch below has no case for it.
		for(TableBorderType borderType : borderTypes) {
			//create cell's border
			createCellBorder(tableCell, lineContext, borderType);
			
			//create neighbor's cell border that include parameter cell with same line context sharing border line.
			switch(borderType) {
			
				// The cell above gets its bottom edge set, so the shared horizontal line reads the
				// same from both cells. For example, Top on (2,1) also sets Bottom on (1,1); on
				// row 0 there is no cell above and only this cell changes.
				case Top : {
					TableCell neighborCell = getNeighborCell(table, rowIndex, columnIndex, TableBorderType.Top);
					 
					if(neighborCell != null) {
						TableLineProperties lineProperties = createLineProperties(TableBorderType.Bottom, lineContext);
						neighborCell.getTableCellProperties().setBottomBorderLineProperties(lineProperties);
					}
				}
				break;
				
				// The left neighbour's right edge mirrors this cell's left edge. At column 0
				// getNeighborCell returns null and nothing more is written.
				case Left : {
					TableCell neighborCell = getNeighborCell(table, rowIndex, columnIndex, TableBorderType.Left);
					 
					if(neighborCell != null) {
						TableLineProperties lineProperties = createLineProperties(TableBorderType.Right, lineContext);
						neighborCell.getTableCellProperties().setRightBorderLineProperties(lineProperties);
					}					
				}
				break;
				
				// With 4 columns, a cell in column 3 has no right neighbour, so only its own right
				// edge is set.
				case Right : {
					TableCell neighborCell = getNeighborCell(table, rowIndex, columnIndex, TableBorderType.Right);
					 
					if(neighborCell != null) {
						TableLineProperties lineProperties = createLineProperties(TableBorderType.Left, lineContext);
						neighborCell.getTableCellProperties().setLeftBorderLineProperties(lineProperties);
					}					
				}
				break;
				
				// On the last row no cell below exists, so only this cell's bottom edge changes.
				case Bottom : {
					TableCell neighborCell = getNeighborCell(table, rowIndex, columnIndex, TableBorderType.Bottom);
					 
					if(neighborCell != null) {
						TableLineProperties lineProperties = createLineProperties(TableBorderType.Top, lineContext);
						neighborCell.getTableCellProperties().setTopBorderLineProperties(lineProperties);
					}					
				}
			}
		}
	}
	
	/**
	 * Returns the cell directly across the given side. It returns null when that side lies on the
	 * table's outer edge, or when the type is a diagonal, since the switch has no case for
	 * diagonals. The upper bounds come from the table's getColumnSize and getRowSize, so each
	 * row's cell list must hold at least getColumnSize cells.
	 */
	private static TableCell getNeighborCell(ShowTableShape table, int rowIndex, int columnIndex, TableBorderType borderType) {
		TableCell neighborCell = null;
		switch(borderType) {
			case Top : {
				if(rowIndex-1 >= 0) {
					neighborCell = table.getTableRowList().get(rowIndex-1).getTableCellList().get(columnIndex);
				}
			}
			break;
			
			case Left : {
				if(columnIndex -1 >= 0) {
					neighborCell = table.getTableRowList().get(rowIndex).getTableCellList().get(columnIndex-1);
				}
			}
			break;
			
			case Right : {
				// With 4 columns, columnIndex 3 gives 4 <= 3, which is false, so the last column
				// has no right neighbour.
				if(columnIndex+1 <= table.getColumnSize()-1) {
					neighborCell = table.getTableRowList().get(rowIndex).getTableCellList().get(columnIndex+1);
				}
			}
			break;
			
			case Bottom : {
				if(rowIndex+1 <= table.getRowSize()-1) {
					neighborCell = table.getTableRowList().get(rowIndex+1).getTableCellList().get(columnIndex);
				}
			}
			break;
		}
		
		return neighborCell;
	}
	
	/**
	 * Resolves the cell's properties and delegates to the properties-based overload.
	 */
	public static void createCellBorder(TableCell tableCell, TableLineContext lineContext, TableBorderType...borderTypes) {
		TableCellProperties tableCellProerties = tableCell.getTableCellProperties();
		
		createCellBorder(tableCellProerties, lineContext, borderTypes);
	}
	
	/**
	 * Builds a fresh line-properties object for each type, so several sides never share one
	 * instance. If a type appears twice in the array, the later one overwrites the earlier.
	 */
	public static void createCellBorder(TableCellProperties tableCellProperties, TableLineContext lineContext, TableBorderType...borderTypes) {
		
		for(TableBorderType borderType : borderTypes) {
			TableLineProperties borderProperties = createLineProperties(borderType, lineContext);
			
			switch(borderType) {
				
				case Top : tableCellProperties.setTopBorderLineProperties(borderProperties); break;
				case Left : tableCellProperties.setLeftBorderLineProperties(borderProperties); break;
				case Right : tableCellProperties.setRightBorderLineProperties(borderProperties); break;
				case Bottom : tableCellProperties.setBottomBorderLineProperties(borderProperties); break;
				
				//cross line
				case TopLeftToBottomRight : tableCellProperties.setTopLefttoBottomRightBorderLineProperties(borderProperties); break;
				case BottomLeftToTopRight : tableCellProperties.setBottomLefttoTopRightBorderLineProperties(borderProperties); break;
			}
		}
	}
	
	
	
	/**
	 * Each result carries the side's tag string. When lineContext is non-null, the result gets a
	 * copy made by TableLineContext.copy, so later edits to the caller's context do not reach the
	 * cell. With a null context, setLineContext is not called.
	 */
	public static TableLineProperties createLineProperties(TableBorderType borderType, TableLineContext lineContext) {
		
		TableLineProperties lineProperties = new TableLineProperties(borderType.toString());
		
		if(lineContext != null) {
			//copy line properties
			lineProperties.setLineContext(lineContext.copy());
		} 
		
		return lineProperties;
	}
	
	/**
	 * A merged cell only receives a side it lacks (null). Sides already present are kept. The
	 * scans go left to right and top to bottom, so a run of merged cells passes the border along.
	 * For example, if cells 1 and 2 both lack a top border, cell 1 copies from cell 0 first, then
	 * cell 2 copies the value just given to cell 1.
	 */
	public static void checkImportedTableBorderState(ShowTableShape table) {
		
		// Merged cells on the outer edges of the table that have no border of their own
		// take a copy of the border of the cell they are merged into.
		
		TableElementList<TableRow> tableRows = table.getTableRowList();
		// The first row is scanned across getColumnSize cells, so it needs at least that many
		// cells.
		TableElementList<TableCell> tableCells = tableRows.get(0).getTableCellList();
		int tableColumnSize = table.getColumnSize();
		
		 //horizontal merge check in the first row
		 for(int columnIndex=0; columnIndex<tableColumnSize; columnIndex++) {
			 TableCell mergeCell = tableCells.get(columnIndex);
			 
			 if(mergeCell.isHorizontalMerge()) {
				 
				 //top
				 if(mergeCell.getTableCellProperties().getTopBorderLineProperties() == null) {
					 
					 // copyElement gives the merged cell its own instance instead of sharing the
					 // left cell's object.
					 TableLineProperties leftTopBorder = tableCells.get(columnIndex-1).getTableCellProperties().getTopBorderLineProperties();
					 
					 if(leftTopBorder != null) {
						 TableLineProperties copyTopBorder = leftTopBorder.copyElement();
						 mergeCell.getTableCellProperties().setTopBorderLineProperties(copyTopBorder);
					 }
				 }
				if(mergeCell.getTableCellProperties().getRightBorderLineProperties() == null) {
					 
					 TableLineProperties leftRightBorder = tableCells.get(columnIndex-1).getTableCellProperties().getRightBorderLineProperties();
					 
					 if(leftRightBorder != null) {
						 TableLineProperties copyRightBorder = leftRightBorder.copyElement();
						 mergeCell.getTableCellProperties().setRightBorderLineProperties(copyRightBorder);
					 }
				 }
				
			 }
		 }
		 
		 //last row horizontal merge
		 tableCells = tableRows.get(tableRows.size()-1).getTableCellList();
		 for(int columnIndex=0; columnIndex<tableColumnSize; columnIndex++) {
			 TableCell mergeCell = tableCells.get(columnIndex);
			 
			 if(mergeCell.isHorizontalMerge()) {
				 
				 //top
				 if(mergeCell.getTableCellProperties().getTopBorderLineProperties() == null) {
					 
					 TableLineProperties leftTopBorder = tableCells.get(columnIndex-1).getTableCellProperties().getTopBorderLineProperties();
					 
					 if(leftTopBorder != null) {
						 TableLineProperties copyTopBorder = leftTopBorder.copyElement();
						 mergeCell.getTableCellProperties().setTopBorderLineProperties(copyTopBorder);
					 }
				 }
				 
				//bottom
				 if(mergeCell.getTableCellProperties().getBottomBorderLineProperties() == null) {
					 
					 TableLineProperties leftBottomBorder = tableCells.get(columnIndex-1).getTableCellProperties().getBottomBorderLineProperties();
					 
					 if(leftBottomBorder != null) {
						 TableLineProperties copyBottomBorder = leftBottomBorder.copyElement();
						 mergeCell.getTableCellProperties().setBottomBorderLineProperties(copyBottomBorder);
					 }
				 }
				
				 
				if(mergeCell.getTableCellProperties().getRightBorderLineProperties() == null) {
					 
					 TableLineProperties leftRightBorder = tableCells.get(columnIndex-1).getTableCellProperties().getRightBorderLineProperties();
					 
					 if(leftRightBorder != null) {
						 TableLineProperties copyRightBorder = leftRightBorder.copyElement();
						 mergeCell.getTableCellProperties().setRightBorderLineProperties(copyRightBorder);
					 }
				 }
				
			 }
		 }
		 
		 
		 //vertical merge check in the first and last column
		 for(int rowIndex=0; rowIndex<tableRows.size(); rowIndex++) {
			 tableCells = tableRows.get(rowIndex).getTableCellList();
			 TableCell mergeCell = tableCells.get(0);
			 
			 if(mergeCell.isVerticalMerge()) {
				 
				 if(mergeCell.getTableCellProperties().getLeftBorderLineProperties() == null) {
					 TableLineProperties topLeftBorder = tableRows.get(rowIndex-1).getTableCellList().get(0).getTableCellProperties().getLeftBorderLineProperties();
					 
					 if(topLeftBorder != null) {
						 TableLineProperties copyLeftBorder = topLeftBorder.copyElement();
						 mergeCell.getTableCellProperties().setLeftBorderLineProperties(copyLeftBorder);
					 }
				 }
			 }
			 
			 // The last index comes from this row's own cell list, and the same index is then used
			 // in the row above.
			 mergeCell = tableCells.get(tableCells.size()-1);
			 if(mergeCell.isVerticalMerge()) {
				 
				 if(mergeCell.getTableCellProperties().getRightBorderLineProperties() == null) {
					 TableLineProperties topRightBorder = tableRows.get(rowIndex-1).getTableCellList().get(tableCells.size()-1).getTableCellProperties().getRightBorderLineProperties();
					 
					 if(topRightBorder != null) {
						 TableLineProperties copyRightBorder = topRightBorder.copyElement();
						 mergeCell.getTableCellProperties().setRightBorderLineProperties(copyRightBorder);
					 }
				 }
			 }
		 }
	}
}
