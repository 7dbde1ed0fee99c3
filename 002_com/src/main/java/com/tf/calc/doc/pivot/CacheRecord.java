/*
 * Stores, for each cache field, the shared-item index of each record item in a field-by-item grid,
 * and finds which items of a field hold a given shared-item index. initRecord must run before
 * setRecord, getCacheItemIndex or the lookups, since they index the grid directly.
 * findFieldItemLocationsBulk lazily builds a sorted copy of each field's values in sortCacheMap,
 * so repeated large lookups avoid rescanning.
 */
package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CacheRecord
{
    /**
     * The first index is the field and the second is the item; each cell holds the shared-item
     * index passed to setRecord.
     */
    private int[][] record;


    public CacheRecord()
    {
    }


    public final void initRecord(final int fieldCnt, final int itemCnt)
    {
        // Every field row gets the same itemCnt length, with all cells starting at 0; calling this
        // again discards earlier values.
        record = new int[fieldCnt][itemCnt];
    }


    public final void setRecord(final int fieldIndex, final int itemIndex, final int itemRef)
    {
        record[fieldIndex][itemIndex] = itemRef;
    }


    /**
    * @return the number of fields in the record
    */
    public final int getFieldSize()
    {
        return record == null ? 0 : record.length;
    }

    // sorted record values per field index
    Map<Integer, List<SortableItemValue>> sortCacheMap;
    
    /**
     * @param fieldIndex      the field index
     * @param itemIndex       the record value to look for
     * @param possibleIndexes the candidate index array
     * @return the candidate indexes whose record value equals itemIndex
     */
    public final int[] findFieldItemLocationsBulk(final int fieldIndex, final int itemIndex,
        final int[] possibleIndexes)
    {
        int[] indexes;

        // Fewer than 10 candidates are checked one by one; 10 or more use the sorted per-field
        // copy. For example, candidates {2, 5, 7} holding values 1, 3, 1 with itemIndex 1 give {2,
        // 7}.
        if (possibleIndexes.length < 10)
        {
            List<Integer> list = new ArrayList<Integer>();
            
            for (int i = 0; i < possibleIndexes.length; i++)
            {
                if (record[fieldIndex][possibleIndexes[i]] == itemIndex)
                {
                    list.add(possibleIndexes[i]);
                }
            }

            indexes = new int[list.size()];

            for (int i = 0; i < indexes.length; i++)
            {
                indexes[i] = list.get(i);
            }
            
            return indexes;
        }

        if (sortCacheMap == null)
        {
            sortCacheMap = new HashMap<Integer, List<SortableItemValue>>();
        }

        List<SortableItemValue> cacheRecordCache = sortCacheMap.get(fieldIndex);

        // The sorted copy is built once per field from the values present at that time, pairing
        // each item position with its value.
        if (cacheRecordCache == null)
        {
            int[] tempIndex = record[fieldIndex];

            cacheRecordCache = new ArrayList<SortableItemValue>();

            for (int i = 0; i < tempIndex.length; i++)
            {
                cacheRecordCache.add(new SortableItemValue(i, tempIndex[i]));
            }

            Collections.sort(cacheRecordCache);
            
            sortCacheMap.put(fieldIndex, cacheRecordCache);
        }

        SortableItemValue sortItemValue;

        List<Integer> targetList = new ArrayList<Integer>();

        boolean isTrue;

        // A search hit can land anywhere in a run of equal values, so the two loops below walk
        // left and right until the value changes, collecting every item position in the run.
        int start = PivotUtil.search(cacheRecordCache, itemIndex);

        if (start >= 0)
        {
            targetList.add(cacheRecordCache.get(start).getOrder());

            int temp = start;

            isTrue = true;

            while (isTrue)
            {
                --temp;

                if (temp < 0)
                {
                    break;
                }

                sortItemValue = cacheRecordCache.get(temp);

                if (sortItemValue.getComp().equals(itemIndex))
                {
                    targetList.add(sortItemValue.getOrder());
                    isTrue = true;
                }
                else
                {
                    isTrue = false;
                }
            }

            temp = start;

            isTrue = true;

            while (isTrue)
            {
                ++temp;

                if (temp >= cacheRecordCache.size())
                {
                    break;
                }

                sortItemValue = cacheRecordCache.get(temp);

                if (sortItemValue.getComp().equals(itemIndex))
                {
                    targetList.add(sortItemValue.getOrder());
                    isTrue = true;
                }
                else
                {
                    isTrue = false;
                }
            }
        }
        else
        {
            // No item of this field holds itemIndex, so no candidate can match.
            return new int[0];
        }

        // The two walks gather positions out of order, so they are sorted before
        // PivotUtil.getDuplicateElement matches them against the candidates.
        Collections.sort(targetList);

        int[] target = new int[targetList.size()];

        for (int i = 0; i < target.length; i++)
        {
            target[i] = targetList.get(i);
        }

        return PivotUtil.getDuplicateElement(possibleIndexes, target);
    }


    public final int getItemSize()
    {
        // Reads the first field's row length, which equals every field's because initRecord sizes
        // them alike; this needs at least one field.
        return record != null ? record[0].length : 0;
    }


    /**
     * @param fieldIndex
     * @param itemIndex
     * @return index of the shared item(from 0).
     */
    public final int getCacheItemIndex(final int fieldIndex, final int itemIndex)
    {
        return record[fieldIndex][itemIndex];
    }
}
