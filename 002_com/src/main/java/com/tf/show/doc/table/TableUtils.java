/*
 * Static helpers for table shapes: minimum cell sizes derived from text margins, reading and
 * applying fills on target cells, and conversions between the drawing layer's FillFormat and
 * LineFormat and the table's fill and line contexts. The fill helpers build a TableSelectionModel
 * and treat "nothing selected" as "every cell". The span helpers walk leftward or upward from a
 * grid position to compare a merged cell's span with that of the spanning cell in the neighbouring
 * row or column.
 */
package com.tf.show.doc.table;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.context.TableFillContext.FillType;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.table.type.STPresetLineDashVal;
import com.tf.show.util.UnitConverter;

import java.awt.Insets;

public class TableUtils {
    
    /**
     * Computed once when the class loads and shared by every width calculation.
     */
    private static Integer MinimumTextWidth = UnitConverter.convert(25400, 3, 2);
    
    /**
     * @return The padding(=margin) of the default text from outer horizontal
     */
    public static Insets getDefaultTextMargin() {
        // A new Insets is returned on each call, so callers can overwrite its fields with a cell's
        // own margins without affecting anything else.
        return new Insets(72, 144, 72, 144);
    }
    
    public static Integer getMinimumTextWidth(){
        return TableUtils.MinimumTextWidth;
    }

    /**
     * 공백만 있는 칸에 들어갈 수 있는 가장 좁은 width를 반환한다.
     * 
     * @param table
     * @param columnIndex
     * @return max width of candidates
     */
    public static int getMaximumCellWidth(ShowTableShape table, int columnIndex) {
        // Starts at -1 so any row's value wins; a table with no rows returns -1.
        int maxWidth = -1;
        int minimumTextWidth = getMinimumTextWidth();
        
        for (TableRow row : table.getTableRowList()) {
            TableCell cell = row.getTableCellList().get(columnIndex);
            TableCellProperties props = cell.getTableCellProperties();
            // A cell's own left and right margins replace the defaults one side at a time. The
            // narrowest fit is left margin plus minimum text width plus right margin, and the
            // column's result is the largest such value over all rows; with default margins this
            // is 144 + minimum + 144.
            Insets margin = getDefaultTextMargin();
            STCoordinate left = props.getLeftMargin();
            if (left != null) {margin.left = left.getValue().intValue();}
            STCoordinate right = props.getRightMargin();
            if (right != null) {margin.right = right.getValue().intValue();}
            int width = margin.left + minimumTextWidth + margin.right;
            if (maxWidth < width) {
                maxWidth = width;
            }
        }
        
        return maxWidth;
    }

    /**
     * 공백만 있는 칸에 들어갈 수 있는 가장 낮은 height를 반환한다.
     *
     * @param table
     * @param rowIndex
     * @return max height of candidates
     */
    public static int getMaximumCellHeight(ShowTableShape table, int rowIndex) {
        int maxHeight = -1;
        
        TableRow row = table.getTableRowList().get(rowIndex);
        
        for (TableCell cell : row.getTableCellList()) {
            TableCellProperties props = cell.getTableCellProperties();
            Insets margin = getDefaultTextMargin();
            STCoordinate top = props.getTopMargin();
            if (top != null) {margin.top = top.getValue().intValue();}
            STCoordinate bottom = props.getBottomMargin();
            if (bottom != null) {margin.bottom = bottom.getValue().intValue();}
            
            // Height is only the sum of top and bottom margins, with no text line added; the row's
            // result is the largest sum, or -1 for a row with no cells.
            int height = margin.top + margin.bottom;
            if (maxHeight < height) {
                maxHeight = height;
            }
        }
        
        return maxHeight;
    }

    /**
     * 주어진 FillFormat 을 선택된 셀(선택이 없으면 모든 셀)에 적용한다
     */
    public static void applyFillFormat(ShowTableShape table, FillFormat fmt) {
        // The context is built once, and the same instance is set on every target cell.
        TableFillContext tableFill = fillFormatToFillContext(fmt);
        
        TableSelectionModel selectionModel = TableSelectionModel.createSelectionModel(table);
        TableElementList<TableRow> tableRowList = table.getTableRowList();
        for (TableRow row : tableRowList) {
            TableElementList<TableCell> tableCellList = row.getTableCellList();
            for (TableCell cell : tableCellList) {
                // The selection model only decides whether any cell is selected at all; targets
                // are then picked by each cell's own flag, not by the bounding box.
                if(!selectionModel.hasSelection() || cell.isSelected())
                    // 일단 FillFormat 두개를 비교해서 같으면 설정을 하지 않는 부분은 생략한다
                    cell.getTableCellProperties().setFillContext(tableFill);
            }
        }
    }
    
    /**
     * @return 선택된 셀(선택이 없으면 모든 셀)의 채우기 정보가 모두 같으면 그 FillFormat 을,
     * 다르면 type 이 -1 인 FillFormat 을 반환한다
     */
    public static FillFormat getFillFormat(ShowTableShape table) {
        
        TableFillContext fillCtx = null;
        
        TableSelectionModel selectionModel = TableSelectionModel.createSelectionModel(table);
        TableElementList<TableRow> tableRowList = table.getTableRowList();
        tableRowList:
        for (TableRow row : tableRowList) {
            TableElementList<TableCell> tableCellList = row.getTableCellList();
            for (TableCell cell : tableCellList) {
                if (!selectionModel.hasSelection() || cell.isSelected()) {
                    TableCellProperties prop = cell.getTableCellProperties();
                    TableFillContext fillContext = prop.getFillContext();
                    // The first target's fill becomes the reference. Any later fill that differs
                    // clears it and leaves both loops through the label.
                    if (fillCtx == null) {
                        fillCtx = fillContext;
                    } else if(!fillCtx.equals(fillContext)){
                        fillCtx = null;
                        break tableRowList;
                    }
                }
            }
        }
        
        // If there are no target cells, fillCtx stays null and the result also has type -1.
        FillFormat fmt = new FillFormat();
        if (fillCtx != null) {
            fmt = fillContextToFillFormat(fillCtx);
        } else {
            fmt.setType(-1);  // 여러개의 셀이 선택된 상황에서는 채우기 서식이 같지 않을 수 있다.
        }

        return fmt;
    }
    

    /* -------------------- FillFormat Convert Method -------------------- */

    public static TableFillContext blipFormatToFillContext(BlipFormat blipFormat) {
        // Only the fill type and image index are set; colours and alpha are not set here.
        TableFillContext context = new TableFillContext();
        
        context.setFillType(FillType.PictureFill);
        context.setBlipIndex(blipFormat.getImageIndex());
        
        return context;
    }
    
    public static TableFillContext fillFormatToFillContext(FillFormat fill){
        TableFillContext context = new TableFillContext();
        // An unfilled format becomes NoFill, and none of its other fields are copied.
        if(!fill.isFilled()){
            context.setFillType(FillType.NoFill);
        } else {
            context.setFirstColor(fill.getColor());
            context.setSecondColor(fill.getSecondColor());
            // Opacity from 0.0 to 1.0 is scaled to 0 to 255 and truncated, so 0.5 gives 127.
            context.setAlpha((int)(fill.getOpacity() * 255.0));
            context.setSecondAlpha((int)(fill.getSecondOpacity() * 255.0));
            context.setBlipIndex(fill.getImageIndex());
            // Type codes 0, 1, 2, 3 and 10 map to solid, pattern, texture, picture and gradient;
            // any other code sets no fill type here.
            switch (fill.getType()){
                case 0:
                    context.setFillType(FillType.SolidFill);
                    break;
                case 1:
                    context.setFillType(FillType.PatternFill);
                    break;
                case 2:
                    context.setFillType(FillType.TextureFill);
                    break;
                case 3:
                    context.setFillType(FillType.PictureFill);
                    break;
                case 10:
                    context.setFillType(FillType.GradientFill);
                    context.setTableGradientProperty(fill.getGradientProperty());
                    break;
            }
        }
        return context;
    }
    
    public static FillFormat fillContextToFillFormat(TableFillContext context){
        FillFormat fill = new FillFormat();
        
        fill.setColor(context.getFirstColor());
        fill.setSecondColor(context.getSecondColor());
        // Alpha is scaled back to 0.0 to 1.0, so 127 gives about 0.498 rather than exactly 0.5.
        fill.setOpacity(context.getAlpha()/255.0);
        switch(context.getFillType()){
            case SolidFill:
                fill.setType(0);
                break;
            case PictureFill:
                fill.setType(3);
                fill.setImageIndex(context.getBlipIndex());
                break;
            case PatternFill:
                fill.setType(1);
                fill.setImageIndex(context.getBlipIndex());
                break;
            case TextureFill:
                fill.setType(2);
                fill.setImageIndex(context.getBlipIndex());
                break;
            case GradientFill:
                fill.setType(10);
                fill.setGradientProperty(context.getTableGradientProperty());
                break;
            // A table-style fill has no matching FillFormat type, so it is reported as unfilled,
            // the same as NoFill.
            case NoFill:
            case TableStyleFill:
                fill.setFilled(false);
                break;
        }
        
        return fill;
    }
    
    /**
     *  Convert a LineFormat of USP into a TableLineContext
     */
    public static TableLineContext lineFormatToLineContext(LineFormat lineFormat) {
        // An unstroked line yields null, which lineContextToLineFormat turns back into an
        // unstroked format.
        if(!lineFormat.isStroked())
            return null;
        TableLineContext lineContext = new TableLineContext();
        lineContext.setLineColor(lineFormat.getColor());
        // Compound codes 0 to 4 map to single, double, thick-thin, thin-thick and thin-thick-thin;
        // any other code leaves the compound line unset.
        switch(lineFormat.getCompoundStyle()) {
        case 0:
            lineContext.setCompoundLine(STCompoundLine.SingleLine);
            break;
        case 1:
            lineContext.setCompoundLine(STCompoundLine.DoubleLines);
            break;
        case 2:
            lineContext.setCompoundLine(STCompoundLine.ThickThinDoubleLines);
            break;
        case 3:
            lineContext.setCompoundLine(STCompoundLine.ThinThickDoubleLines);
            break;
        case 4:
            lineContext.setCompoundLine(STCompoundLine.ThinThickThinTripleLines);
            break;
        }
        lineContext.setLineDashVal(STPresetLineDashVal.getValue(lineFormat.getDashStyle()));
        lineContext.setLineWidth(lineFormat.getWidth());
        return lineContext;
    }

    /**
     *  Convert a TableLineContext into a LineFormat of USP
     */
    public static LineFormat lineContextToLineFormat(TableLineContext lineContext) {
        LineFormat lineFormat = new LineFormat();
        if(lineContext != null){
            // Uses the same compound codes, 0 to 4, as lineFormatToLineContext.
            switch(lineContext.getCompoundLine()) {
            case SingleLine:
                lineFormat.setCompoundStyle(0);
                break;
            case DoubleLines:
                lineFormat.setCompoundStyle(1);
                break;
            case ThickThinDoubleLines:
                lineFormat.setCompoundStyle(2);
                break;
            case ThinThickDoubleLines:
                lineFormat.setCompoundStyle(3);
                break;
            case ThinThickThinTripleLines:
                lineFormat.setCompoundStyle(4);
                break;
            }
            lineFormat.setDashStyle(lineContext.getLineDashVal().toDrawingConstantValue());
            lineFormat.setWidth(lineContext.getLineWidth(null));
            lineFormat.setColor((MSOColor) lineContext.getLineColorObject());
        } else {
            lineFormat.setStroked(false);
        }
        return lineFormat;
    }
    
    /**
     * @return selected table 의 col, row 좌표를 인자로 받아서 구분선을 구성하는 셀의 gridSpan 이 직전 행의 셀 gridSpan 과 같은지 여부를 판단한다.
     */
    public static boolean hasSameGridSpanValue(ShowTableShape table, int row, int col){
        boolean sameGridSpan = false;
        
        TableElementList<TableRow> tableRowList = table.getTableRowList();
        TableRow currentTableRow = tableRowList.get(row);
        TableElementList<TableCell> tableCellList = currentTableRow.getTableCellList();
        
        TableCell cell;
        
        // Walks left from the column before col until it meets a cell with gridSpan above 1. It
        // then walks left from col in the previous row to that row's spanning cell and compares
        // the two spans; a plain unmerged cell ends the inner walk with false, and row 0 always
        // gives false. Example: if both rows have a gridSpan-3 cell at column 1 and merged cells
        // at columns 2 and 3, asking for col 3 finds span 3 in each row and returns true.
        for (int index = col -1 ; ; index--) {
            cell = tableCellList.get(index);
            if(cell.getGridSpan() > 1){
                int gridSpan = cell.getGridSpan();
                if(row > 0){
                    TableElementList<TableCell> preProvTableCellList = tableRowList.get(row -1).getTableCellList();
                    TableCell preRowCell;
                    
                    for (int x = col ; ; x--) {
                        preRowCell = preProvTableCellList.get(x);

                        if (preRowCell.getGridSpan() > 1) {
                            sameGridSpan = (gridSpan == preRowCell.getGridSpan());
                            break;
                        } else {
                            if (!preRowCell.isHorizontalMerge() 
                                    && preRowCell.getGridSpan() == 1) {
                                break;
                            }
                        }
                        
                    } // end for
                } // end if(row > 0)
                break;
            }
        }
        return sameGridSpan;
    }
    
    /**
     * @return selected table 의 col, row 좌표를 인자로 받아서 구분선을 구성하는 셀의 rowSpan 이 상측 열의 셀 rowSpan 과 같은지 여부를 판단한다.
     */
    public static boolean hasSameRowSpanValue(ShowTableShape table, int row, int col){
        boolean sameRowSpan = false;
        
        TableElementList<TableRow> tableRowList = table.getTableRowList();
        TableCell cell;
        TableRow aboveRow;
        // Applies the same comparison vertically. It walks up column col from the row above row to
        // the cell with rowSpan above 1, then walks up column col-1 starting at row itself to its
        // spanning cell and compares the rowSpans; column 0 always gives false.
        for (int index = (row -1) ; ; index--) {
            TableRow currentTableRow = tableRowList.get(index);
            cell = currentTableRow.getTableCellList().get(col);
            
            if(cell.getRowSpan() > 1){
                int rowSpan = cell.getRowSpan();
                if(col > 0){
                    TableCell leftCell;
                    for (int x = row ; ; x--) {
                        aboveRow = tableRowList.get(x);
                        leftCell = aboveRow.getTableCellList().get(col -1);

                        if (leftCell.getRowSpan() > 1) {
                            sameRowSpan = (rowSpan == leftCell.getRowSpan());
                            break;
                        } else {
                            if (!leftCell.isVerticalMerge() 
                                    && leftCell.getRowSpan() == 1) {
                                break;
                            }
                        }

                    }// end nested for
                }// end if(col > 0)
                break;
            }
        }// end for
        return sameRowSpan;
    }
}
