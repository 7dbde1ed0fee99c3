/*
 * Evaluates GETPIVOTDATA by finding the pivot table whose layout covers the first cell of the
 * reference, working out one row and one column inside its data area, and returning the sheet
 * value there. Field and item argument pairs are copied into two parallel lists. The row-axis
 * search consumes the pairs it matches, then the column-axis search does the same, and any pair
 * left over makes the call fail. Each axis search maps names and values to field item positions,
 * then walks the axis's line items level by level. An axis with nothing to match falls back to the
 * last row or column, offset by data field order.
 */
package com.tf.calc.doc.func.standard.lookup;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.pivot.AbstractAxis;
import com.tf.calc.doc.pivot.DataFieldContainer;
import com.tf.calc.doc.pivot.EmptyValue;
import com.tf.calc.doc.pivot.LineItem;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.calc.doc.pivot.PivotTableManager;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The GETPIVOTDATA function
 */
public class GETPIVOTDATA extends Function {

    /** parameter classes of the function */
    private static final int[] paramClasses = new int[] {
        1, 
        3, 
        4
    };
    
    /**
     * Constructor
     */
    public GETPIVOTDATA() {
        missArgPolicy = 1;
        formatChangePolicy = 1;
        
        m_paramTypeIndex = 36;
        m_paramDefIndex = 106;
    }
    
    @Override
    protected final Object get(ABook book, Object[] params, int sheetIndex, int row, int col,
        int insertedRow, int insertCol, byte extraItemAttr, boolean bUseCache)
    {
        try {
            // The first argument names the data field; it only selects the data field order and
            // never rejects the call.
            String dataFieldName = ParamConverter.typeToString(params[0]);
            
            CVRange3D range = null;
            
            if(params[1] instanceof CVName) {
                CVRegion cvregion = ((CVName) params[1]).getRegion();
                if(cvregion != null) {
                    range = (CVRange3D) cvregion.getRef(0);
                }
            } else if(params[1] instanceof CVRange3D) {
                range = (CVRange3D) params[1];
            } else if(params[1] instanceof CVRange) {
                // A plain range has no sheet of its own, so it is tied to the formula's sheet
                // through the external sheet index of sheetIndex.
                int sheetId = book.m_xtiMgr.getIndexOfInternal(sheetIndex);
                range = new CVRange3D((short) sheetId, (CVRange) params[1]);
            } else {
                return new CVErr((byte) 3);
            }
            
            // A region with no reference leaves range null, which is an error.
            if(range == null) {
                return new CVErr((byte) 3);
            }
            // Only the first sheet of a 3D reference is searched for pivot tables.
            Sheet sheet = (Sheet) book.getSheet(range.getFirstSheetIndex(book));
            PivotTableManager pivotManager = sheet.getPivotTableManager();
            int rowIndex = range.getRow1();
            int colIndex = range.getCol1();
            
            PivotTableModel table = null;
            Iterator<PivotTableModel> iter = pivotManager.tableList.iterator();
            
            while(iter.hasNext()) {
                PivotTableModel aTable = iter.next();
                // The first table in the manager's list whose layout contains the reference's
                // top-left cell wins; the rest of the reference is ignored.
                if(aTable.layoutManager.contains(rowIndex, colIndex)) {
                    table = aTable;
                    break;
                }
            } // while(hasNext)
            
            if(table == null) {
                return new CVErr((byte) 3);
            }
            
            int rowFieldCount = table.rowAxis.getFieldCount();
            int colFieldCount = table.colAxis.getFieldCount();
            
            // With more than one data field, the data container takes a field slot on its axis (1
            // for rows, otherwise columns), so it is not counted as a real field there.
            if(table.dataFieldContainer.dataFields.size() > 1) {
                if(table.dataFieldContainerAxis == 1) {
                    rowFieldCount--;
                } else {
                    colFieldCount--;
                }
            }
            
            CVRange dataArea = table.layoutManager.getDataArea();
            int dataOrder = getDataOrder(table.dataFieldContainer, dataFieldName);
            
            int dataRow, dataCol;
            
            if(params.length > 2) {
                
                if(rowFieldCount == 0 && colFieldCount == 0)
                    return new CVErr((byte) 3);
                    
                // Pairs are read in twos from the third parameter on; an odd trailing name has no
                // item and is an error.
                if((params.length - 2) % 2 != 0)
                    return new CVErr((byte) 3);
                // For example, params of length 6 give 2 pairs, read from indexes 2/3 and 4/5.
                int nItem = (params.length - 2) / 2;
                List<String> items = new ArrayList<String>(nItem);
                List<Object> values = new ArrayList<Object>(nItem);
                                
                // Saves the parameter data.
                for(int i = 2; i < params.length; i++) {
                    
                    // i is advanced here and again by the loop header, so each pass reads one name
                    // and the value after it. The odd-count check above keeps params[i] in range.
                    items.add(ParamConverter.typeToString(params[i++]));
                    
                    if(params[i] instanceof String) {
                        // String values are turned into numbers where they can be, so "2020" can
                        // match a numeric item; NaN doubles are kept as they are.
                        values.add(ParamConverter.convertStringToNumberAsPossible(book, (String) params[i]));
                    }
                    else if(params[i] instanceof Double) {
                        Double number = (Double) params[i];
                        if (!Double.isNaN(number))
                        	number = CVBaseUtility.validateDouble(number);
                        values.add(number);
                    }
                    else {
                        values.add(params[i]);
                    }
                } // for(nItem)
                
                // Find Row index
                int rowItemIndex = findLineItemIndex(
                    (CVBook)book, table, table.rowAxis, items, values, rowFieldCount, dataFieldName);
                
                // -1 means a named row field had no matching visible item, or no line item was
                // found; -2 means there was nothing to match on this axis.
                if(rowItemIndex == -1) { // if can't find the row item
                    return new CVErr((byte) 3);
                } else if(rowItemIndex == -2) {
                    dataRow = getDefaultRow(table, dataArea, dataOrder);
                } else {
                    dataRow = dataArea.getRow1() + rowItemIndex;
                }
                
                // Find Col index
                int colItemIndex;
                
                // The row search removed its matched pairs, so an empty list here means every pair
                // was used and the column falls back to the default.
                if(items.size() > 0) {
                    colItemIndex = findLineItemIndex(
                        (CVBook)book, table, table.colAxis, items, values, colFieldCount, dataFieldName);
                } else {
                    colItemIndex = -2; // default
                }
                
                if(colItemIndex == -1) {// if can't find the col item
                    return new CVErr((byte) 3);
                } else if (colItemIndex == -2){
                    dataCol = getDefaultCol(table, dataArea, dataOrder);
                } else {
                    dataCol = colItemIndex + dataArea.getCol1();
                }

                // Pairs that neither axis consumed name unknown fields or fields not on the two
                // axes, and they make the call fail.
                if(items.size() > 0) {
                    return new CVErr((byte) 3);
                }
            } 
            else { // params.length == 2
                // With no pairs, the value comes from the default row and column. If column grand
                // totals are off, this fails only when there are no column fields; rows are
                // handled the same way.
                if(colFieldCount != 0 || rowFieldCount != 0)
                {
                    if(table.tableOption.isColGrand()) {
                        // pass if no error
                    } else  if(colFieldCount == 0) {
                        return new CVErr((byte) 3);
                    }
                    
                    if(table.tableOption.isRowGrand()) {
                        // pass if no error
                    } else if(rowFieldCount == 0) {
                        return new CVErr((byte) 3);
                    }
                }
                
                dataRow = getDefaultRow(table, dataArea, dataOrder);
                dataCol = getDefaultCol(table, dataArea, dataOrder);
            }
            
            // A numeric cell gives a Double, an empty cell gives 0.0, and anything else is
            // returned as the cell's content.
            return sheet.isCellNumeric(dataRow, dataCol) ? 
                    (Object) new Double(sheet.getCellNumericData(dataRow, dataCol)) : 
                    (sheet.isEmptyCell(dataRow, dataCol)? (Object) new Double(0.0) : sheet.getCellContent(dataRow, dataCol));
            
        } catch (FunctionException e) {
            // Errors raised while converting parameters become an error value of the same type.
            return new CVErr(e.getErrorType());
        }
    }
    
    /**
     * Returns the default row index of data field.<br>
     * If there are more than 1 data fields and they are on ROW axis,<br> 
     *  get the index of the given data field.
     * 
     * @param table         pivot table model
     * @param dataArea      default range of pivot table
     * @param dataOrder     order of data field
     * @return  the default row index
     */
    private static int getDefaultRow(PivotTableModel table, CVRange dataArea, int dataOrder) {
        // The last row holds the totals; data fields stacked on rows occupy the last size() rows
        // in order. Example: data rows 5..10, 3 data fields, dataOrder 1 gives 10 - 3 + 1 + 1 = 9.
        return (table.dataFieldContainer.dataFields.size() > 1 && table.dataFieldContainerAxis == 1) ? 
               (dataArea.getRow2() - table.dataFieldContainer.dataFields.size() + dataOrder + 1) : dataArea.getRow2();
    }
    
    /**
     * Returns the default column index of data field.<br>
     * If there are more than 1 data fields and they are on COLUMN axis,<br> 
     *  get the index of the given data field.
     * 
     * @param table         pivot table model
     * @param dataArea      default range of pivot table
     * @param dataOrder     order of data field
     * @return  the default column index
     */
    private static int getDefaultCol(PivotTableModel table, CVRange dataArea, int dataOrder) {
        // Same rule for columns. Example: data columns 2..7, 2 data fields on the column axis,
        // dataOrder 0 gives 7 - 2 + 0 + 1 = 6.
        return (table.dataFieldContainer.dataFields.size() > 1 && table.dataFieldContainerAxis == 2) ?
               (dataArea.getCol2() - table.dataFieldContainer.dataFields.size() + dataOrder + 1) : dataArea.getCol2();
        
    }
    
    /**
     * Returns -2 when the axis has no real fields or no pair names one of its fields. It returns
     * -1 when a named field has no matching visible item. Otherwise it returns the line item
     * offset from the recursive walk. Matched pairs are removed from items and values, and the
     * caller relies on that.
     */
    private int findLineItemIndex(
        CVBook book, PivotTableModel table, AbstractAxis axis, List<String> items, List<Object> values, int axisFieldCount, String dataFieldName)
    {
        if(axisFieldCount == 0)
    		return -2;
        
        // Each entry is a position in a field's fieldItems list, added in axis field order, which
        // is the level order the line item walk expects.
        List<Integer> nameIndex = new ArrayList<Integer>(axisFieldCount);
        int nFields = 0;
        
        outer:for(int i = 0; i < axis.getFieldCount(); i++) {
            // skip the data container
            if(axis.getFieldIndex(i).intValue() == -2) {
                // An index of -2 marks the data container; it is not a named field and has no
                // items.
                continue;
            }
            PivotField field = table.getPivotField(axis.getFieldIndex(i));
            // Names are compared exactly, case included; a field with no pair is skipped and
            // leaves its level unconstrained.
            int fieldIndex = getFieldNameIndex(items, field.getName());

            if(fieldIndex == -1)
                continue;

            Object givenValue = values.get(fieldIndex);

            boolean found = false;
            for(int j = 0; j < field.fieldItems.size(); j++) {
                PivotFieldItem item = field.fieldItems.get(j);
                
                // Missing, hidden and hide-detail items can never be matched.
                if(item.isMissing() || 
                   item.isHidden()  || 
                   item.isHideDetail())
                    continue;
                
                boolean result = false;
                Object itemValue = item.getValue(field);
                
                // A numeric argument is compared by double value; a string item is converted to a
                // number first, so "5" matches 5.0.
                if(givenValue instanceof Number)
                {
                    if(!(itemValue instanceof String)) {
                        result = ((givenValue instanceof Number) && (itemValue instanceof Number) 
                                && ((Number) givenValue).doubleValue() == ((Number) itemValue).doubleValue()); 
                    } else {
                        itemValue = ParamConverter.convertStringToNumberAsPossible(book, (String) itemValue);
                        result = ((givenValue instanceof Number) && (itemValue instanceof Number) 
                                && ((Number) givenValue).doubleValue() == ((Number) itemValue).doubleValue());
                    }
                    
                }
                else if(itemValue instanceof Number) {
                    result = ((givenValue instanceof Number) && (itemValue instanceof Number) 
                            && ((Number) givenValue).doubleValue() == ((Number) itemValue).doubleValue()); 
                }
                else if(givenValue instanceof CVErr) {
                    // An error argument matches either a stored error byte or the same error text.
                    if(itemValue instanceof Byte)
                        result = ((CVErr) givenValue).getErrorValue() == ((Byte) itemValue).byteValue();
                    else if(itemValue instanceof String)
                        result = ((CVErr) givenValue).getErrorString().equals(itemValue);
                    else
                        result = false;
                }
                else if(givenValue instanceof Boolean) {
                    if(itemValue instanceof Boolean)
                        result = ((Boolean) givenValue).equals(itemValue);
                    else if(itemValue instanceof String)
                        result = ((Boolean) givenValue).toString().equals(itemValue);
                    else
                        result = false;
                }
                else if(givenValue instanceof String) {
                    if(itemValue instanceof String) {
                        // Strings match after CVBaseUtility.trim on both sides, and the comparison
                        // is case-sensitive.
                        result = CVBaseUtility.trim((String) givenValue).equals(
                              CVBaseUtility.trim((String) itemValue));
                    } else if(itemValue instanceof Number) {
                        Object givenNumber = ParamConverter.convertStringToNumberAsPossible(book, (String) givenValue);
                        result = ((givenNumber instanceof Number) && (itemValue instanceof Number) && 
                                   ((Number) givenNumber).doubleValue() == ((Number) itemValue).doubleValue()); 
                    } else {
                        result = givenValue.equals(itemValue);
                    }
                }
                else if(givenValue instanceof MissArg) {
                	if(itemValue instanceof String) {
                		// An omitted value matches the item that stands for an empty value.
                		if(((String) itemValue).equals(EmptyValue.EMPTY_VALUE)){
                			result = true; // if empty, match
                		} else {
                			result = givenValue.equals(itemValue);
                		}
                	} else {
                		result = givenValue.equals(itemValue);
                	}
                } 
                else {
                    result = givenValue.equals(itemValue);
                }
                
                if(result) {
                    found = true;
                    // j is the item's position in fieldItems, the same numbering the line items'
                    // fieldItemIndexes use.
                    nameIndex.add(j);
                    nFields++;
                    break;
                }
            } // for(field items)
            
            if(!found) {
                return -1;
            } else {
                // Removing the consumed pair keeps it from matching again and leaves only unused
                // pairs for the column search and the final check.
                items.remove(fieldIndex);
                values.remove(fieldIndex);
            }

            // The search stops once every real field on the axis is matched or no pairs remain.
            if(nFields == axisFieldCount
               || items.size() == 0) {
                break outer;
            }
        } // for(pivot field on axis)
        
        // check if this is grand total
        if (nameIndex.size() == 0) {
        	// No field on this axis was named, so the caller uses the default row or column.
        	return -2; // default
        }
        
        boolean isLeaf = true;
        if(nFields < axisFieldCount){
            // Fewer matches than fields means a total line is wanted rather than a data line.
            isLeaf = false;
        }
        
        // find the line item index from axis using the field item index
        List<LineItem> itemList = axis.getLineItemList();
        int dataIndex = -1;
        int order = 0;
        if(table.dataFieldContainer.dataFields.size() > 1 
                && table.dataFieldContainerAxis == axis.getType()) {
            // The data level and order only matter when several data fields share this axis.
            // Otherwise dataIndex stays -1 and no level is skipped.
            dataIndex = getDataContainerLevel(axis);
            order = getDataOrder(table.dataFieldContainer, dataFieldName);
        }
        
        return findLineItemIndex(itemList, 0, 0, 0, nameIndex, 
                order, dataIndex, axis.getFieldCount() - 1, isLeaf);
    }
    
    
    /**
     * Walks lineItems forward from lineItemIndex without backing up, while repetition tracks the
     * level being matched. A line at level r stores its field item indexes from level r on, so the
     * entry for the current level is at offset repetition - r. Returns the list position of the
     * matching line, or -1.
     */
    private int findLineItemIndex(
        List<LineItem> lineItems, int lineItemIndex, int repetition, int fieldItemIndexInList, List<Integer> fieldItemIndexes, 
        int order, int dataIndex, int lastIndex, boolean isLeaf) 
    {
        outer:
        while(true) {
            // skip the level of the data container
            if(repetition == dataIndex) {
                // The data container level has no field item in fieldItemIndexes, so it is stepped
                // over.
                repetition++;
                continue;
            }
            
            for(; lineItemIndex < lineItems.size(); lineItemIndex++) {
                LineItem lineItem = lineItems.get(lineItemIndex);
                
                if(lineItem.repetition > repetition) {
                    // Lines that start deeper than the current level belong to an item already
                    // passed over.
                    continue;
                }
                
                // grand total line
                if(lineItem.itemType == LineItem.TYPE_GRAND) {
                    // Reaching the grand total line means the wanted item does not exist on the
                    // axis.
                    return -1;
                }
                
                // if the field item matched  
                if(repetition - lineItem.repetition < lineItem.fieldItemIndexes.length
                 && lineItem.fieldItemIndexes[
                    (repetition - lineItem.repetition)] == fieldItemIndexes.get(fieldItemIndexInList).intValue())
                {
                    if(fieldItemIndexInList == fieldItemIndexes.size() - 1) {
                        // A full match needs a TYPE_DATA line; a partial match needs a line of any
                        // other type, so the wrong kind moves on to the next line.
                        if(isLeaf == (lineItem.itemType == LineItem.TYPE_DATA)) {
                            // check data order
                            if(dataIndex != -1) {
                                if(dataIndex == lastIndex) {
                                    return lineItemIndex + order;
                                }
                                // check the data order
                                if(lineItem.getDataItemOrder() != order) {
                                    // Skips the lines nested under this data level, then retries
                                    // matching from the level after the data container.
                                    do {
                                        lineItemIndex++;
                                    }
                                    while(lineItemIndex < lineItems.size()
                                          && lineItems.get(lineItemIndex).repetition > dataIndex);
                                    
                                    repetition = dataIndex + 1;
                                    fieldItemIndexInList = dataIndex;
                                    continue outer;
                                }
                            }
                            return lineItemIndex;
                        }
                        // The item matched but the line type is wrong, so the search continues at
                        // the next line at the same level.
                        lineItemIndex++;
                        continue outer;
                    }
                    
                    // Matched a higher level: the search descends one level and continues scanning
                    // from this same line.
                    fieldItemIndexInList++;
                    repetition++;
                    continue outer;
                }
            } // for(Lineitem)
            
            return -1;
        }
    }
    
    private static int getFieldNameIndex(List<String> items, String fieldName) {
        
            // Returns the first exact match, so with duplicate names only the earliest pair is
            // used.
            for(int i = 0; i < items.size(); i++) {
                if(items.get(i).equals(fieldName))
                    return i;
            }
        
        return -1;
    }
    
    
    private static int getDataContainerLevel(AbstractAxis axis) {
        // Returns the position of the -2 data container entry in the axis field list, or -1 when
        // the list is null, empty or has none.
        List<Integer> fieldIndexList = axis.getFieldIndexList();
        
        if(fieldIndexList == null || fieldIndexList.size() == 0) {
            return -1;
        } else {
            for(int i = 0; i < fieldIndexList.size(); i++) {
                if(fieldIndexList.get(i).intValue() == -2) {
                    return i;
                }
            }
            return -1;
        }
    }
    
    private static int getDataOrder(DataFieldContainer dataFieldContainer, String name) {
        // Matches by suffix, so "Sales" finds a data field named "Sum of Sales". The first such
        // field wins, and an unknown name falls back to order 0.
        for(int i = 0; i < dataFieldContainer.dataFields.size(); i++) {
            if(dataFieldContainer.getDataField(i).getName().endsWith(name)) {
                return i;
            }
        }
        return 0;
    }
    
    @Override
    public final int[] getParamClasses() {
        // Returns the same static array on every call.
        return paramClasses;
    }
    
    @Override
    public final int getReturnClass() {
        return 1;
    }
    
    @Override
    public final boolean isFixedNumberArgumentFunction() {
        // Returns false: the function takes a variable number of arguments, the trailing field and
        // item pairs.
        return !true;
    }
}
