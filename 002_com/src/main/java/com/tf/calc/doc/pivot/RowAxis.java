/*
 * Builds the ordered line items of a pivot table's row axis (data rows, subtotals, blank rows and
 * grand totals) from the axis field list and the pivot cache records. rebuild is the entry point:
 * it takes the items of the first field, narrows the context's default result set for each one,
 * and recurses through makeLineItem one field depth at a time. Sorting, top-N filtering and
 * show-all handling come from getSortAndFilteredPivotFieldItems. While the build runs, leaf rows
 * are gathered per data item in tempGrandResultListMap for makeGrandTotalLineItem, and custom leaf
 * subtotals wait in lastSubtotalLineItemList until all other items are placed. Apart from the lone
 * root item of an axis without fields, items enter the built list through addLineItem, which
 * enforces the sheet size limit and can abort the build with a PivotException.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.exception.PivotException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.CodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Row axis: getType returns 1, so addLineItem checks against the sheet's row limit, and the data
 * field container counts as being on this axis when dataFieldContainerAxis equals that value.
 */
public class RowAxis extends AbstractAxis 
{
    /** 라인 아이템 리스트. */
    protected List<LineItem> m_lineItemList = new ArrayList<LineItem>();
    /**
     * Custom subtotals of the leaf field, filled by addLastFieldSubtotal during a rebuild. rebuild
     * appends them after all other line items and then clears the list; it is also cleared at the
     * start of rebuild and when addLineItem aborts on the size limit.
     */
    protected List<LineItem> lastSubtotalLineItemList = new ArrayList<LineItem>();
    
    /**
     * Rows of every leaf and hidden-detail line item, keyed by data item order, gathered for the
     * grand-total line items. rebuild creates it before recursing and makeGrandTotalLineItem sets
     * it back to null, so makeLineItem and processHideDetail rely on being reached from rebuild.
     */
    private Map<Integer, List<Integer>> tempGrandResultListMap;
	
    public RowAxis(PivotTableModel pivotTableModel)
    {
        super(pivotTableModel);
    }    
    
    /**
     * Row축을 복제한다.
     *
     * @param pivotTableModel
     * @return
     */
    public RowAxis clone(PivotTableModel pivotTableModel)
    {
        // Takes the field index list from cloneFieldIndexList and gives every line item its own
        // LineItem.clone copy; the clone starts with its own empty leaf-subtotal list and no
        // grand-total map.
        RowAxis ret = new RowAxis(pivotTableModel);
        ret.fieldIndexList = cloneFieldIndexList();        
        ret.m_lineItemList = cloneLineItemList();
        
        return ret;
    }    
    
    /**
     * 축 타입을 구한다.
     *
     * @return 축 타입 (ROW축: 1).
     */
    public byte getType()
    {
        // Constant axis type; addLineItem and the subtotal, grand-total and data-container checks
        // all compare against it.
        return 1;
    }
    
	/**
     * fieldItemIndex 아이템을 둘러싸고 있는 캐쉬 결과집합의 index 를 구한다.
     *
     * @param fieldIndex 아이템의 필드 index.
     * @param cacheItemIndex 필드 아이템의 캐쉬 index.
     * @param resultSet 검색 대상 결과집합 내의 index 들.
     * @return 필드 아이템을 포함하고 있는 결과집합의 index.
     */
    private int[] findFieldItemLocations(int fieldIndex, int cacheItemIndex, int[] resultSet)
    {
        // Returns the rows of resultSet whose value for the given field is the given cache item,
        // using the cache record's bulk search; callers hand the result to the next depth, so each
        // depth works on the rows its parent item selected.
        CacheRecord cacheRecord = table.cache.getCacheRecord();
        
        return cacheRecord.findFieldItemLocationsBulk(fieldIndex, cacheItemIndex, resultSet);
    }
    
    /**
     * 피봇 테이블의 라인 아이템을 생성한다.
     *
     * @param fieldDepth 현재 depth 의 축 필드.
     * @param fieldItemIndex 필드 아이템.
     * @param resultSet 현재 depth 까지의 결과 집합.
     * @param tempFieldItemIndexList 라인 아이템을 만들기 위해 사용된 필드 아이템 index들.
     * @throws PivotException
     */
    private void makeLineItem(int fieldDepth, int fieldItemIndex, int[] resultSet, 
    						  short depthLV, ArrayList<Integer> tempFieldItemIndexList, int dataItemOrder, 
    						  List<LineItem> targetLineItemList, int containerOrder, IPivotTableActionContext context) throws PivotException
    {
        // Recursive step for one field item at fieldDepth: a leaf becomes a data line item, while
        // an inner item may emit a hide-detail or outline item, recurses into each matching item
        // of the next field, and then adds its subtotals and an optional blank row. A null result
        // set adds nothing.
        if (resultSet == null) {
            return;
        }
        // isLeaf: Lowest level of row or column fields, excluding Itermediate data field.
        boolean isLeaf = isLastField(fieldDepth);
        // rebuild passes -1 unless two or more data fields are on this axis and the data field
        // container is among its fields, so any other value marks items as belonging to one of
        // several data fields.
        boolean isMultiDataOnAxis = (containerOrder != -1) ? true : false;
        
        // Leaf: the accumulated path becomes a data line item. The index array holds only the
        // items from depthLV downward, because later siblings in step 4 start a fresh path further
        // down.
        if (isLeaf) {
            // 1. Leaf depth 의 라인아이템을 생성하고 대상 리스트에 추가한다.
            LineItem lineItem = new LineItem(depthLV, LineItem.TYPE_DATA);
            int[] fieldItemIndexArr = new int[tempFieldItemIndexList.size()];
            for(int i=0; i < fieldItemIndexArr.length; i++) {
            	fieldItemIndexArr[i] = tempFieldItemIndexList.get(i).intValue();
            }
            
            lineItem.fieldItemIndexes = fieldItemIndexArr;
            lineItem.setDataItemOrder(dataItemOrder);
            lineItem.setMultiDataOnAxis(isMultiDataOnAxis);
            lineItem.resultSet = resultSet;
            
            // Each leaf's rows are added under its data item order, so the grand total of that
            // data item covers the rows of all its leaves; the list is created on first use.
            List<Integer> grandResultList = tempGrandResultListMap.get(dataItemOrder);
            if(grandResultList == null) {
            	grandResultList = new ArrayList<Integer>();
            	tempGrandResultListMap.put(dataItemOrder, grandResultList);
            }
            
            for(int i=0; i< resultSet.length; i++) {
            	grandResultList.add(resultSet[i]);
            }
            addLineItem(targetLineItemList, lineItem, context);
            
            if(getFieldCount() != 1) { // 필드가 하나뿐이면 subtotal을 만들지 않는다.
	            // 2. 사용자 지정 subtotal 이 있으면 Leaf depth 의 subtotal 을 생성한다.
	            Integer fieldIndex = getFieldIndex(fieldDepth);
	            
	            // -2 is the position of the data field container, which has no subtotal settings,
	            // so no leaf subtotal is made for it.
	            if(fieldIndex != -2) {
	                PivotField field = table.getPivotField(fieldIndex);
	                
	                // Only custom subtotals reach this point. Each enabled function queues one
	                // subtotal item in the fixed order below, so selecting sum and max yields two
	                // items, type 2 and then type 6.
	                if ((field.isSubtotalDefault() == false) && (field.isSubtotalNone() == false)) {
	                	// Leaf subtotals keep only the leaf's own item index and the last row: a
	                	// path [3, 5] becomes [5] and rows [10, 12, 17] become [17]. The data line
	                	// item above keeps the full arrays, because new arrays are made here
	                	// rather than the old ones being edited.
	                	if (fieldItemIndexArr.length > 1) {
	                		fieldItemIndexArr = new int[]{ fieldItemIndexArr[fieldItemIndexArr.length - 1] };
	                	}
	                	if (resultSet.length > 1) {
	                		resultSet = new int[]{ resultSet[resultSet.length - 1] };
	                	}

	                    // Leaf subtotals always sit at the last depth, for example depth 2 when
	                    // the axis has three fields.
	                    short lastDepth = (short)(getFieldCount() - 1);
	                    // Placeholder only; every branch below sets its own type before queuing.
	                    byte type = 2;
	
	                    if (field.isSubtotalSum())
	                    {
	                        type = 2;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalCounta())
	                    {
	                        type = 3;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalAverage())
	                    {
	                        type = 5;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalMax()) {
	                        type = 6;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalMin()) {
	                        type = 7;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalProduct()) {
	                        type = 8;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalCount()) {
	                        type = 4;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalStdev()) {
	                        type = 9;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalStdevp()) {
	                        type = 10;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalVar()) {
	                        type = 11;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                    
	                    if (field.isSubtotalVarp()) {
	                        type = 12;
	                        addLastFieldSubtotal(lastDepth, type, fieldItemIndexArr, dataItemOrder, resultSet, containerOrder);
	                    }
	                }

	            }
	        }
        }
        else
        {
            // 2. Leaf depth 가 아닌 경우
        	Integer tmp = getFieldIndexList().get(fieldDepth);
        	PivotField field = null;
            // The data field container (-2) has no field items, so it skips the hide-detail check
            // and field stays null, which also rules out the outline header below.
            if(tmp != -2) {
            	field = (PivotField)table.getField(tmp);
                // A collapsed item ends the recursion here: no deeper items, subtotals or blank
                // rows are made for it.
                if(field.getFieldItem(fieldItemIndex).isHideDetail()){
                    // 상세 숨김인 아이템은 이후 depth 를 총계 아이템으로 채운 라인아이템만 생성한다.
                    // 데이터 필드가 2개 이상이고 이 축에 있으면 보이는 데이터 필드마다 라인아이템을 만든다.
                    if(table.dataFieldContainer.dataFields.size() > 1 && table.dataFieldContainerAxis == getType()) {
                    	// With several data fields on this axis, one collapsed line item is made
                    	// for each visible data item.
                    	List<Integer> dataIndexList = table.dataFieldContainer.getVisibleItemIndexList();
                    	
                    	for(int j=0; j < dataIndexList.size(); j++) {
                    		// The first data item continues the current path and fills from the
                    		// next depth; each later one starts from an empty path at the depth
                    		// given by getOrder(-2), and that depth is also where filling starts.
                    		boolean isFirstItem = (j) == 0 ? true : false;
                    		int containerIndex = dataIndexList.get(j);
                    		ArrayList<Integer> tmpIndexList = (ArrayList<Integer>)tempFieldItemIndexList.clone();
                    		
                    		List<Integer> cloneTempFieldItemIndexList = null;
                    		if(isFirstItem) {
                    			// processHideDetail appends to the list it receives, so a clone
                    			// keeps the caller's path unchanged.
                    			cloneTempFieldItemIndexList =  (ArrayList<Integer>)tempFieldItemIndexList.clone();
                    		} else {
                    			cloneTempFieldItemIndexList = new ArrayList<Integer>();
                    			depthLV = (short)getOrder(-2);
                    			
                    		}
                    		
                    		processHideDetail(resultSet, depthLV, cloneTempFieldItemIndexList, containerIndex, 
                    				(isFirstItem) ? (fieldDepth + 1) : depthLV, targetLineItemList, containerOrder, context);
                    	}
                    	
                    	return;
                    } else {
                		// Single data field, or container not on this axis: the path is extended
                		// in place and data item order 0 is used.
                		processHideDetail(resultSet, depthLV, tempFieldItemIndexList, 0, fieldDepth + 1, targetLineItemList, containerOrder, context);
                		return;
                    }
                }
            }
            
            boolean isOutline = false;
            // Outline form on the row axis: an inner item first gets its own header line item
            // whose path covers depthLV through fieldDepth, with deeper positions filled by 32767
            // as in processHideDetail. Example: 4 fields, depthLV 0, fieldDepth 1 and path [2, 7]
            // give [2, 7, 32767, 32767].
            if ((getType() == 1) && (field != null && field.isOutline())) {
                LineItem lineItem = new LineItem(depthLV, LineItem.TYPE_DATA);
                // One slot per field from depthLV to the last field.
                int[] fieldItemIndexArr = new int[getFieldCount() - depthLV];
                
                // depthLV 부터 현재 depth 까지는 전달받은 tempFieldItemIndexList 의 값을 대입한다.
                int index = 0;
                for( int i = depthLV; i <= fieldDepth; i++, index++ ) {
                    fieldItemIndexArr[index] = tempFieldItemIndexList.get(i - depthLV).intValue();
                }
                
                // 나머지는 총계 아이템 index 로 채운다.
                int len = fieldItemIndexArr.length;
                for( ; index < len; index++ ) {
                    fieldItemIndexArr[index] = 32767;
                }
                lineItem.fieldItemIndexes = fieldItemIndexArr;
                lineItem.setDataItemOrder(dataItemOrder);
                lineItem.setMultiDataOnAxis(isMultiDataOnAxis);
                // The header carries the rows, so the subtotal shows at the top, only when
                // subtotals are at top, this axis does not hold two or more data fields, and a
                // single subtotal is chosen; makeSubTotalLineItem leaves out its bottom subtotal
                // in the matching outline and top case.
                if (field.isSubtotalAtTop() && ((table.dataFieldContainer.dataFields.size() < 2 || table.dataFieldContainerAxis != getType()) && !field.isMultipleSubtotalSelected())) {
                    lineItem.resultSet = resultSet;
                }
                
                addLineItem(targetLineItemList, lineItem, context);
                // Next call in makeLineItem will be started from next field.
                depthLV = (short)(fieldDepth + 1);
                // Deeper calls begin a new path at fieldDepth + 1, so step 4 neither prepends the
                // current path nor shifts depthLV.
                isOutline = true;
            }
            
            // 3. Leaf depth가 아닌 경우 그 다음 depth 로 상세 데이타 라인 아이템을 생성하기 위한 필드 아이템 들을 구성한다. 즉 현재의 필드외 하위 필드에 대한 필드 아이템 목록을 구한다.
            // 다음 depth 에 대해서
            int nextDepth = fieldDepth + 1;
            // The next field decides how children are found: for the data field container (-2) the
            // children are its visible data items and the rows pass down unchanged.
            Integer nextFieldIndex = getFieldIndexList().get(nextDepth);
            List<Integer> fieldItemIndexList = new ArrayList<Integer>();
            IField nextField = table.getField(nextFieldIndex);
            
            // 다음 depth에 데이터필드인 경우 visible한 데이터 필드들을 구한다.
            if (nextFieldIndex == -2) {
                fieldItemIndexList.addAll(nextField.getVisibleItemIndexList());
            } else {
                // 다음 depth 에 대한 필드 아이템 목록중에 현재 항목에 대한 상세 데이터 항목이 존재하는 필드 아이템들을 구한다.
                
                CacheRecord cacheRecord = table.cache.getCacheRecord();
                PivotField pivotField = (PivotField)table.getField(nextFieldIndex);
                
                // 1) 다음 depth 필드의 모든 아이템에 대해서 (총계 포함) 하위 필드에 대한 상세 데이타를 탐색하여 inner join
                // 결과가 없는 아이템은 제외해서 라인아이템을 생성한다.
                List<Integer> cacheItemIndexList = new ArrayList<Integer>();
                
                // With show-all-items and no rows there is nothing to derive children from, so all
                // visible items of the next field are used, which yields rows for items without
                // data.
                if(resultSet.length == 0 && field != null && field.isShowAllItems()) {
                	// showallItems이면서 현재의 resultSet이 empty set이면 조건에 맞게 검색이 되지 않으므로
                	// 그냥 visible 처리 한 상태의 데이터를 쓴다.
                	fieldItemIndexList.addAll(nextField.getVisibleItemIndexList());
                } else {
                	// 이 로직이 적용되려면 현재 필드가 refresh 된 resultSet 구성을 마친 이후이어야 하다.
                	for( int i = 0, len = resultSet.length; i < len; i++ ) {
                		// Each row is mapped to the next field's cache item; duplicates are
                		// dropped and the rest turned into field item indexes, so only items
                		// occurring in this parent's rows become children. Example: rows with
                		// cache items [4, 1, 4] give the distinct items 4 and 1.
                		int cacheItemIndex = cacheRecord.getCacheItemIndex(nextFieldIndex, resultSet[i]);
                		cacheItemIndexList.add(Integer.valueOf(cacheItemIndex));
                	}
                	
                	List<Integer> dupElmList = PivotUtil.removeDuplicateElement(cacheItemIndexList);
                	List<Integer> nextFieldItemIndexes = ((PivotField)nextField).getItemIndexList(dupElmList);
                	
                	// Sorting and top-N filtering apply per parent; the filter can also drop rows,
                	// so the reduced result set replaces the current one and is the one used by
                	// the subtotals below.
                	TempResult tempResult = getSortAndFilteredPivotFieldItems(pivotField, nextFieldIndex, nextFieldItemIndexes, resultSet);
                	
                	fieldItemIndexList = tempResult.fieldItemIndexes;
                	resultSet = tempResult.resultSet;
                }
            }
            
            
            // 4. 다음 depth 의 각 필드 아이템에 대해서, 하위 depth의 라인 아이템을 생성
            ArrayList<Integer> nextFieldIndexList = new ArrayList<Integer>();
            // Step 4 path building: the first child's path is the current path plus the child;
            // each later child's path is only the child, with depthLV moved down by the current
            // path length and moved back after the call. Example: path [4] at depthLV 0 with
            // children a and b gives [4, a] at level 0, then [b] at level 1.
            for( int i = 0, len = fieldItemIndexList.size(); i < len; i++ ) {
                if (isOutline == false) {
                    if (i == 0) {
                        // 현재 depth 의 필드 아이템리스트를 추가한다.
                        nextFieldIndexList.addAll(tempFieldItemIndexList);
                    } else {
                        // 첫 아이템 이후에는 현재 필드 아이템 개수만큼 depth 를 조정한다.
                        depthLV += tempFieldItemIndexList.size();
                    }
                }
                Integer next = fieldItemIndexList.get(i);
                nextFieldIndexList.add(next);
                
                int[] nextSearch;
                
                if (nextFieldIndex == -2) {
                    // Data container children reuse the parent's rows and set the data item order
                    // handed to the deeper calls.
                    nextSearch = resultSet;
                    dataItemOrder = next.intValue();                
                }
                else
                {
                    // Narrows the rows to those holding this child's cache item.
                    nextSearch = findFieldItemLocations(nextFieldIndex, ((PivotField)nextField).getFieldItem(next.intValue()).getCacheIndex(), resultSet);
                }           
                
                makeLineItem(nextDepth, next.intValue(), nextSearch, 
            			depthLV, nextFieldIndexList,
            			dataItemOrder, 
            			targetLineItemList,
            			containerOrder, 
            			context);
                if (!isOutline && i != 0) {
                	depthLV -= tempFieldItemIndexList.size();
                }
                // The path list is reused for the next child; the recursive call has already
                // copied it into its own lists or arrays.
                nextFieldIndexList.clear();
            }
            
            // 5.현재 depth 의 필드에 대해서 서브총계 추천도를 따라 서브 총계 라인아이템을 생성한다.
            int currentDepth = nextDepth - 1;
            // Step 5 works on the field at fieldDepth; the data field container is not a
            // PivotField, so it gets neither subtotals nor a blank row.
            IField currentField = table.getField(getFieldIndexList().get(currentDepth));
            
            if (currentField instanceof PivotField) {
            	// Subtotals use the field's absolute depth, not the shifted depthLV.
            	short currentDepthLV = (short)currentDepth;
                // No subtotal for a parent without rows, nor for the field directly above a data
                // field container that is the last field while two or more data fields are on this
                // axis; for example with fields [A, B, -2], B at depth 1 gets none.
                if( resultSet.length != 0 &&
                    currentField instanceof PivotField &&
                    !(table.dataFieldContainer.dataFields.size() >= 2 && 
                      (table.dataFieldContainerAxis == getType() && 
                       isLastField(getDataFieldContainerIndex()) && 
                       currentDepthLV == getFieldCount() - 2))
                        ) {
                	PivotField currentPivotField = (PivotField)currentField;
                	
                	if (currentPivotField.isSubtotalNone() == false) {
                      // The automatic subtotal gives one item of type 1; otherwise each enabled
                      // function adds its own item in the same fixed order as the leaf subtotals,
                      // but placed right here instead of being queued.
                      if (currentPivotField.isSubtotalDefault()) {
                           makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, 
                                				dataItemOrder, resultSet, 
                                				(byte) 1, 
                                				targetLineItemList,
                                				containerOrder,
                                				context);
                       } else {
                           if (currentPivotField.isSubtotalSum())
                           {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 2, targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalCounta())
                           {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 3, targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalAverage())
                           {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 5, targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalMax()) {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 6, targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalMin()) {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 7, targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalProduct()) {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 8,  targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalCount()) {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 4, targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalStdev()) {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 9, targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalStdevp()) {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 10, targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalVar()) {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 11, targetLineItemList, containerOrder, context);
                           }
                           
                           if (currentPivotField.isSubtotalVarp()) {
                               makeSubTotalLineItem(currentPivotField, currentDepthLV, fieldItemIndex, dataItemOrder, resultSet, (byte) 12, targetLineItemList, containerOrder, context);
                           }
                       }
                   }
               }
                
                // Blank row after the group; its order value is the field count minus the depth,
                // for example 3 for the top field of three.
                if (getType() == 1 && ((PivotField)currentField).isInsertBlankRow()) {
                	// 빈 행 라인아이템을 추가한다.
                	int order = getFieldCount() - currentDepthLV;
                	addLineItem(targetLineItemList, new LineItem(order, currentDepthLV, LineItem.TYPE_BLANK), context);
                }
            }
        }
    }
    
    /**
     * 아이템 리스트에서 조건에 맞는 아이템리스트를 분리해낸다.
     * @param searchField 검색시 소스가 될 필드
     * @param searchFieldIndex 검색시 소스가 될 필드의 인덱스
     * @param resultSet 참조 resultSet
     * @return
     */
    private TempResult getPivotFieldItemIndexList(IField searchField, int searchFieldIndex, int[] resultSet)
    {
        List<Integer> resultList;
        
        // Starting items for the first field: its visible items, with sorting and filtering
        // applied only to a pivot field; the data field container's items and rows pass through
        // unchanged.
        resultList = searchField.getVisibleItemIndexList();
        if (searchField instanceof DataFieldContainer) {
            return new TempResult(resultList, resultSet);
        } else {
            return getSortAndFilteredPivotFieldItems(((PivotField)searchField), searchFieldIndex, resultList, resultSet);
        }
    }
    
    /**
     * 소팅 및 필터링이 적용된 아이템 index list 를 가져온다.
     * @param pivotField
     * @param pivotFieldIndex
     * @param pivotFieldItemIndexList
     * @param resultSet
     * @return
     */
    private TempResult getSortAndFilteredPivotFieldItems(PivotField pivotField, 
														 int pivotFieldIndex, 
														 List<Integer> pivotFieldItemIndexList, 
														 int[] resultSet) 
    {
        // Top-N filtering (auto show) ranks items by the chosen data field and removes the rest
        // from both the item list and the rows; show-all applies only when auto show removed
        // nothing, and auto sort then reorders whatever list remains.
        boolean isAutoFiltered = false;
        
        // 기능 #1. 자동 추천 필터
        // 자동 필터가 설정되어 있고 현재 필드가 데이터 필드 package index 를 포함하고 있는 경우 resultSet 에서
        // 사용되지 않는 모든 데이터를 삭제한다.
        if (pivotField.isAutoShow() == true && pivotField.dataItemIndexForAutoShow >= 0) {
            
            // 현재 아이템 개수가 자동 표시 개수보다 많지 않으면 필터 처리 하지 않는다.
            if (pivotField.autoShowCount < pivotFieldItemIndexList.size()) {
                // Filled by sortPivotFieldItemIndexes with each item's rows, so the rows of
                // removed items can be taken out of the result set.
                HashMap<Integer, int[]> itemResultSet = new HashMap<Integer, int[]>();  // pivot field item index 에 해당하는 데이터.
                // isTopShow is passed as the descending flag, so top-N keeps the largest values
                // and bottom-N the smallest.
                List<SortableItemValue<ItemValue>> list = sortPivotFieldItemIndexes(pivotFieldIndex, pivotField.dataItemIndexForAutoShow, pivotField.isTopShow(), pivotFieldItemIndexList, resultSet, itemResultSet);
                List<SortableItemValue<ItemValue>> comparableList2 = list;
                int actualLength = comparableList2.size();
                int showItemLength = pivotField.autoShowCount;
                // The value of the N-th item is the cutoff, and later items equal to it are kept
                // as well. Example: N = 2 and sorted values [9, 7, 7, 3] keep 9, 7 and 7 and
                // remove only 3. autoShowCount must be at least 1 for this index.
                ItemValue limitDataItemValue = list.get(showItemLength - 1).getComp();
                
                for ( int i = 0; i < showItemLength; i++ ) {
                    // Removing the head N times leaves only the items that may still be removed.
                    comparableList2.remove(0);
                }
                
                // 경계 값과 같은 아이템들은 표시 대상으로 남긴다.
                for ( int i = 0, len = comparableList2.size(); i < len; i++ ) {
                    // The list is sorted, so the first value that differs from the cutoff ends the
                    // run of ties.
                    if(limitDataItemValue.equals(comparableList2.get(0).getComp())) {
                        comparableList2.remove(0);
                    } else {
                        break;
                    }
                }
                
                for ( int i = 0; i < comparableList2.size(); i++ ) {
                    SortableItemValue comparableIV = comparableList2.get(i);
                    int pivotFieldItemIndex = comparableIV.getOrder();
                    // The boxed Integer makes remove work by value, not by position; the list
                    // passed in by the caller is changed.
                    pivotFieldItemIndexList.remove(new Integer(pivotFieldItemIndex));
                    // The removed item's rows, taken from the map, are dropped from the result
                    // set.
                    resultSet = PivotUtil.removeItem(resultSet, itemResultSet.get(pivotFieldItemIndex));
                }
                
                isAutoFiltered = true;
            }
        }
        
        // 기능 #2. 모든 아이템 표시인 경우 공유 아이템 전체에 대한 필드 아이템 목록을 사용한다.
        if (isAutoFiltered == false && pivotField.isShowAllItems() && pivotField.cacheField instanceof CacheField) {
            // Show all items: the item list is rebuilt from every shared item of the cache field,
            // shown or hidden, then mapped to field item indexes.
            CacheField cacheField = (CacheField)pivotField.cacheField;
            int cacheItemIndex = 0;
            List<Integer> newPivotFieldItemIndexList = new ArrayList<Integer>();
            SharedItems sharedItems = cacheField.sharedItems;
            
            // 모든 공유 아이템에 대해서 아이템 인덱스를 추출한다. ( Show Item On, Off 모두 존재)
            for ( int itemCount = sharedItems.getItemSize(); cacheItemIndex < itemCount; cacheItemIndex++) {
                newPivotFieldItemIndexList.add(Integer.valueOf(cacheItemIndex));
            }
            pivotFieldItemIndexList = pivotField.getItemIndexList(newPivotFieldItemIndexList);
        }
        // 기능 #3. 자동 정렬
        if (pivotField.isAutoSort() == true && pivotField.dataItemIndexForSort >= 0) {
            // Passed as the descending flag: true when the field is not set to ascend, which picks
            // the descending comparator.
            boolean isAcending = (pivotField.isAscendSort()) ? false : true;  // 내림 차순 체크 반대로 체크해준다.
            List<SortableItemValue<ItemValue>> list = sortPivotFieldItemIndexes(pivotFieldIndex, pivotField.dataItemIndexForSort, isAcending, pivotFieldItemIndexList, resultSet, null);
            // Each sorted entry's order value is its field item index, copied out in sorted order.
            pivotFieldItemIndexList = new ArrayList<Integer>(list.size());
            
            for(int i=0; i < list.size() ; i++) {
            	SortableItemValue<ItemValue> svd = list.get(i);
            	
            	pivotFieldItemIndexList.add(svd.getOrder());
            }
            
        }
        
        return new TempResult(pivotFieldItemIndexList, resultSet);
    }
    
    /**
     * 각 필드 아이템의 데이터 값을 구해서 필드 아이템을 정렬한다.
     */
    private List<SortableItemValue<ItemValue>> sortPivotFieldItemIndexes(int pivotFieldItemIndex, int sortPivotItemIndex, 
    																	 boolean isDescending,
    																	 List<Integer> pivotFieldItemIndexList, 
    																	 int[] resultSet, 
    																	 HashMap<Integer, int[]> pivotFieldItemToDataResultSetMap) 
    {
        // Each item's rows within resultSet are aggregated with the data field's function to give
        // its sort key; the first parameter receives the pivot field index from both callers.
        DataFieldContainer dataContainer = table.dataFieldContainer;
        DataField df = dataContainer.getDataField(sortPivotItemIndex);
        byte aggregationType = PivotUtil.convertDataFieldToLineItem(df.getAggregationFunction());
        ArrayList<SortableItemValue<ItemValue>> targetList = new ArrayList<SortableItemValue<ItemValue>>(pivotFieldItemIndexList.size());
        
        for(int i = 0; i < pivotFieldItemIndexList.size(); i++ ) {
            Integer itemIndex = pivotFieldItemIndexList.get(i);
            // Rows of this item within the given rows, found through PivotUtil rather than the
            // cache record helper above.
            int[] defFieldItemResultSet = PivotUtil.findFieldItemLocations(table, pivotFieldItemIndex, itemIndex, resultSet);
            
            if (pivotFieldItemToDataResultSetMap != null) {
            	pivotFieldItemToDataResultSetMap.put(itemIndex, defFieldItemResultSet);
            }
            
            ItemValue itemValue;
            try {
                itemValue = PivotDataGetter.getDataValue(table, df.getFieldId(), defFieldItemResultSet, aggregationType);
            } catch (FunctionException e) {
                // An evaluation error becomes an ErrorValue, so the item still takes part in the
                // sort.
                itemValue = new ErrorValue(e.getErrorType()); 
            }
            targetList.add(new SortableItemValue<ItemValue>(itemIndex, itemValue));
        }
        
        Comparator<SortableItemValue> decendComparator = null;
        // Both comparators break ties by field item index, so equal values keep a stable item
        // order.
        decendComparator =  (isDescending) ? new PivotFieldItemDataDecendingComparator(): new PivotFieldItemDataAscendingComparator();
        
        
        Collections.sort(targetList, decendComparator);
        
        return targetList;
    }
	
    
    /**
     * process logic hide on row.
     * @param resultSet
     * @param depthLV
     * @param tempFieldItemIndexList
     * @param dataItemOrder
     * @param startDepth
     * @param targetLineItemList
     * @param containerOrder
     * @param context
     * @throws PivotException
     */
    private void processHideDetail(int[] resultSet, 
                                   short depthLV, 
                                   List<Integer> tempFieldItemIndexList, 
                                   int dataItemOrder, 
                                   int startDepth,
                                   List<LineItem> targetLineItemList, 
                                   int containerOrder, 
                                   IPivotTableActionContext context) throws PivotException
    {
        // 데이터 필드 컨테이너(-2) 자리는 dataItemOrder, 나머지는 총계 아이템 index 로 채운다.
        for (int i = startDepth; i < getFieldCount(); i++) {
            // Remaining depths: the data container position gets dataItemOrder, every other one
            // 32767. Example: fields [A, B, -2, C], path [5], startDepth 1 and dataItemOrder 1
            // give [5, 32767, 1, 32767].
            if(getFieldIndex(i).intValue() == -2) {
                tempFieldItemIndexList.add(Integer.valueOf(dataItemOrder));
            } else {
                tempFieldItemIndexList.add(Integer.valueOf(32767));
            }
        }
        
        // The list passed in stays extended after this copy into the line item's array.
        int[] fieldItemIndexArr = new int[tempFieldItemIndexList.size()];
        for(int i=0; i < fieldItemIndexArr.length; i++) {
            fieldItemIndexArr[i] = tempFieldItemIndexList.get(i).intValue();
        }
        // Hide detail 인 녀석에 대해서만 만들어준다.
        LineItem lineItem = new LineItem(depthLV, LineItem.TYPE_DATA);
        lineItem.fieldItemIndexes = fieldItemIndexArr;
        lineItem.setDataItemOrder(dataItemOrder);
        //  row축-IDataFieldContainer, data field 이상일 때
        boolean isMultiDataOnAxis = (containerOrder >= 0) ? true : false;
        lineItem.setMultiDataOnAxis(isMultiDataOnAxis);
        
        lineItem.resultSet = resultSet;
        
        // As for a leaf, a collapsed item's rows count toward its data item's grand total.
        List<Integer> grandTotalResultList = tempGrandResultListMap.get(dataItemOrder);
        if(grandTotalResultList == null) {
        	grandTotalResultList = new ArrayList<Integer>();
        	tempGrandResultListMap.put(dataItemOrder, grandTotalResultList);
        }
        
        for(int i=0; i< resultSet.length; i++) {
        	grandTotalResultList.add(resultSet[i]);
        }
        
        // 최종 라인아이템으로 생성
        addLineItem(targetLineItemList, lineItem, context);
    }

    /**
     * Leaf field 의 총계 list items.
     *
     * @param depthLV
     * @param type
     * @param fieldItemIndexes
     * @param dataItemOrder
     * @param resultSet
     * @param containerIndex
     */
    private void addLastFieldSubtotal(short depthLV, byte type, 
    								  int[] fieldItemIndexes, int dataItemOrder, 
    								  int[] resultSet, int containerIndex)
    {
        // Leaf subtotal items are queued rather than added, so they appear after every other item,
        // and their size check happens when rebuild appends them.
        LineItem lineItem = new LineItem(depthLV, type);
        
        lineItem.fieldItemIndexes = fieldItemIndexes;
        lineItem.setDataItemOrder(dataItemOrder);
        lineItem.resultSet = resultSet;
        //  row축-IDataFieldContainer, data field 이상일 때
        lineItem.setMultiDataOnAxis((containerIndex >= 0) ? true : false);
        // row축-IDataFieldContainer 이하일 때
        if ((containerIndex >= 0) && (depthLV < containerIndex)) {
            lineItem.setMultiDataName(true);
        }
        // Sets the option flag 1024 on the item through CodeUtils.setOption and marks it as not a
        // subtotal.
        lineItem.option = CodeUtils.setOption(lineItem.option, (short) 1024, true);
        
        lineItem.setSubtotal(false);
        // Last Field의 Subtotal은 모두 가장 마지막에 들어가야한다.
        lastSubtotalLineItemList.add(lineItem);
    }

    /**
     * Last field 판단.
     *
     * @param depth
     * @return Last field 이면 true, 그렇지 않으면 false.
     */
    private boolean isLastField(int depth)
    {
        // True only at the last position; with no fields no depth matches.
        return (getFieldCount() - 1 == depth) ? true : false;
    }
    
    /**
     * 데이터필드 컨테이너의 index 를 가져온다.
     *
     * @return
     */
    public final int getDataFieldContainerIndex()
    {
        List<Integer> fieldSet = getFieldIndexList();
        // Position of the data field container (-2) in this axis, or -1 when it is absent, so an
        // absent container is never deeper than any depth.
        return fieldSet.indexOf(Integer.valueOf(-2));
    }
    
    /**
     * 라인 아이템을 생성한다.
     * @param context 
     *
     * @throws PivotException
     *             라인 아이템 생성 시 크기 제한에 걸리면 발생.
     */
    public void rebuild(IPivotTableActionContext context) throws PivotException
    {
        // Builds only when the table displays items immediately; otherwise the current list is
        // just emptied.
        if(table.isDisplayImmediateItems()) {
            this.lastSubtotalLineItemList.clear();
        	List<LineItem> oldLineList =  this.m_lineItemList;
        	// Registered before building and holding the list present at entry: redo empties the
        	// current list and reinstates that one, undo empties the current list.
        	context.addRecoverableUnit(
        			new AbstractPivotRecoverableUnit() {
						@Override
						public void redo() {
							m_lineItemList.clear();
							m_lineItemList = oldLineList;
						}
						
						@Override
						public void undo() {
							m_lineItemList.clear();
						}
					}
        	);
    		
            List<LineItem> tmpLineItemList = new ArrayList<LineItem>();
            DataFieldContainer dataFieldContainer = table.dataFieldContainer;
            
            // Axis without fields: the list holds only a root item, added when at least one data
            // field exists or the column axis has fields, and is empty otherwise.
            if (this.getFieldCount() == 0) {
                this.m_lineItemList = tmpLineItemList;
                boolean dataFieldsmoreThanOne = dataFieldContainer.dataFields.size() > 0;
                
                AbstractAxis thatAxis = null; 
                
                switch(getType()) {
                	case 1: {
                		thatAxis = table.colAxis;
                		break;
                	}
                	case 2: {
                		thatAxis = table.rowAxis;
                		break;
                	}
                	default: {
                		thatAxis = table.pageAxis;
                		break;
                	}
                }
                
                boolean hasField = (thatAxis.getFieldCount() != 0);
                
                if(dataFieldsmoreThanOne || hasField) {
                	// 축에 필드가 없으면 루트 라인아이템만 생성한다.
                	LineItem lineItem = new LineItem(0, (short)0, LineItem.TYPE_DATA);
                	m_lineItemList.add(lineItem);
                }
            } else {                
                int dataFieldContainerIdx = -1;
                
                // With several data fields on this axis, the position of the data field container
                // is recorded and passed to every line item as containerOrder; for type 1 the row
                // axis is searched and the last match wins. Otherwise it stays -1.
                if (dataFieldContainer.dataFields.size() > 1 && table.dataFieldContainerAxis == getType()) {
                	AbstractAxis thatAxis = null;
                	PivotTableModel table = this.table;
                	
                	switch(getType()) {
	                	case 0: {
	                		thatAxis = table.pageAxis;
	                		break;
	                	}
	                	case 1: {
	                		thatAxis = table.rowAxis;
	                		break;
	                	}
	                	case 2: {
	                		thatAxis = table.colAxis;
	                		break;
	                	}
	                	case 3: {
	                		throw new IllegalStateException();
	                	}
	                	default: {
	                		throw new IllegalStateException();
	                	}
                	}
                	
                	for(int i = 0; i < thatAxis.getFieldCount(); i++) {
                		Integer dataFieldContainerIndex = thatAxis.getFieldIndex(i);
                		if(dataFieldContainerIndex == -2) {
                			dataFieldContainerIdx = i;
                		}
                	}
                }
                // 1. 최상위 필드의 item들에 대해서 각 item 별로 다음의 작업을 반복한다.
                int depthLV = 0;
                
                // A fresh map for this build; makeLineItem and processHideDetail write into it.
                tempGrandResultListMap = new HashMap<Integer, List<Integer>>();
                // The context supplies the starting rows that every first-level item narrows.
                int[] resultRowSet = context.getDefaultResultSet();
                
            	Integer firstFieldIndex = getFieldIndexList().get(depthLV);
                IField firstField = table.getField(firstFieldIndex);
                // First field items after sorting and filtering; the rows may shrink when top-N
                // filtering removes items.
                TempResult tempResult = getPivotFieldItemIndexList(firstField, firstFieldIndex, resultRowSet);
                
                List<Integer> fieldItemIndexList = tempResult.fieldItemIndexes;
                resultRowSet = tempResult.resultSet;
                
                boolean showAllItem = false;
                if(firstField instanceof PivotField) {
                	PivotField pValues = (PivotField)firstField;
                	showAllItem = pValues.isShowAllItems();
                }
                
                int dataItemOrder = 0;
                for( int i = 0, len = fieldItemIndexList.size(); i < len; i++ ) {            	
                    int fieldItemIndex = fieldItemIndexList.get(i).intValue();
                    // 1.1 첫번째 필드의 각 필드 아이템별로 현재 depth 필드에 대한 아이템 을 구성한다.
                    ArrayList<Integer> tempFieldItemIndexList = new ArrayList<Integer>();
                    tempFieldItemIndexList.add(Integer.valueOf(fieldItemIndex));
                    
                    int[] resultSet;
                    
                    // A data container at the top gives every item all rows and makes the item
                    // itself the data item order.
                    if (firstField instanceof DataFieldContainer) {
                        resultSet = resultRowSet;
                        dataItemOrder = fieldItemIndex;
                    }
                    else 
                    {
                    	int cacheItemIndex = ((PivotField)firstField).getFieldItem(fieldItemIndex).getCacheIndex();
                        resultSet = findFieldItemLocations(firstFieldIndex, cacheItemIndex, resultRowSet);
                    }
                    
                    // Items without rows are skipped unless the field is the data container or
                    // shows all items.
                    boolean addAble = ( firstFieldIndex == -2 || showAllItem ||
                    					resultSet.length != 0);
                    
                    if (addAble) {
	                    makeLineItem( depthLV, fieldItemIndex, resultSet, 
	                    		      (short) depthLV, tempFieldItemIndexList,
	                    		      dataItemOrder, 
	                    		      tmpLineItemList, 
	                    		      dataFieldContainerIdx, 
	                    		      context );
                    }
                }
                
                // Queued leaf subtotals go after everything else, each passing the size check.
                if(lastSubtotalLineItemList.size() > 0) {
                    for(int i = 0; i < lastSubtotalLineItemList.size(); i++) {
                        LineItem li = lastSubtotalLineItemList.get(i);
                        addLineItem(tmpLineItemList, li, context);
                    }
                    
                    lastSubtotalLineItemList.clear();
                }
                
                // Row grand total option applies for type 1, column grand total otherwise.
                if (getType() == 1 ? table.tableOption.isRowGrand() : table.tableOption.isColGrand()) {
                    // 2. 행/열 총합계 생성여부에 따라 각 depth 별 전체 총 합계 라인을 구성한다.
                    makeGrandTotalLineItem(tmpLineItemList, dataFieldContainerIdx, context);
                }
                // The new list becomes visible only here, so an exception while building leaves
                // the previous list in place.
                this.m_lineItemList = tmpLineItemList;
            }
        } else {
            // Not displaying immediately: the axis keeps no line items.
            m_lineItemList.clear();
        }
    }
    
    /**
     * Generates a subtotal line item.
     * @param field Axis field of which is generating its subtotal line item.
     * @param depthLV Depth of axis field of which is generating its subtotal line item.
     * @param fieldItemIndex Index of the field item.
     * @param dataItemOrder for Container the index of current data filed.
     * @param resultSet Result set for the field item in the universe of previous fields.
     * @param type subtotal type
     * @param targetLineItemList 
     * @param containerOrder 
     * @param context 
     * @throws PivotException 
     */
    private void makeSubTotalLineItem(PivotField field,
    								  short depthLV, int fieldItemIndex, 
    								  int dataItemOrder, int[] resultSet, 
    								  byte type, List<LineItem> targetLineItemList, 
    								  int containerOrder, IPivotTableActionContext context) throws PivotException
    {
        // One subtotal item per visible data item when two or more data fields are on this axis
        // deeper than this field; otherwise a single item, except on the row axis in outline form
        // with a single subtotal at top, where the header already carries the rows.
        DataFieldContainer dataFieldContainer = table.dataFieldContainer;
        
        // False when the container is absent, since its index is then -1.
        boolean dataFieldContainerIsBiggerDepth = (getDataFieldContainerIndex() > depthLV);
        
        boolean isMultiDataOnAxis = (containerOrder >= 0) ? true : false;
        // Example: containerOrder 2 and depthLV 0 set the name flag; depthLV 2 does not.
        boolean isMultiDataName  = ((isMultiDataOnAxis == true ) && (depthLV < containerOrder)) ? true : false;
        
        if(dataFieldContainer.dataFields.size() >= 2 && 
        	table.dataFieldContainerAxis == getType() && 
        	dataFieldContainerIsBiggerDepth) {
        	
            List<Integer> visibleItems = dataFieldContainer.getVisibleItemIndexList();
            for(Iterator<Integer> iter = visibleItems.iterator(); iter.hasNext();) {
                Integer temp = iter.next();
                
                LineItem lineItem = new LineItem(depthLV, type);
                // Subtotal items hold only the field's own item index.
                lineItem.fieldItemIndexes = new int[]{fieldItemIndex};
                lineItem.setDataItemOrder(temp);
                lineItem.setMultiDataOnAxis(isMultiDataOnAxis);
                lineItem.setMultiDataName(isMultiDataName);
                lineItem.resultSet = resultSet;
                
                addLineItem(targetLineItemList, lineItem, context);
            }
        } else if(getType() != 1 || !field.isOutline() || !field.isSubtotalAtTop() || field.isMultipleSubtotalSelected()) {
            // 아웃라인 모드에서 부분합을 위에 표시하는 경우는 생성하지 않는다.
            LineItem lineItem = new LineItem(depthLV, type);
            lineItem.fieldItemIndexes = new int[]{fieldItemIndex};
            lineItem.setDataItemOrder(dataItemOrder);
            lineItem.setMultiDataOnAxis(isMultiDataOnAxis);
            lineItem.setMultiDataName(isMultiDataName);
            lineItem.resultSet = resultSet;
            addLineItem(targetLineItemList, lineItem, context);
        }
    }
    
    
    /**
     * 라인아이템 생성 시 전체 개수가 제한에 걸리는지 체크하면서 추가.
     * @param list
     * @param lineItem
     * @param context 
     * @throws PivotException 
     */
    private void addLineItem(List<LineItem> list, LineItem lineItem, IPivotTableActionContext context) throws PivotException {
        // size check
        byte type = getType();
        // Room left below the table: maximum rows minus the table's first row on the row axis,
        // columns otherwise.
        CVRange range = table.basisLocation;
        int maxSize = (type == 1)
                      ? table.sheet.getBook().getMaxRow() - range.getRow1()
                      : table.sheet.getBook().getMaxCol() - range.getCol1();
        // The check runs before adding, so with maxSize 90 the dialog appears when 91 items are
        // already in the list. Once the limit is ignored it is not asked again in this context.
        if (list.size() > maxSize && !context.isIgnoreSizeLimit()) {
            int answer = context.getPivotGUI().showPivotSizeLimitDialog();
            // Answer 0 continues and ignores further limits; any other answer drops the queued
            // leaf subtotals and aborts the build with code 21.
            if(answer != 0) {
                lastSubtotalLineItemList.clear();
                
                throw new PivotException("too much lineItem", (byte) 21);
            } else {
            	context.setIgnoreSizeLimit(true);
            }
        }
        
        list.add(lineItem);
    }
    
    /** @see java.lang.Object#toString() */
    public String toString()
    {
        // Lists each line item preceded by its index, for debugging output.
        StringBuffer buffer = new StringBuffer();
        for( int i = 0; i < m_lineItemList.size(); i++ ) {
            LineItem tempItem = m_lineItemList.get(i);
            buffer.append("index = " + i + "\n");
            buffer.append(tempItem.toString());
        }
        return buffer.toString();
    }
    
    /**
     * 라인 아이템 리스트를 돌려준다.
     *
     * @return 라인 아이템 리스트.
     */
    public final List<LineItem> getLineItemList()
    {
        // Returns the live list, not a copy; rebuild replaces this reference.
        return m_lineItemList;
    }
    
    /**
     * 전체총합계 라인아이템을 구성한다.
     * 
     */
    private void makeGrandTotalLineItem(List<LineItem> targetLineItemList, int containerOrder, IPivotTableActionContext context)
            throws PivotException
    {
        // Grand-total line items: their rows are the sorted union gathered from leaves and
        // collapsed items of the matching data item.
        DataFieldContainer dataFieldContainer = table.dataFieldContainer;
        boolean isMultiDataOnAxis = (containerOrder >= 0) ? true : false;
        
        byte type = LineItem.TYPE_GRAND;
        int fieldCount = getFieldCount();
        LineItem lineItem;
        // 해당 총계라인아이템을 구성하기위해 필요한 필드 아이템 인덱스 리스트 초기화
        int[] fieldItemIndexes = new int[fieldCount];
        
        // All zero; the same array is shared by every grand-total item made here.
        for(int i = 0; i < fieldCount; i++) {
            fieldItemIndexes[i] = 0;
        }
        
        // Several data fields on this axis give one grand total per visible data item, but none
        // when the container is the only field.
        if(dataFieldContainer.dataFields.size() >= 2 && table.dataFieldContainerAxis == getType()) {
            if(fieldCount != 1) {
                List<Integer> tmpLs = dataFieldContainer.getVisibleItemIndexList();
                for(Iterator<Integer> iter = tmpLs.iterator(); iter.hasNext(); ) {
                    Integer idx = iter.next();
                    
                    lineItem = new LineItem(fieldCount, (short)0, type);
                    int dataItemOrder = idx.intValue();
                    lineItem.setDataItemOrder(dataItemOrder);                
                    lineItem.setMultiDataOnAxis(isMultiDataOnAxis);
                    lineItem.setMultiDataName(isMultiDataOnAxis);
                    lineItem.fieldItemIndexes = fieldItemIndexes;
                    List<Integer> grandResultList = tempGrandResultListMap.get(dataItemOrder);
                    // A missing or empty row list leaves the item's result set unset.
                    if(grandResultList != null && grandResultList.size() > 0) {
                        Collections.sort(grandResultList);
                        lineItem.resultSet = PivotUtil.toIntArray(grandResultList);
                    }
                    
                    addLineItem(targetLineItemList, lineItem, context);
                }
            }
        } else {
            lineItem = new LineItem(fieldCount, (short)0, type);
            // With a single data field all rows were gathered under data item order 0.
            List<Integer> grandResultList = tempGrandResultListMap.get(0);
            if(grandResultList != null) {
                Collections.sort(grandResultList);
                lineItem.resultSet = PivotUtil.toIntArray(grandResultList);
            }
            lineItem.fieldItemIndexes = fieldItemIndexes;
            addLineItem(targetLineItemList, lineItem, context);
        }
        // Released so the map does not outlive this build.
        tempGrandResultListMap = null;
    }
    
    /**
     * 라인 아이템 리스트를 지정한다.
     *
     * @param lineItemList
     *            라인 아이템 리스트.
     */
    public final void setLineItemList(List<LineItem> lineItemList)
    {
        // Stores the given list itself; later changes by either side are shared.
        this.m_lineItemList = lineItemList;
    }
    
    /**
      * 라인아이템 리스트를 복제한다.
      *
      * @return
      */
     protected final List<LineItem> cloneLineItemList()
     {
         // New list with a LineItem.clone copy of every item, so edits to the clone do not reach
         // this axis.
         ArrayList<LineItem> clonedLineItemList = new ArrayList<LineItem>(m_lineItemList.size());
         
         for (Iterator<LineItem> iter = m_lineItemList.iterator(); iter.hasNext(); ) {
             LineItem origin = iter.next();
             LineItem clonedLineItem = origin.clone();
             clonedLineItemList.add(clonedLineItem);
         }
         
         return clonedLineItemList;
     }

    /**
     * 필드 아이템의 데이터 값 기준 자동 오름차순 비교자.
     *
     */
    class PivotFieldItemDataAscendingComparator implements Comparator<SortableItemValue>
    {
        /**
         * Ascending order by aggregated value: equal values, and every pair of type 8 values, fall
         * back to field item index; mixed types put type 6 last and type 3 after other types.
         */
        public int compare(SortableItemValue o1, SortableItemValue o2)
        {
            ItemValue dv1 = (ItemValue)o1.getComp();
            ItemValue dv2 = (ItemValue)o2.getComp();
            int rtn;
            
            if(dv1.getType() == dv2.getType()) {
            	if(dv1.getType() == 8) {
            		rtn = compareTo(o1.getOrder(), o2.getOrder());
            	} else {
            		rtn = compareTo(dv1, dv2);
            		if(rtn == 0) {
            			rtn = compareTo(o1.getOrder(), o2.getOrder());
            		}
            	}
            } else {
                if(dv1.getType() == 6) {
                	rtn = 1;
                } else if(dv2.getType() == 6) {
                	rtn = -1;
                } else if(dv1.getType() == 3) {
                	rtn = 1;
                } else {
                	rtn = -1;
                }
            }
            
            return rtn;
        }
        
        protected int compareTo(ItemValue v1, ItemValue v2)
        {
            // Normalizes ItemValue.compareTo to -1, 0 or 1.
            return (v1.compareTo(v2) > 0) ? 1 : ((v1.compareTo(v2) < 0) ? -1 : 0);
        }
        
        protected int compareTo(int v1, int v2)
        {
            return (v1 > v2) ? 1 : ((v1 < v2) ? -1 : 0);
        }
    }
    
    /**
     * 필드 아이템의 데이터 값 기준 자동 내림차순 비교자.
     *
     */
    final class PivotFieldItemDataDecendingComparator extends PivotFieldItemDataAscendingComparator
    {
        /**
         * Mirror of the ascending comparator: type 6 first, type 3 ahead of other types, values
         * and tie-breaking item indexes in descending order.
         */
        public final int compare(SortableItemValue o1, SortableItemValue o2)
        {
            ItemValue dv1 = (ItemValue)o1.getComp();
            ItemValue dv2 = (ItemValue)o2.getComp();
            int rtn;
            
            if(dv1.getType() == dv2.getType()) {
            	if(dv1.getType() == 8) {
            		rtn = compareTo(o1.getOrder(), o2.getOrder());
            	} else {
            		rtn = compareTo(dv1, dv2);
            		if(rtn == 0) {
            			rtn = compareTo(o1.getOrder(), o2.getOrder());
            		}
            	}
            } else {
                if(dv1.getType() == 6) {
                	rtn = -1;
                } else if(dv2.getType() == 6) {
                	rtn = 1;
                } else if(dv1.getType() == 3) {
                	rtn = -1;
                } else {
                	rtn = 1;
                }
            }
            
            return rtn;
        }
        
        protected final int compareTo(ItemValue v1, ItemValue v2)
        {
            // Reversed sign, so the inherited ordering becomes descending.
            return (v1.compareTo(v2) > 0) ? -1 : ((v1.compareTo(v2) < 0) ? 1 : 0);
        }
        
        protected final int compareTo(int v1, int v2)
        {
            return (v1 > v2) ? -1 : ((v1 < v2) ? 1 : 0);
        }
    }
    
    /**
     * 결과값을 담아 던지기 위한 내부 클래스.
     *
     */
    private final class TempResult
    {
        /**
         * Field item indexes chosen by sorting and filtering, paired with resultSet, which may
         * have lost the rows of filtered-out items.
         */
        List<Integer> fieldItemIndexes;  // pivot field item index.
        int[] resultSet;  // fieldResultSet index 의 집합.
        
        /**
         * @param fieldItemIndexes
         * @param resultSet
         */
        public TempResult(List<Integer> fieldItemIndexes, int[] resultSet)
        {
            this.fieldItemIndexes = fieldItemIndexes;
            this.resultSet = resultSet;
        }
    }
}
