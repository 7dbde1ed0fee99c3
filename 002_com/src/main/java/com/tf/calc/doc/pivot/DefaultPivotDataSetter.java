/*
 * Writes a computed pivot table model onto its sheet: page fields with their current filter
 * values, axis field names, axis item labels, and the aggregated value of each data cell. set()
 * drives the pass in a fixed order: page area first, then field names and item labels for the row
 * and column axes, then the data area. For the data area, each row line item's record set is
 * combined with each column line item by getTotalResults into a row-by-column grid of cache record
 * indexes. setDataItem2 then reduces every grid entry with the aggregation chosen by the data
 * field or by a subtotal type. Empty and error results go through two DataShowInfo objects that
 * hold what the table options say to show instead.
 */
package com.tf.calc.doc.pivot;

import com.tf.base.TFLog;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.util.Localizer;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.thinkdroid.common.dex.spreadsheet.FunctionFacadeWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no results between calls; each set() reads the model's current axes, cache and options and
 * rewrites the cells from them.
 */
public final class DefaultPivotDataSetter
  implements IPivotSetter {
  /**
   * Also read directly by DataShowInfo for the option strings and the book's shared string table.
   */
  PivotTableModel table;
  /**
   * Used only to supply the record set when the row axis has a single line item.
   */
  private IPivotTableActionContext context;
  /**
   * Localized prefix for grand-total labels when several data field names are shown on an axis.
   */
  private String entireName;
  
  /**
   * Replacement for empty or error data cells, built once per data pass in setDataItem2 and reused
   * for every cell. isSupport says whether the option is on; then isNumber selects number,
   * otherwise a stringIndex other than -1 selects a shared string, and with neither set nothing is
   * written.
   */
  final class DataShowInfo {
    boolean isNumber;
    
    int stringIndex;
    
    boolean isSupport;
    
    double number;
    
    String string;
    
    /**
     * forEmptyCells picks the empty-cell flag and text, otherwise the error flag and text; the
     * flag comes from the option argument while the text is read from the table's own tableOption.
     */
    DataShowInfo(PivotTableOption option, boolean forEmptyCells) {
      if (forEmptyCells) {
        this.isNumber = false;
        this.isSupport = option.isDisplayNullString();
        this.number = 0.0D;
        this.string = this.isSupport ? (DefaultPivotDataSetter.this.table.tableOption).emptyString : null;
        this.stringIndex = -1;
        // A null or zero-length text leaves isNumber false and stringIndex -1, so with the option
        // on the cell is left unwritten.
        if (this.string != null && this.string.length() > 0)
          try {
            // Trimming first means text such as " 12 " becomes the number 12, and whitespace-only
            // text becomes the number 0 rather than a string.
            this.string = this.string.trim();
            if (this.string.length() == 0) {
              this.number = 0.0D;
              this.isNumber = true;
            } else {
              this.number = Double.parseDouble(this.string);
              this.isNumber = true;
            } 
          } catch (Exception exception) {
            // Text that does not parse as a double is stored by shared-string index; the trimmed
            // text is the one registered.
            this.stringIndex = DefaultPivotDataSetter.this.table.sheet.getBook().getSSTIndex(this.string);
          }  
      } else {
        // Same parsing as the empty-cell branch, fed from the error flag and errorString.
        this.isNumber = false;
        this.isSupport = option.isDisplayErrorString();
        this.number = 0.0D;
        this.string = this.isSupport ? (DefaultPivotDataSetter.this.table.tableOption).errorString : null;
        this.stringIndex = -1;
        if (this.string != null && this.string.length() > 0)
          try {
            this.string = this.string.trim();
            if (this.string.length() == 0) {
              this.number = 0.0D;
              this.isNumber = true;
            } else {
              this.number = Double.parseDouble(this.string);
              this.isNumber = true;
            } 
          } catch (Exception exception) {
            this.stringIndex = DefaultPivotDataSetter.this.table.sheet.getBook().getSSTIndex(this.string);
          }  
      } 
    }
  }
  
  public DefaultPivotDataSetter(IPivotTableActionContext context, PivotTableModel table) {
    // Fetched once per setter and reused for every grand-total label.
    this.entireName = Localizer.getMessage("ID_PIVOT_ENTIRE_NAME");
    this.context = context;
    this.table = table;
  }
  
  /**
   * Writes in this order: page area, field names of the row then column axis, item labels of the
   * row then column axis, the data field name when only one is visible, then the data area. The
   * data area needs the row record sets collected here and the grid from getTotalResults before
   * setDataItem2 can aggregate.
   */
  @Override
  public final void set() {
    // A null view leaves the page area unwritten.
    CVRange pageAreaView = this.table.layoutManager.getPageAxisAreaView();
    if (pageAreaView != null) {
      List<Integer> pageFieldIndexes = this.table.pageAxis.getFieldIndexList();
      Sheet sheet = this.table.sheet;
      int row = pageAreaView.getRow1();
      int col = pageAreaView.getCol1();
      PivotTableOption tableOption = this.table.tableOption;
      // Each page field uses a name cell and the value cell to its right, so fields placed side by
      // side are three columns apart, leaving one gap column. In across layout a wrap count of 0
      // keeps every field in one row and 1 puts each in its own row.
      if (tableOption.isAcrossPageLayout()) {
        if (tableOption.getPageWarpCount() == 0) {
          setHorizontalSinglePageFieldAndItems(pageFieldIndexes, sheet, row, col);
        } else if (tableOption.getPageWarpCount() == 1) {
          setVerticalSinglePageFieldAndItems(pageFieldIndexes, sheet, row, col);
        } else {
          // Across layout with wrapping fills a row with warpCount fields, then moves to the next
          // row at the start column. With warpCount 2 and fields A, B, C from (r, c): A at (r, c),
          // B at (r, c+3), C at (r+1, c).
          int startCol = col;
          int count = 0;
          int warpCount = tableOption.getPageWarpCount();
          for (Integer fieldIndex : pageFieldIndexes) {
            count++;
            setPageFieldData(sheet, this.table, fieldIndex, row, col);
            if (count % warpCount != 0) {
              col += 3;
              continue;
            } 
            row++;
            col = startCol;
          } 
        } 
      } else if (tableOption.getPageWarpCount() == 0) {
        setVerticalSinglePageFieldAndItems(pageFieldIndexes, sheet, row, col);
      } else if (tableOption.getPageWarpCount() == 1) {
        setHorizontalSinglePageFieldAndItems(pageFieldIndexes, sheet, row, col);
      } else {
        // Down-then-over with wrapping fills a column with warpCount fields, then moves three
        // columns right back to the start row. With warpCount 2 and fields A, B, C from (r, c): A
        // at (r, c), B at (r+1, c), C at (r, c+3).
        int startRow = row;
        int count = 0;
        int warpCount = tableOption.getPageWarpCount();
        for (Integer fieldIndex : pageFieldIndexes) {
          count++;
          setPageFieldData(sheet, this.table, fieldIndex, row, col);
          if (count % warpCount != 0) {
            row++;
            continue;
          } 
          col += 3;
          row = startRow;
        } 
      } 
    } 
    // setFieldItems starts the row-axis labels one row below the header row that setFields fills
    // here.
    setFields(true);
    setFields(false);
    setFieldItems(true);
    setFieldItems(false);
    IPivotLayoutManager layoutManager = this.table.layoutManager;
    DataFieldContainer dataFieldContainer = this.table.dataFieldContainer;
    Sheet sheet = this.table.sheet;
    // The name written is that of the first entry in dataFields, placed at the column area's top
    // row and the row area's first column.
    if (dataFieldContainer.getVisibleItemIndexList().size() == 1) {
      int row = layoutManager.getColAxisArea().getRow1();
      int col = layoutManager.getRowAxisArea().getCol1();
      short formatIndex = sheet.getCellFormatIndex(row, col);
      String name = dataFieldContainer.dataFields.get(0).getName();
      sheet.setCellData(row, col, sheet.getBook().getSSTIndex(name), formatIndex);
    } 
    List<LineItem> rowItems = this.table.rowAxis.getLineItemList();
    List<LineItem> colItems = this.table.colAxis.getLineItemList();
    this.table.rowAxis.getFieldIndexList();
    List<Integer> colFieldIndexes = this.table.colAxis.getFieldIndexList();
    int rowItemCount = rowItems.size();
    int[][] rowResults;
    // A row axis with one line item uses the context's default result set as its only row of
    // records.
    if (rowItemCount == 1) {
      rowResults = new int[][] { this.context.getDefaultResultSet() };
    } else {
      // Row items past the book's last row are dropped: if the row area starts two rows before
      // getMaxRow() and there are five row items, rowCount is min(5, 3) = 3.
      int startRow = this.table.layoutManager.getRowAxisArea().getRow1();
      int rowCount = Math.min(rowItemCount, this.table.sheet.getBook().getMaxRow() - startRow + 1);
      rowResults = new int[rowCount][];
      for (int index = 0; index < rowCount; index++) {
        LineItem lineItem = rowItems.get(index);
        rowResults[index] = lineItem.resultSet;
      } 
    } 
    // results[r][c] holds the cache record indexes that fall in row item r and column item c.
    int[][][] results = getTotalResults(colItems, colFieldIndexes, rowResults);
    setDataItem2(rowItems, colItems, results);
  }
  
  /**
   * Fills the data area from the grid: each cell finds its data field, derives its number format,
   * picks an aggregation code and reduces its records to one value, error or empty replacement.
   * With no data fields nothing is written. A row past the book's last row ends the method; a
   * column past the last column skips the rest of that row. A FunctionException inside one cell
   * writes an error for that cell only and the loop goes on.
   */
  private void setDataItem2(List<LineItem> rowItems, List<LineItem> colItems, int[][][] results) {
    List<Integer> dataFieldIndexes = this.table.dataFieldContainer.getFieldIndexList();
    if (dataFieldIndexes.size() == 0)
      return; 
    CVRange dataArea = this.table.layoutManager.getDataArea();
    int startRow = dataArea.getRow1();
    int startCol = dataArea.getCol1();
    // Both built once here and shared by every cell and helper below.
    DataShowInfo emptyInfo = new DataShowInfo(this.table.tableOption, true);
    DataShowInfo errorInfo = new DataShowInfo(this.table.tableOption, false);
    CVBook book = this.table.sheet.getBook();
    int maxRow = book.getMaxRow();
    short maxCol = book.getMaxCol();
    for (int rowIndex = 0; rowIndex < rowItems.size(); rowIndex++) {
      int row = startRow + rowIndex;
      if (row > maxRow)
        return; 
      LineItem rowItem = rowItems.get(rowIndex);
      // dataFieldContainerAxis 1 puts data fields on the row axis, so the row item chooses the
      // data field; with 2 each column item chooses it; otherwise order 0 is used.
      int dataItemOrder = 0;
      if (this.table.dataFieldContainerAxis == 1)
        dataItemOrder = rowItem.getDataItemOrder(); 
      byte itemType = rowItem.itemType;
      for (int colIndex = 0; colIndex < colItems.size(); colIndex++) {
        int col = startCol + colIndex;
        if (col > maxCol)
          break; 
        if (this.table.dataFieldContainerAxis == 2)
          dataItemOrder = colItems.get(colIndex).getDataItemOrder(); 
        int[] records = results[rowIndex][colIndex];
        DataField dataField = this.table.dataFieldContainer.getDataField(dataItemOrder);
        // Computed before the empty test so empty cells also carry the data field's number format.
        short formatIndex = getCellFormatIndex(row, col, this.table.sheet, dataField.getNumFmtId());
        // A null or empty set means no source records fall in both this row item and this column
        // item.
        if (records == null || records.length == 0) {
          setEmptyValue(row, col, dataField.getAggregationFunction(), formatIndex, emptyInfo);
          continue;
        } 
        // A data row at repetition 0 whose first row field is an outline field with subtotals at
        // top, and whose first item is not hiding detail, takes that field's subtotal type, so the
        // cell aggregates like the subtotal. The first subtotal found in the order tested wins;
        // with none set it falls back to 1, which like the default subtotal uses the data field's
        // own function.
        if (rowItem.isDataType() && rowItem.repetition == 0) {
          RowAxis rowAxis = this.table.rowAxis;
          if (rowAxis != null && rowItem.repetition < rowAxis.getFieldCount()) {
            int fieldIndex = rowAxis.getFieldIndex(rowItem.repetition);
            // -2 stands for the data field container
            if (fieldIndex == -2) {
              if (rowItem.repetition + 1 < rowAxis.getFieldCount())
                rowAxis.getFieldIndex(rowItem.repetition + 1).intValue(); 
            } else {
              PivotField pivotField = (PivotField)this.table.getField(fieldIndex);
              if (!pivotField.getFieldItem(rowItem.fieldItemIndexes[0]).isHideDetail() && 
                pivotField.isOutline() && pivotField.isSubtotalAtTop()) {
                // The codes match the subtotal captions in setFieldItems: 2 sum, 3 count, 4 count
                // of numbers, 5 average, 6 max, 7 min, 8 product, 9 to 12 stdev, stdevp, var and
                // varp.
                if (pivotField.isSubtotalDefault()) {
                  itemType = 1;
                } else if (pivotField.isSubtotalSum()) {
                  itemType = 2;
                } else if (pivotField.isSubtotalCounta()) {
                  itemType = 3;
                } else if (pivotField.isSubtotalAverage()) {
                  itemType = 5;
                } else if (pivotField.isSubtotalMax()) {
                  itemType = 6;
                } else if (pivotField.isSubtotalMin()) {
                  itemType = 7;
                } else if (pivotField.isSubtotalProduct()) {
                  itemType = 8;
                } else if (pivotField.isSubtotalCount()) {
                  itemType = 4;
                } else if (pivotField.isSubtotalStdev()) {
                  itemType = 9;
                } else if (pivotField.isSubtotalStdevp()) {
                  itemType = 10;
                } else if (pivotField.isSubtotalVar()) {
                  itemType = 11;
                } else if (pivotField.isSubtotalVarp()) {
                  itemType = 12;
                } else {
                  itemType = 1;
                } 
              } 
            } 
          } 
        } 
        try {
          // dataItemOrder indexes both the data field list and dataFieldIndexes, which give the
          // cache field whose items are aggregated.
          int cacheFieldIndex = dataFieldIndexes.get(dataItemOrder).intValue();
          byte aggregationFunction = dataField.getAggregationFunction();
          AbstractCacheField cacheField = this.table.cache.getField(cacheFieldIndex);
          // Only a CacheField carries shared items; any other cache field leaves the cell
          // unwritten.
          if (cacheField instanceof CacheField) {
            byte function;
            // Plain data, code 1 and grand-total items use the data field's own function converted
            // to line-item codes; a subtotal item uses its own type code directly.
            if (itemType == LineItem.TYPE_DATA || itemType == 1 || itemType == LineItem.TYPE_GRAND) {
              function = PivotUtil.convertDataFieldToLineItem(aggregationFunction);
            } else {
              function = itemType;
            } 
            SharedItems sharedItems = ((CacheField)cacheField).sharedItems;
            CacheRecord cacheRecord = this.table.cache.getCacheRecord();
            // When PivotUtil.removeEmptyResult leaves no records the cell takes the empty
            // replacement.
            int[] nonEmptyRecords = PivotUtil.removeEmptyResult(cacheRecord, sharedItems, cacheFieldIndex, records);
            if (nonEmptyRecords.length == 0) {
              setEmptyValue(row, col, aggregationFunction, formatIndex, emptyInfo);
            } else if (cacheField.isContainsNonNumber()) {
              // The label lets an error item inside the nested type switch end the whole
              // aggregation for this cell.
              aggregate: switch (function) {
                // Code 3 counts every non-empty, non-error item; code 4 counts only number items.
                case 3:
                  setCountDataValue(cacheRecord, sharedItems, row, col, cacheFieldIndex, formatIndex, nonEmptyRecords, true, emptyInfo, errorInfo);
                  break;
                case 4:
                  setCountDataValue(cacheRecord, sharedItems, row, col, cacheFieldIndex, formatIndex, nonEmptyRecords, false, emptyInfo, errorInfo);
                  break;
                // Average over number and date items only; strings and booleans mark the cell as
                // having a value but are not counted. Items 2, 4 and "x" give (2 + 4) / 2 = 3.
                case 5: {
                  double sum = 0.0D;
                  int numberCount = 0;
                  boolean hasValue = false;
                  boolean hasEmpty = false;
                  for (int record : nonEmptyRecords) {
                    ItemValue itemValue = sharedItems.get(cacheRecord.getCacheItemIndex(cacheFieldIndex, record));
                    switch (itemValue.getType()) {
                      case 3:
                      case 7:
                        sum += ((NumberValue)itemValue).getValue();
                        numberCount++;
                        hasValue = true;
                        break;
                      case 4:
                      case 5:
                        hasValue = true;
                        break;
                      case 8:
                        hasEmpty = true;
                        break;
                      default:
                        setErrorValue(row, col, ((ErrorValue)itemValue).getValue(), formatIndex, errorInfo);
                        break aggregate;
                    } 
                  } 
                  if (hasValue) {
                    // an average over no numeric items is an error
                    if (numberCount == 0) {
                      setErrorValue(row, col, (new CVErr((byte)1)).getErrorValue(), formatIndex, errorInfo);
                      break;
                    } 
                    this.table.sheet.setCellData(row, col, sum / numberCount, formatIndex);
                    break;
                  } 
                  // Only empty items: code 2 makes setEmptyValue write an error when the empty
                  // option is off.
                  if (hasEmpty)
                    setEmptyValue(row, col, (byte)2, formatIndex, emptyInfo); 
                  break;
                }
                case 6:
                  setMinMaxDataValue(cacheRecord, sharedItems, row, col, cacheFieldIndex, formatIndex, true, nonEmptyRecords, emptyInfo, errorInfo);
                  break;
                case 7:
                  setMinMaxDataValue(cacheRecord, sharedItems, row, col, cacheFieldIndex, formatIndex, false, nonEmptyRecords, emptyInfo, errorInfo);
                  break;
                case 8:
                  // Product is passed as code 5, which setFunctionDataValue maps to PRODUCT.
                  setFunctionDataValue(cacheRecord, sharedItems, row, col, cacheFieldIndex, formatIndex, nonEmptyRecords, (byte)5, emptyInfo, errorInfo);
                  break;
                case 9:
                case 10:
                case 11:
                case 12:
                  // Subtracting 2 maps codes 9 to 12 onto the 7 to 10 that setFunctionDataValue
                  // expects; 11 becomes 9, which selects VAR.
                  setFunctionDataValue(cacheRecord, sharedItems, row, col, cacheFieldIndex, formatIndex, nonEmptyRecords, (byte)(function - 2), emptyInfo, errorInfo);
                  break;
                // Sum, also used for any code not listed. An infinite or NaN number throws a
                // FunctionException that the catch below turns into this cell's error.
                default: {
                  double sum = 0.0D;
                  boolean hasValue = false;
                  boolean hasEmpty = false;
                  for (int record : nonEmptyRecords) {
                    ItemValue itemValue = sharedItems.get(cacheRecord.getCacheItemIndex(cacheFieldIndex, record));
                    switch (itemValue.getType()) {
                      case 3:
                      case 7: {
                        double number = ((NumberValue)itemValue).getValue();
                        if (Double.isInfinite(number) || Double.isNaN(number))
                          throw new FunctionException((byte)5); 
                        sum += number;
                        hasValue = true;
                        break;
                      }
                      case 4:
                      case 5:
                        hasValue = true;
                        break;
                      case 8:
                        hasEmpty = true;
                        break;
                      default:
                        setErrorValue(row, col, ((ErrorValue)itemValue).getValue(), formatIndex, errorInfo);
                        break aggregate;
                    } 
                  } 
                  if (hasValue) {
                    this.table.sheet.setCellData(row, col, sum, formatIndex);
                    break;
                  } 
                  // Only empty items: code 0 makes setEmptyValue write 0 when the empty option is
                  // off.
                  if (hasEmpty)
                    setEmptyValue(row, col, (byte)0, formatIndex, emptyInfo); 
                  break;
                }
              } 
            } else {
              int[] numberRecords = PivotUtil.removeEmptyResult(cacheRecord, sharedItems, cacheFieldIndex, nonEmptyRecords);
              Sheet sheet = this.table.sheet;
              // With no records left, a shared-string cell is written instead of a number.
              if (numberRecords.length == 0) {
                sheet.setCellData(row, col, sheet.getBook().getSSTIndex(""), formatIndex);
              } else {
                double d = 0.0D;
                switch (function) {
                  // On this path code 3 is the record count while code 4 counts only type-3 items,
                  // so date items are left out; min and max below also look only at type-3 items
                  // and stay 0 when there are none.
                  case 3:
                    d = numberRecords.length;
                    break;
                  case 4:
                    for (int record : numberRecords) {
                      ItemValue itemValue = sharedItems.get(cacheRecord.getCacheItemIndex(cacheFieldIndex, record));
                      if (itemValue.getType() == 3)
                        d++; 
                    } 
                    break;
                  case 5:
                    // Average divides the PivotUtil.getSum total by the number of records.
                    d = PivotUtil.getSum(cacheRecord, sharedItems, cacheFieldIndex, numberRecords) / numberRecords.length;
                    break;
                  case 6: {
                    boolean first = true;
                    for (int record : numberRecords) {
                      ItemValue itemValue = sharedItems.get(cacheRecord.getCacheItemIndex(cacheFieldIndex, record));
                      if (itemValue.getType() == 3) {
                        if (first) {
                          d = ((NumberValue)itemValue).getValue();
                          first = false;
                          continue;
                        } 
                        d = Math.max(d, ((NumberValue)itemValue).getValue());
                      } 
                    } 
                    break;
                  }
                  case 7: {
                    boolean first = true;
                    for (int record : numberRecords) {
                      ItemValue itemValue = sharedItems.get(cacheRecord.getCacheItemIndex(cacheFieldIndex, record));
                      if (itemValue.getType() == 3) {
                        if (first) {
                          d = ((NumberValue)itemValue).getValue();
                          first = false;
                          continue;
                        } 
                        d = Math.min(d, ((NumberValue)itemValue).getValue());
                      } 
                    } 
                    break;
                  }
                  // Product, stdev, stdevp, var and varp pass the items as a double array to
                  // FunctionFacadeWrapper; any FunctionException thrown in this try reaches the
                  // catch below.
                  case 8: {
                    double[] values = PivotUtil.toDoubleArray(cacheRecord, sharedItems, cacheFieldIndex, numberRecords);
                    d = FunctionFacadeWrapper.getInstance().PRODUCT_product(values);
                    break;
                  }
                  case 9: {
                    double[] values = PivotUtil.toDoubleArray(cacheRecord, sharedItems, cacheFieldIndex, numberRecords);
                    d = FunctionFacadeWrapper.getInstance().STDEV_stdev(values);
                    break;
                  }
                  case 10: {
                    double[] values = PivotUtil.toDoubleArray(cacheRecord, sharedItems, cacheFieldIndex, numberRecords);
                    d = FunctionFacadeWrapper.getInstance().STDEVP_stdevp(values);
                    break;
                  }
                  case 11: {
                    double[] values = PivotUtil.toDoubleArray(cacheRecord, sharedItems, cacheFieldIndex, numberRecords);
                    d = FunctionFacadeWrapper.getInstance().VAR_var(values);
                    break;
                  }
                  case 12: {
                    double[] values = PivotUtil.toDoubleArray(cacheRecord, sharedItems, cacheFieldIndex, numberRecords);
                    d = FunctionFacadeWrapper.getInstance().VARP_varp(values);
                    break;
                  }
                  default:
                    d = PivotUtil.getSum(cacheRecord, sharedItems, cacheFieldIndex, numberRecords);
                    break;
                } 
                sheet.setCellData(row, col, d, formatIndex);
              } 
            } 
          } 
        } catch (FunctionException functionException) {
          // The error type becomes the cell's error value, and the error option still decides what
          // is shown.
          setErrorValue(row, col, (new CVErr(functionException.getErrorType())).getErrorValue(), formatIndex, errorInfo);
        } 
      } 
    } 
  }
  
  /**
   * Applies product, stdev, stdevp, var or varp to the number and date items of a mixed-type
   * field. Strings and booleans count as present but add no number, so items 3, "a", 5 give a
   * product of 15. The first error item is written as the cell's error and ends the method; with
   * only empty items the empty replacement is used.
   */
  private void setFunctionDataValue(CacheRecord cacheRecord, SharedItems sharedItems, int row, int col, int cacheFieldIndex, short formatIndex, int[] records, byte aggregationFunction, DataShowInfo emptyInfo, DataShowInfo errorInfo) throws FunctionException {
    List<Double> numbers = new ArrayList<>(records.length);
    boolean hasEmpty = false;
    boolean hasValue = false;
    for (int record : records) {
      int itemIndex = cacheRecord.getCacheItemIndex(cacheFieldIndex, record);
      ItemValue itemValue = sharedItems.get(itemIndex);
      switch (itemValue.getType()) {
        case 8:
          hasEmpty = true;
          continue;
        case 3:
        case 7:
          numbers.add(Double.valueOf(((NumberValue)itemValue).getValue()));
          hasValue = true;
          continue;
        case 4:
        case 5:
          hasValue = true;
          continue;
      } 
      // Reached for types the switch does not handle, which are read as error values.
      setErrorValue(row, col, ((ErrorValue)itemValue).getValue(), formatIndex, errorInfo);
      return;
    } 
    if (hasValue) {
      // Copies the boxed numbers into the primitive array the function wrapper takes.
      double[] values = new double[numbers.size()];
      for (int index = 0; index < values.length; index++)
        values[index] = numbers.get(index).doubleValue(); 
      double d;
      // Codes follow the caller's mapping: 5 product, 7 stdev, 8 stdevp, 9 var, and anything else
      // varp.
      switch (aggregationFunction) {
        case 5:
          d = FunctionFacadeWrapper.getInstance().PRODUCT_product(values);
          break;
        case 7:
          d = FunctionFacadeWrapper.getInstance().STDEV_stdev(values);
          break;
        case 8:
          d = FunctionFacadeWrapper.getInstance().STDEVP_stdevp(values);
          break;
        case 9:
          d = FunctionFacadeWrapper.getInstance().VAR_var(values);
          break;
        default:
          d = FunctionFacadeWrapper.getInstance().VARP_varp(values);
          break;
      } 
      this.table.sheet.setCellData(row, col, d, formatIndex);
    } else if (hasEmpty) {
      setEmptyValue(row, col, aggregationFunction, formatIndex, emptyInfo);
    } 
  }
  
  /**
   * Min or max over the number and date items of a mixed-type field; the first numeric item seeds
   * the result. Max over 4, "x", 9 gives 9. When only strings or booleans are present, hasValue is
   * set without a number and the cell is written as 0. An error item is written as the cell's
   * error and ends the method.
   */
  private void setMinMaxDataValue(CacheRecord cacheRecord, SharedItems sharedItems, int row, int col, int cacheFieldIndex, short formatIndex, boolean isMax, int[] records, DataShowInfo emptyInfo, DataShowInfo errorInfo) throws FunctionException {
    boolean first = true;
    double d = 0.0D;
    boolean hasEmpty = false;
    boolean hasValue = false;
    for (int record : records) {
      int itemIndex = cacheRecord.getCacheItemIndex(cacheFieldIndex, record);
      ItemValue itemValue = sharedItems.get(itemIndex);
      switch (itemValue.getType()) {
        case 8:
          hasEmpty = true;
          continue;
        case 3:
        case 7:
          if (first) {
            first = false;
            d = ((NumberValue)itemValue).getValue();
          } else if (isMax) {
            d = Math.max(d, ((NumberValue)itemValue).getValue());
          } else {
            d = Math.min(d, ((NumberValue)itemValue).getValue());
          } 
          hasValue = true;
          continue;
        case 4:
        case 5:
          hasValue = true;
          continue;
      } 
      setErrorValue(row, col, ((ErrorValue)itemValue).getValue(), formatIndex, errorInfo);
      return;
    } 
    if (hasValue) {
      this.table.sheet.setCellData(row, col, d, formatIndex);
    } else if (hasEmpty) {
      // Code 3 makes setEmptyValue write 0 when the empty option is off.
      setEmptyValue(row, col, (byte)3, formatIndex, emptyInfo);
    } 
  }
  
  /**
   * With the error option on, the configured number or shared string replaces the error code; an
   * empty string configured writes nothing. Otherwise the raw error byte is written.
   */
  private void setErrorValue(int row, int col, byte errorValue, short formatIndex, DataShowInfo info) {
    if (info.isSupport) {
      if (info.isNumber) {
        this.table.sheet.setCellData(row, col, info.number, formatIndex);
      } else if (info.stringIndex != -1) {
        this.table.sheet.setCellData(row, col, info.stringIndex, formatIndex);
      } 
    } else {
      this.table.sheet.setCellData(row, col, errorValue, formatIndex);
    } 
  }
  
  /**
   * Writes the empty-cell replacement when the option is on, else a default: code 2 gets the error
   * value of CVErr(1) and every other code gets 0. Within this class averages pass 2, sum, count
   * and min/max pass 0, 1 and 3, setFunctionDataValue passes its function code, and the top-level
   * empty case passes the data field's own aggregation code.
   */
  private void setEmptyValue(int row, int col, byte function, short formatIndex, DataShowInfo info) {
    // With the option on but a null or zero-length text, neither branch writes and the cell keeps
    // what it had.
    if (info.isSupport) {
      if (info.isNumber) {
        this.table.sheet.setCellData(row, col, info.number, formatIndex);
      } else if (info.stringIndex != -1) {
        this.table.sheet.setCellData(row, col, info.stringIndex, formatIndex);
      } 
    } else if (function == 2) {
      this.table.sheet.setCellData(row, col, (new CVErr((byte)1)).getErrorValue(), formatIndex);
    } else {
      this.table.sheet.setCellData(row, col, 0.0D, formatIndex);
    } 
  }
  
  /**
   * Counts the items of a mixed-type field: number items always count, while strings, booleans and
   * dates count only when countAll is set. Items 1, "a", TRUE count 3 with countAll and 1 without.
   * An error item is written as the cell's error and stops the count; with only empty items the
   * empty replacement is used.
   */
  private void setCountDataValue(CacheRecord cacheRecord, SharedItems sharedItems, int row, int col, int cacheFieldIndex, short formatIndex, int[] records, boolean countAll, DataShowInfo emptyInfo, DataShowInfo errorInfo) throws FunctionException {
    double d = 0.0D;
    boolean hasValue = false;
    boolean hasEmpty = false;
    for (int record : records) {
      int itemIndex = cacheRecord.getCacheItemIndex(cacheFieldIndex, record);
      ItemValue itemValue = sharedItems.get(itemIndex);
      switch (itemValue.getType()) {
        case 8:
          hasEmpty = true;
          continue;
        case 3:
          d++;
          hasValue = true;
          continue;
        case 4:
        case 5:
        case 7:
          if (countAll)
            d++; 
          hasValue = true;
          continue;
      } 
      setErrorValue(row, col, ((ErrorValue)itemValue).getValue(), formatIndex, errorInfo);
      return;
    } 
    if (hasValue) {
      this.table.sheet.setCellData(row, col, d, formatIndex);
    } else if (hasEmpty) {
      setEmptyValue(row, col, (byte)1, formatIndex, emptyInfo);
    } 
  }
  
  /**
   * Builds the row-by-column grid of record sets. Column items past the book's last column are
   * dropped, counted from the column area's first column. With one column each row's set is used
   * as is. Otherwise a data column item narrows the row's records field by field, and any other
   * column item is paired with the row's records through PivotUtil.getDuplicateElement.
   */
  private int[][][] getTotalResults(List<LineItem> colItems, List<Integer> colFieldIndexes, int[][] rowResults) {
    int[] current;
    int[][][] results;
    int size = colItems.size();
    int startCol = this.table.layoutManager.getColAxisArea().getCol1();
    int colCount = Math.min(size, this.table.sheet.getBook().getMaxCol() - startCol + 1);
    if (colCount == 1) {
      results = new int[rowResults.length][colCount][];
      for (int rowIndex = 0; rowIndex < rowResults.length; rowIndex++)
        results[rowIndex][0] = rowResults[rowIndex]; 
      return results;
    } 
    results = new int[rowResults.length][colCount][];
    current = null;
    // Maps a column-field position to the record set narrowed up to that field. It lives across
    // all rows and columns: a column item with repetition above 0 starts from the set stored at
    // the previous position by an earlier column item.
    HashMap<Integer, int[]> resultsByPosition = new HashMap<>();
    for (int rowIndex = 0; rowIndex < rowResults.length; rowIndex++) {
      for (int colIndex = 0; colIndex < colCount; colIndex++) {
        int[] rowRecords = rowResults[rowIndex];
        LineItem lineItem = colItems.get(colIndex);
        short repetition = lineItem.repetition;
        if (lineItem.itemType == LineItem.TYPE_DATA) {
          int[] fieldItemIndexes = lineItem.fieldItemIndexes;
          int itemPos = 0;
          // repetition is the first column-field position this item narrows; earlier positions
          // come from the map.
          int fieldPos = repetition;
          while (itemPos < fieldItemIndexes.length) {
            int fieldItemIndex = fieldItemIndexes[itemPos];
            // 32767 marks a position without its own item; the current set is stored there
            // unchanged.
            if (fieldItemIndex == 32767) {
              resultsByPosition.put(Integer.valueOf(fieldPos++), current);
            } else {
              // An item at repetition 0 with items [a, b] stores position 0 = row records narrowed
              // to a of field 0, then position 1 = that set narrowed to b of field 1. A following
              // item at repetition 1 with [c] starts from position 0 and stores position 1 = that
              // set narrowed to c.
              if (repetition == 0 && itemPos == 0) {
                current = rowRecords;
              } else {
                current = resultsByPosition.get(Integer.valueOf(fieldPos - 1));
              } 
              if (current == null)
                current = new int[0]; 
              // Once a set is empty, every later position also reads an empty set, so it is stored
              // and the cache lookup is skipped.
              if (current.length == 0) {
                resultsByPosition.put(Integer.valueOf(fieldPos++), current);
                itemPos++;
                continue;
              } 
              int fieldIndex = colFieldIndexes.get(fieldPos).intValue();
              IField field = this.table.getField(fieldIndex);
              // The data field container position filters nothing; it only carries the set
              // forward.
              if (!(field instanceof DataFieldContainer)) {
                int cacheIndex = ((PivotField)field).getFieldItem(fieldItemIndex).getCacheIndex();
                // The pivot field index is passed as the cache field index for this lookup.
                current = this.table.cache.getCacheRecord().findFieldItemLocationsBulk(fieldIndex, cacheIndex, current);
              } 
              resultsByPosition.put(Integer.valueOf(fieldPos++), current);
            } 
            itemPos++;
          } 
          try {
            results[rowIndex][colIndex] = current;
          } catch (Exception exception) {
            TFLog.trace(TFLog.Category.CALC, exception.getMessage(), exception);
          } 
          continue;
        } 
        // Subtotal and grand-total column items use their precomputed resultSet instead of item
        // indexes.
        int[] resultSet = colItems.get(colIndex).resultSet;
        results[rowIndex][colIndex] = PivotUtil.getDuplicateElement(rowRecords, resultSet);
      } 
    } 
    return results;
  }
  
  /**
   * Places page fields left to right on one row, three columns apart.
   */
  private void setHorizontalSinglePageFieldAndItems(List<Integer> fieldIndexes, Sheet sheet, int row, int col) {
    for (Integer fieldIndex : fieldIndexes) {
      setPageFieldData(sheet, this.table, fieldIndex.intValue(), row, col);
      col += 3;
    } 
  }
  
  /**
   * Places page fields top to bottom in one column, one row apart.
   */
  private void setVerticalSinglePageFieldAndItems(List<Integer> fieldIndexes, Sheet sheet, int row, int col) {
    for (Integer fieldIndex : fieldIndexes) {
      setPageFieldData(sheet, this.table, fieldIndex.intValue(), row, col);
      row++;
    } 
  }
  
  /**
   * Writes a page field's name, then its filter value one column to the right: the selected item,
   * an item picked from the filtered field, or a localized multiple-items or all-items text. The
   * name cell keeps its existing format while the value cell takes the field's number format.
   */
  private void setPageFieldData(Sheet sheet, PivotTableModel model, int fieldIndex, int row, int col) {
    PivotFieldItem fieldItem;
    int cacheIndex;
    short formatIndex = sheet.getCellFormatIndex(row, col);
    PivotField pivotField = model.getPivotField(fieldIndex);
    sheet.setCellData(row, col, sheet.getBook().getSSTIndex(pivotField.getName()), formatIndex);
    col++;
    int itemIndex = model.pageAxis.getItemIndex(fieldIndex);
    // ALL_ITEMS: no single page item is selected
    if (itemIndex != PageAxis.ALL_ITEMS) {
      fieldItem = pivotField.getFieldItem(itemIndex);
      cacheIndex = fieldItem.getCacheIndex();
      createCell(row, col, sheet, ((CacheField)pivotField.cacheField).sharedItems.get(cacheIndex), pivotField, fieldItem.getName());
    } else if (!model.tableOption.isSubtotalFilteredPageItems() && pivotField.isFiltered) {
      int hiddenItemIndex = PivotUtil.findHidedMainFieldItem(pivotField);
      if (hiddenItemIndex >= 0) {
        fieldItem = pivotField.getFieldItem(hiddenItemIndex);
        cacheIndex = fieldItem.getCacheIndex();
        createCell(row, col, sheet, ((CacheField)pivotField.cacheField).sharedItems.get(cacheIndex), pivotField, fieldItem.getName());
      } else {
        String message = Localizer.getMessage("ID_PIVOT_PAGE_FIELD_VALUE_MULTIPLE");
        formatIndex = getCellFormatIndex(row, col, sheet, pivotField);
        sheet.setCellData(row, col, sheet.getBook().getSSTIndex(message), formatIndex);
      } 
    } else {
      String message = Localizer.getMessage("ID_PIVOT_PAGE_FIELD_VALUE_ALL");
      formatIndex = getCellFormatIndex(row, col, sheet, pivotField);
      sheet.setCellData(row, col, sheet.getBook().getSSTIndex(message), formatIndex);
    } 
  }
  
  /**
   * Writes the names of one axis's fields across a single row from the area's top-left cell, one
   * column per field, for the row and column axis alike. The data field container gets the
   * container name; any other field kind leaves its column unwritten but still takes a column.
   */
  private void setFields(boolean isRowAxis) {
    int row;
    int col;
    List<Integer> fieldIndexList;
    IPivotLayoutManager layoutManager = this.table.layoutManager;
    CVRange rowAxisArea = layoutManager.getRowAxisArea();
    CVRange colAxisArea = layoutManager.getColAxisArea();
    if (isRowAxis) {
      row = rowAxisArea.getRow1();
      col = rowAxisArea.getCol1();
      fieldIndexList = this.table.rowAxis.getFieldIndexList();
    } else {
      row = colAxisArea.getRow1();
      col = colAxisArea.getCol1();
      fieldIndexList = this.table.colAxis.getFieldIndexList();
    } 
    Sheet sheet = this.table.sheet;
    for (Integer fieldIndex : fieldIndexList) {
      IField field = this.table.getField(fieldIndex.intValue());
      short formatIndex = sheet.getCellFormatIndex(row, col);
      if (field instanceof PivotField) {
        PivotField pivotField = (PivotField)field;
        sheet.setCellData(row, col, sheet.getBook().getSSTIndex(pivotField.getName()), formatIndex);
      } else if (field instanceof DataFieldContainer) {
        sheet.setCellData(row, col, sheet.getBook().getSSTIndex(this.table.getDataFieldContainerName()), formatIndex);
      } 
      col++;
    } 
  }
  
  /**
   * Writes each line item's label on one axis. Row-axis items go down one row per item and spread
   * a data item's field items across columns; column-axis items go right one column per item and
   * spread them down rows. Data items show field item values or data field names, subtotal items a
   * value plus caption, grand items a grand-total caption. Stops once the next position passes the
   * book's last row or column.
   */
  private void setFieldItems(boolean isRowAxis) {
    List<Integer> fieldIndexList;
    int fieldCount;
    IPivotLayoutManager layoutManager = this.table.layoutManager;
    CVRange rowAxisArea = layoutManager.getRowAxisArea();
    CVRange colAxisArea = layoutManager.getColAxisArea();
    int row = 0;
    int col = 0;
    List<LineItem> lineItems = null;
    if (isRowAxis) {
      // Row items start below the header row written by setFields, or on it when the row axis has
      // no fields.
      row = rowAxisArea.getRow1() + 1;
      RowAxis rowAxis = this.table.rowAxis;
      if (rowAxis.getFieldCount() == 0)
        row--; 
      col = rowAxisArea.getCol1();
      lineItems = rowAxis.getLineItemList();
      fieldIndexList = rowAxis.getFieldIndexList();
      fieldCount = rowAxis.getFieldCount();
    } else {
      // Column items start one row below the area's top but never below its last row, so a one-row
      // column area uses its only row.
      row = colAxisArea.getRow1() + 1;
      if (colAxisArea.getRow2() < row)
        row = colAxisArea.getRow2(); 
      col = colAxisArea.getCol1();
      ColAxis colAxis = this.table.colAxis;
      lineItems = colAxis.getLineItemList();
      fieldIndexList = colAxis.getFieldIndexList();
      fieldCount = colAxis.getFieldCount();
    } 
    DataFieldContainer dataFieldContainer = this.table.dataFieldContainer;
    List<Integer> visibleItemIndexList = dataFieldContainer.getVisibleItemIndexList();
    int axis = isRowAxis ? 1 : 2;
    // Data field names appear in labels only when at least two data fields are visible and they
    // sit on this axis.
    boolean showDataFieldNames = (visibleItemIndexList.size() >= 2 && this.table.dataFieldContainerAxis == axis);
    boolean hasDataFields = (dataFieldContainer.dataFields.size() > 0);
    // Nothing is labelled when there are neither data fields nor fields on this axis.
    if (!hasDataFields && fieldCount == 0)
      return; 
    Sheet sheet = this.table.sheet;
    CVBook book = sheet.getBook();
    for (LineItem lineItem : lineItems) {
      short repetition = lineItem.repetition;
      int[] fieldItemIndexes = lineItem.fieldItemIndexes;
      // repetition offsets the first label along the axis depth, in columns on the row axis and in
      // rows on the column axis; the other coordinate stays at the item's own line.
      int itemCol = col + repetition;
      int itemRow = row + repetition;
      int fieldPos = repetition;
      if (isRowAxis) {
        itemRow = row;
      } else {
        itemCol = col;
      } 
      byte itemType = lineItem.itemType;
      int dataItemOrder = lineItem.getDataItemOrder();
      if (lineItem.isDataType()) {
        // A data item with no field items is labelled with the localized total text.
        if (fieldItemIndexes.length == 0) {
          short formatIndex = sheet.getCellFormatIndex(itemRow, itemCol);
          sheet.setCellData(itemRow, itemCol, sheet.getBook().getSSTIndex(Localizer.getMessage("ID_PIVOT_SUBTOTAL_TOTAL")), formatIndex);
        } else {
          List<Integer> axisFieldIndexes;
          if (isRowAxis) {
            axisFieldIndexes = this.table.rowAxis.getFieldIndexList();
          } else {
            axisFieldIndexes = this.table.colAxis.getFieldIndexList();
          } 
          Sheet axisSheet = this.table.sheet;
          for (int fieldItemIndex : fieldItemIndexes) {
            // Short.MAX_VALUE leaves that cell unwritten but still moves to the next cell and
            // field position.
            if (fieldItemIndex != Short.MAX_VALUE) {
              int fieldIndex = axisFieldIndexes.get(fieldPos).intValue();
              // -2 stands for the data field container
              if (fieldIndex == -2) {
                short formatIndex = axisSheet.getCellFormatIndex(itemRow, itemCol);
                String name = this.table.dataFieldContainer.dataFields.get(lineItem.getDataItemOrder()).getName();
                axisSheet.setCellData(itemRow, itemCol, axisSheet.getBook().getSSTIndex(name), formatIndex);
              } else {
                PivotField pivotField = (PivotField)this.table.getField(fieldIndex);
                PivotFieldItem fieldItem = pivotField.getFieldItem(fieldItemIndex);
                int cacheIndex = fieldItem.getCacheIndex();
                ItemValue itemValue = ((CacheField)pivotField.cacheField).sharedItems.get(cacheIndex);
                String name = fieldItem.getName();
                createCell(itemRow, itemCol, axisSheet, itemValue, pivotField, name);
              } 
            } 
            if (isRowAxis) {
              itemCol++;
            } else {
              itemRow++;
            } 
            fieldPos++;
          } 
        } 
      } else if (lineItem.isSubtotalType()) {
        // A subtotal item labels the field at its repetition with the value of its first field
        // item, a space, then a caption.
        int fieldIndex = fieldIndexList.get(fieldPos).intValue();
        PivotField pivotField = (PivotField)this.table.getField(fieldIndex);
        PivotFieldItem fieldItem = pivotField.getFieldItem(fieldItemIndexes[0]);
        int cacheIndex = fieldItem.getCacheIndex();
        ItemValue itemValue = ((CacheField)pivotField.cacheField).sharedItems.get(cacheIndex);
        byte valueType = itemValue.getType();
        StringBuffer label = new StringBuffer();
        switch (valueType) {
          case 3: {
            double number = ((NumberValue)itemValue).getValue();
            // Whole numbers print without a fraction: 3.0 gives "3", 2.5 gives "2.5".
            if (number == (int)number) {
              label.append((int)number);
            } else {
              label.append(number);
            } 
            break;
          }
          case 4:
            label.append(((StringValue)itemValue).getValue());
            break;
          case 5:
            label.append(((BooleanValue)itemValue).getValue());
            break;
          case 6:
            label.append(((ErrorValue)itemValue).getValue());
            break;
          case 7: {
            // Dates use the item's text from getString rather than the serial number.
            String text = fieldItem.getString(book, pivotField);
            label.append(text);
            break;
          }
          case 8:
            label.append(((EmptyValue)itemValue).getValue());
            break;
        } 
        label.append(" ");
        // Only subtotals of fields placed before the data field container add the data field's
        // caption, a prefix followed by the source field's name.
        boolean beforeDataField = false;
        if (isRowAxis) {
          beforeDataField = (fieldPos < this.table.rowAxis.getDataFieldContainerIndex());
        } else {
          beforeDataField = (fieldPos < this.table.colAxis.getDataFieldContainerIndex());
        } 
        if (showDataFieldNames && beforeDataField) {
          String captionPrefix;
          DataField dataField = this.table.dataFieldContainer.dataFields.get(dataItemOrder);
          PivotField sourceField = (PivotField)this.table.getField(dataField.getFieldId());
          // Code 1 takes the name of the data field's own aggregation function; other codes take a
          // fixed localized prefix.
          if (itemType == 1) {
            captionPrefix = DataField.getAggregationFunctionName(dataField.getAggregationFunction());
          } else {
            switch (itemType) {
              case 2:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_SUM_OF");
                break;
              case 3:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_COUNT_OF");
                break;
              case 4:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_COUNT_NUMS_OF");
                break;
              case 5:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_AVERAGE_OF");
                break;
              case 6:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_MAX_OF");
                break;
              case 7:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_MIN_OF");
                break;
              case 8:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_PRODUCT_OF");
                break;
              case 9:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_STDDEV_OF");
                break;
              case 10:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_STDDEVP_OF");
                break;
              case 11:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_VAR_OF");
                break;
              case 12:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_VARP_OF");
                break;
              default:
                captionPrefix = Localizer.getMessage("ID_PIVOT_SUBTOTAL_TOTAL_OF");
                break;
            } 
          } 
          label.append(captionPrefix + sourceField.getName());
        } else {
          String subtotalName;
          // Without data field names the caption is the subtotal name alone.
          if (itemType == 2) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_SUM");
          } else if (itemType == 3) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_COUNT");
          } else if (itemType == 4) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_COUNT_NUMS");
          } else if (itemType == 5) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_AVERAGE");
          } else if (itemType == 6) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_MAX");
          } else if (itemType == 7) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_MIN");
          } else if (itemType == 8) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_PRODUCT");
          } else if (itemType == 9) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_STDDEV");
          } else if (itemType == 10) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_STDDEVP");
          } else if (itemType == 11) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_VAR");
          } else if (itemType == 12) {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_VARP");
          } else {
            subtotalName = Localizer.getMessage("ID_PIVOT_SUBTOTAL_TOTAL");
          } 
          label.append(subtotalName);
        } 
        // The label is written as text, yet still takes the format derived from the item value and
        // field.
        short formatIndex = getCellFormatIndex(itemRow, itemCol, sheet, itemValue, pivotField);
        sheet.setCellData(itemRow, itemCol, sheet.getBook().getSSTIndex(label.toString()), formatIndex);
      } else if (lineItem.isGrandType()) {
        short formatIndex = sheet.getCellFormatIndex(itemRow, itemCol);
        // With several data fields on this axis the label is the entire-name prefix, a space and
        // the data field name; otherwise it is the table's grandTotalName, or the localized
        // default when that is null.
        if (showDataFieldNames) {
          String dataFieldName = PivotUtil.getDataFieldName(this.table, dataItemOrder);
          sheet.setCellData(itemRow, itemCol, sheet.getBook().getSSTIndex(this.entireName + " " + dataFieldName), formatIndex);
        } else {
          CVBook grandTotalBook = sheet.getBook();
          String grandTotalName = this.table.tableOption.grandTotalName;
          if (grandTotalName == null)
            grandTotalName = Localizer.getMessage("ID_PIVOT_GRAND_TOTAL_NAME"); 
          sheet.setCellData(itemRow, itemCol, grandTotalBook.getSSTIndex(grandTotalName), formatIndex);
        } 
      } 
      // Each line item takes the next row on the row axis or the next column on the column axis.
      if (isRowAxis) {
        row++;
      } else {
        col++;
      } 
      // The bound is checked after writing, so labelling stops once the next position would leave
      // the sheet.
      if (row > book.getMaxRow() || col > book.getMaxCol())
        break; 
    } 
  }
  
  /**
   * Returns a cell format index carrying the number format for an item value: the field's format,
   * else the cache field's format read as an unsigned 16-bit value, else for a date item a default
   * date-time format from its serial. If the cell's format already has that number format its
   * index is returned; otherwise a clone with it replaced is resolved through the format manager.
   * Unlike the short overload, a resulting 0 still replaces the cell's number format.
   */
  private static short getCellFormatIndex(int row, int col, Sheet sheet, ItemValue itemValue, PivotField pivotField) {
    int numberFormatIndex = pivotField.numberFormatIndex;
    if (numberFormatIndex == 0)
      numberFormatIndex = pivotField.cacheField.numFmtId & 0xFFFF; 
    if (itemValue.getType() == 7 && numberFormatIndex == 0) {
      Double serial = (Double)itemValue.getItemValue();
      numberFormatIndex = PivotUtil.getDefaultPivotDateTimeFormat(serial);
    } 
    short cellFormatIndex = sheet.getCellFormatIndex(row, col);
    CVBook book = sheet.getBook();
    CellFormatMgr cellFormatMgr = book.m_CFormatMgr;
    CellFormat cellFormat = (CellFormat)cellFormatMgr.get(cellFormatIndex);
    short result = cellFormatIndex;
    if (cellFormat.getFormat() != numberFormatIndex) {
      CellFormat newFormat = (CellFormat)cellFormat.clone();
      newFormat.setFormat((short)numberFormatIndex);
      result = (short)cellFormatMgr.getIndexOf(newFormat);
    } 
    return result;
  }
  
  /**
   * Uses the field's number format, or the cache field's when that is 0, and delegates to the
   * short overload.
   */
  private short getCellFormatIndex(int row, int col, Sheet sheet, PivotField pivotField) {
    short numberFormatIndex = pivotField.numberFormatIndex;
    return getCellFormatIndex(row, col, sheet, numberFormatIndex == 0 ? (short)(pivotField.cacheField.numFmtId & 0xFFFF) : numberFormatIndex);
  }
  
  /**
   * A numberFormatIndex of 0 keeps the cell's own format index. For a cell whose format uses 0 and
   * a requested 14, the result is the index the manager gives a clone using 14.
   */
  private static short getCellFormatIndex(int row, int col, Sheet sheet, short numberFormatIndex) {
    short cellFormatIndex = sheet.getCellFormatIndex(row, col);
    CVBook book = sheet.getBook();
    CellFormatMgr cellFormatMgr = book.m_CFormatMgr;
    CellFormat cellFormat = (CellFormat)cellFormatMgr.get(cellFormatIndex);
    short result = cellFormatIndex;
    if (numberFormatIndex != 0 && cellFormat.getFormat() != numberFormatIndex) {
      CellFormat newFormat = (CellFormat)cellFormat.clone();
      newFormat.setFormat(numberFormatIndex);
      result = (short)cellFormatMgr.getIndexOf(newFormat);
    } 
    return result;
  }
  
  /**
   * Writes a field item's cell: a non-null display name is written as shared text, otherwise the
   * value by type. Numbers and dates stay numeric with the derived format, booleans and errors
   * become text, and strings and empty values are written as shared strings. Types other than 3 to
   * 8 write nothing.
   */
  private void createCell(int row, int col, Sheet sheet, ItemValue itemValue, PivotField pivotField, String name) {
    byte valueType = itemValue.getType();
    short formatIndex = getCellFormatIndex(row, col, sheet, itemValue, pivotField);
    if (name != null) {
      sheet.setCellData(row, col, sheet.getBook().getSSTIndex(name), formatIndex);
    } else {
      String text;
      switch (valueType) {
        case 3:
          if (name == null) {
            sheet.setCellData(row, col, ((NumberValue)itemValue).getValue(), formatIndex);
            break;
          } 
          sheet.setCellData(row, col, formatIndex);
          break;
        case 4:
          sheet.setCellData(row, col, sheet.getBook().getSSTIndex(((StringValue)itemValue).getValue()), formatIndex);
          break;
        case 5:
          // Booleans are written as the text from LogicalValues, not as a logical cell.
          text = ((BooleanValue)itemValue).getValue() ? LogicalValues.getTrue() : LogicalValues.getFalse();
          sheet.setCellData(row, col, sheet.getBook().getSSTIndex(text), formatIndex);
          break;
        case 6:
          // Errors are written as the error's text, not as an error cell.
          text = new String(CVErr.getErrorChars(((ErrorValue)itemValue).getValue()));
          sheet.setCellData(row, col, sheet.getBook().getSSTIndex(text), formatIndex);
          break;
        case 7:
          sheet.setCellData(row, col, ((DateValue)itemValue).getValue(), formatIndex);
          break;
        case 8:
          text = ((EmptyValue)itemValue).getValue();
          sheet.setCellData(row, col, sheet.getBook().getSSTIndex(text), formatIndex);
          break;
      } 
    } 
  }
}
