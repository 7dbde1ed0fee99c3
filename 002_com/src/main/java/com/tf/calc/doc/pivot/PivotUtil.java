package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.CodeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * PivotTable Utility Class 또는 변환 매터드등 검색, 비교등의 유틸리티 메소드를 관리하는 클래스입니다.
 */
public final class PivotUtil {

    /**
     * int형 리스트를 정렬한 뒤 중복된 값을 없애는 메터드입니다.
     * 
     * @param list
     *            int list
     * @return 중복된 값이 없는 int list
     */
    static public List<Integer> removeDuplicateElement(List<Integer> list) {
        // Sorts the caller's list in place, so the caller sees its order changed; an empty list
        // gives an empty result.
        Collections.sort(list);

        List<Integer> result = new ArrayList<Integer>();
        Integer last = null;
        for (Integer i : list) {
            if (last == null) {
                result.add(i);
                last = i;
                continue;
            }

            // Equal values sit next to each other after sorting, so comparing each value with the
            // last one kept is enough to drop every repeat, e.g. [3,1,3,2] gives [1,2,3].
            if (!last.equals(i)) {
                result.add(i);
            } else {
                i = last;
            }
            last = i;
        }

        return result;
    }

    /**
     * 문자열을 포함하는 객체 또는 쉐어드아이템등 쉽게 매치되지 않는 경우에 사용하는 매터드입니다.
     * 
     * @param list
     *            검색 리스트
     * @param key
     *            찾고자하는 객체
     * @return binarySearch를 이용한 결과 int
     */
    static public int search(List<SortableItemValue> list, Comparable<?> key) {
        // Hand-written binary search, because the list holds items that are compared with the key
        // through compareTo rather than through a Comparator; the list must be sorted in that same
        // order.
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            int mid = (low + high) >> 1;
            @SuppressWarnings({ "unchecked", "rawtypes" })
            Comparable midVal = list.get(mid);
            // A null entry is treated as greater than any key, so the search moves to the lower
            // half.
            int cmp = (midVal == null) ? 1 : midVal.compareTo(key);
            if (cmp < 0)
                low = mid + 1;
            else if (cmp > 0)
                high = mid - 1;
            else
                return mid; // key found
        }
        // Same encoding as Arrays.binarySearch: for a missing key it returns minus the insertion
        // point minus one, so the result is negative and the insertion point is -(result + 1).
        return -(low + 1); // key not found.
    }

    /**
     * 정렬된 두 배열에 공통으로 들어 있는 값을 반환합니다.
     * 
     * @param array1
     *            검색 리스트1
     * @param array2
     *            검색 리스트2
     * @return 두 배열에 공통으로 있는 값의 배열, 공통된 값이 없거나 배열이 null이면 빈 배열을 반환
     */
    public static int[] getDuplicateElement(int[] array1, int[] array2) {
        List<Integer> result = new ArrayList<Integer>();
        if (array1 != null && array2 != null) {
            int len1 = array1.length;
            int len2 = array2.length;
            int i = 0;
            int j = 0;
            // Merge-style walk that is only correct when both arrays are sorted ascending; each
            // match moves both indexes, so a value repeated in both arrays is kept as many times
            // as it pairs up.
            while (i < len1 && j < len2) {
                int v1 = array1[i];
                int v2 = array2[j];
                if (v1 == v2) {
                    result.add(v1);
                    i++;
                    j++;
                } else if (v1 < v2) {
                    i++;
                } else { // v1 > v2
                    j++;
                }
            }
        }
        int[] arrResult = new int[result.size()];
        for (int i = 0; i < arrResult.length; i++)
            arrResult[i] = result.get(i);
        return arrResult;
    }

    /**
     * int형 리트스를 배열로 변화시켜주는 메서드입니다.
     * 
     * @param list
     *            일반 int 리스트
     * @return int 배열
     */
    public static int[] toIntArray(List<Integer> list) {
        int[] ia = new int[list.size()];
        for (int i = 0; i < ia.length; i++)
            ia[i] = list.get(i);

        return ia;
    }

    /**
     * 데이터 필드 타입을 LineItem type으로 바꾸어 반환합니다.
     */
    static public final byte convertDataFieldToLineItem(byte type) {
        byte result = 0;

        // Fixed table of data-field type codes to line-item codes; any code outside 0..9 maps to
        // 12.
        switch (type) {
        case 0:
            result = 2;
            break;
        case 1:
            result = 3;
            break;
        case 2:
            result = 5;
            break;
        case 3:
            result = 6;
            break;
        case 4:
            result = 7;
            break;
        case 5:
            result = 8;
            break;
        case 6:
            result = 4;
            break;
        case 7:
            result = 9;
            break;
        case 8:
            result = 10;
            break;
        case 9:
            result = 11;
            break;
        default:
            result = 12;
            break;
        }
        return result;
    }

    /**
     * id를 hex 문자열로 바꾼 피봇 스트림 키를 반환합니다.
     * 
     * @param id
     *            int형 id
     * @return hex-string을 반환
     */
    static public final String getPivotStreamKey(int id) {
        // Converts the id to a hex string and then drops the last character, so the key is one
        // character shorter than the hex string.
        final String temp = CodeUtils.toHex(id, 4);

        return temp.substring(0, temp.length() - 1); // last letter을 버림
    }

    /**
     * 실제 사용자에게 보여지게 되는 데이터 필드명을 반환합니다.
     * 
     * @param model
     *            PivotTable모델
     * @param idx
     *            dataField index
     * @return dataField name을 반환
     */
    static public final String getDataFieldName(PivotTableModel model, int idx) {
        DataField dataField = model.dataFieldContainer.dataFields.get(idx);
        String result = dataField.getName();
        // With no name set, the name is derived from the aggregation function instead.
        if (result == null) {
            result = DataField.getAggregationFunctionName(dataField.getAggregationFunction());
        }
        return result;
    }

    static public int[] findFieldItemLocations(PivotTableModel model, int fieldIdx, int fieldItemIdx,
            int[] sroucePositionMap) {
        int itemValIndex = model.getPivotField(fieldIdx).getFieldItem(fieldItemIdx).getCacheIndex();

        return model.cache.getCacheRecord().findFieldItemLocationsBulk(fieldIdx, itemValIndex, sroucePositionMap);
    }

    /**
     * 아이템 위치들 중 숫자 값인 아이템의 값을 double 배열로 변환하는 메서드입니다.
     * 
     * @param record
     *            캐시레코드
     * @param sharedItems
     *            캐시레코드에 해당하는 쉐어드 아이템
     * @param fieldIndex
     *            필드 index
     * @param itemLocations
     *            아이템 위치
     * @return double 배열을 반환
     */
    static public final double[] toDoubleArray(CacheRecord record, SharedItems sharedItems, final int fieldIndex,
            final int[] itemLocations) {
        List<Double> valueList = new ArrayList<Double>(itemLocations.length);
        for (int loc : itemLocations) {
            int itemValIndex = record.getCacheItemIndex(fieldIndex, loc);
            ItemValue item = sharedItems.get(itemValIndex);
            // Only items of type 3 are cast to NumberValue and collected, so the array may be
            // shorter than itemLocations.
            if (item.getType() == 3)
                valueList.add(((NumberValue) item).getValue());
        }

        double[] valArr = new double[valueList.size()];
        for (int i = 0; i < valArr.length; i++)
            valArr[i] = valueList.get(i);

        return valArr;
    }

    /**
     * ItemValue의 타입이 8인 경우를 제외한 int 배열을 반환하는 메서드입니다.
     * 
     * @param record
     *            캐시레코드
     * @param sharedItems
     *            캐시레코드에 해당하는 쉐어드 아이템
     * @param fieldIndex
     *            필드 index
     * @param locations
     *            아이템 위치
     * @return int 배열을 반환
     */
    static public final int[] removeEmptyResult(CacheRecord record, SharedItems sharedItems, final int fieldIndex,
            final int[] locations) {
        // Sized for the worst case where nothing is removed; it is trimmed to offset afterwards.
        int[] newarr = new int[locations.length];

        int offset = 0;
        for (int loc : locations) {
            int itemValIndex = record.getCacheItemIndex(fieldIndex, loc);
            ItemValue item = sharedItems.get(itemValIndex);

            // Locations whose item has type 8 are dropped; the rest keep their input order.
            if (item.getType() != 8) {
                newarr[offset] = loc;
                offset++;
            }
        }

        int[] result = new int[offset];
        System.arraycopy(newarr, 0, result, 0, offset);

        return result;
    }

    /**
     * ItemValue의 총합을 double형으로 반환하는 메서드입니다.
     * 
     * @param record
     *            캐시레코드
     * @param sharedItems
     *            캐시레코드에 해당하는 쉐어드 아이템
     * @param fieldIndex
     *            필드 index
     * @param locations
     *            아이템 위치
     * @return double 형 합산 값을 반환
     */
    static public final double getSum(CacheRecord record, SharedItems sharedItems, final int fieldIndex,
            final int[] locations) {
        double sum = 0;
        for (int loc : locations) {
            double d = 0;
            int itemValIndex = record.getCacheItemIndex(fieldIndex, loc);
            ItemValue itemValue = sharedItems.get(itemValIndex);
            // Values that are not NumberValue add 0, so they do not change the sum.
            if (itemValue instanceof NumberValue)
                d = ((NumberValue) itemValue).getValue();

            sum += d;
        }
        return sum;
    }

    /**
     * fieldIndices의 필터링된 필드에 따라 보이는 아이템의 위치만 남기는 메소드입니다.
     * 
     * @param model
     *            피봇모델
     * @param fieldIndices
     *            필드 index들
     * @param locations
     *            필드의 item 위치
     * @return 필터링 후 정렬된 item 위치를 반환
     */
    static public final int[] processFiltering(PivotTableModel model, final List<Integer> fieldIndices, int[] locations) {
        for (Integer fieldIdx : fieldIndices) {
            IField field = model.getField(fieldIdx);
            if (field instanceof PivotField) {
                PivotField filterField = (PivotField) field;
                // Each filtered field keeps only the locations of its visible items, and its
                // output becomes the input for the next field, so the filters combine as an AND.
                if (filterField.isFiltered) {
                    List<Integer> newlocations = new ArrayList<Integer>();

                    for (Integer itemIdx : filterField.getVisibleItemIndexList()) {
                        // 해당 필드에 대해서 해당 아이템의 값이 있는 itemProperty를 검색한다.
                        int[] i = PivotUtil.findFieldItemLocations(model, fieldIdx, itemIdx, locations);

                        for (int j = 0; j < i.length; ++j) {
                            newlocations.add(i[j]);
                        }
                    }

                    // Visible items are collected one after another, so the result is sorted to
                    // restore ascending location order.
                    Collections.sort(newlocations);

                    int result[] = new int[newlocations.size()];
                    for (int i = 0; i < result.length; i++) {
                        result[i] = newlocations.get(i);
                    }

                    locations = result;
                }
            }
        }
        return locations;
    }

    /**
     * 쉐어드아이템이 존재하는 필드여부를 반환하는 메소드입니다.
     * 
     * @param os
     *            AbstractCacheField
     * @return 존재하면 true 그렇지 않으면 false를 반환
     */
    static public boolean hasSharedItem(AbstractCacheField os) {
        return PivotUtil.getSharedItem(os) != null;
    }

    /**
     * 쉐어드아이템이 존재하는 필드의 쉐어드아이템을 반환하는 메소드입니다.
     * 
     * @param os
     *            AbstractCacheField
     * @return 존재하면 SharedItems 그렇지 않으면 null을 반환
     */
    static public SharedItems getSharedItem(AbstractCacheField os) {
        SharedItems si = null;
        if (os instanceof CacheField) {
            si = ((CacheField) os).sharedItems;
        } else if (os instanceof RangeGroupingCacheField) {
            si = (((RangeGroupingCacheField) os).sharedItems);
            // A range-grouping field with an empty item list counts as having no shared items.
            if (si == null || si.getItemSize() == 0) {
                si = null;
            }
        }
        return si;
    }

    /**
     * 숨겨지지 않은(hidden, missing이 아닌) 필드 아이템이 하나뿐일 때 그 index를 반환하는 메서드입니다.
     * 
     * @param field
     *            피봇필드
     * @return 그런 아이템이 하나이면 그 index, 둘 이상이면 -1, 필드 아이템이 1개이거나 그런 아이템이 없으면 0을 반환
     */
    static public int findHidedMainFieldItem(PivotField field) {
        int findIndex = 0;
        // A field with exactly one item returns 0 without checking whether that item is hidden.
        if (field.getFieldItemSize() != 1) {
            List<PivotFieldItem> pfi = field.fieldItems;
            int j = 0;
            for (int i = 0; i < pfi.size(); i++) {
                PivotFieldItem fi = pfi.get(i);
                if (!fi.isHidden() && !fi.isMissing()) {
                    // Stops at the second visible item, because then no single item can be
                    // returned.
                    if (++j > 1) {
                        findIndex = -1;
                        break;
                    }
                    findIndex = i;
                }
            }
        }
        return findIndex;
    }

    public static int[] removeItem(int[] baseItem, int[] removeItem) {
        int off = 0;
        for (int i = 0; i < removeItem.length; i++) {
            // baseItem must be sorted ascending for the binary search to work; it is changed in
            // place, so the caller's array is altered.
            int find = Arrays.binarySearch(baseItem, removeItem[i]);
            if (find >= 0) {
                // Shifts the rest of the array one step left over the found value; the stale last
                // slot is cut off by the shorter copy below.
                System.arraycopy(baseItem, find + 1, baseItem, find, baseItem.length - find - 1);
                ++off;
            }
        }
        int newlen = baseItem.length - off;
        int[] result = new int[newlen];
        System.arraycopy(baseItem, 0, result, 0, newlen);

        return result;
    }

    /**
     * 피봇테이블 날짜 디폴트포멧을 반환하는 메서드입니다.
     * <p>
     * double형태로 들어오는 값에 따라 디폴트 포멧 번호를 고릅니다.
     * </p>
     * 
     * @param date
     *            들어온 더블형태의 값
     * @return date/time 디폴트 포멧을 반환
     */
    static public int getDefaultPivotDateTimeFormat(double date) {
        // date / time default format
        if (date < 1)
            return 21;
        else if ((long) date == date)
            return 14;
        else
            return 22;
    }
}
