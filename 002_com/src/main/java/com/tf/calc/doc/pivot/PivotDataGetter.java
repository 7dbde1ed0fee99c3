/*
 * Computes the value shown in a pivot table data cell. getDataValue takes a cache field and a set
 * of cache record rows and aggregates their items according to a subtotal type. Each row index is
 * mapped to a shared item through CacheRecord.getCacheItemIndex and then SharedItems.get. Fields
 * flagged as holding no non-number go through getDefaultDataValue and always yield a NumberValue.
 * Other fields go through the private helpers, which can also return an EmptyValue, an ErrorValue
 * or an unhandled item itself. Product, standard deviation and variance are delegated to
 * FunctionFacadeWrapper in both paths.
 */
package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.thinkdroid.common.dex.spreadsheet.FunctionFacadeWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The getter for the pivot data.
 * 
 */
public final class PivotDataGetter {

    /**
     * Gets the data value for the given position, data order and sub total
     * type.
     * @param pt the pivot table model
     * @param fieldIdx the index of the field from which the data will be
     *            computed
     * @param rowIndex the index of ItemValues in this field
     * @param subTotalType the sub total type
     * @return the value on this position
     * @throws FunctionException if a function could not accept the parameters
     */
    public static ItemValue getDataValue(PivotTableModel pt, int fieldIdx, int[] rowIndex, byte subTotalType) throws FunctionException {

        // data container from which the values are got.
        AbstractCacheField cacheField = pt.cache.getField(fieldIdx);
        // The cast needs the field at fieldIdx to be a CacheField; any other AbstractCacheField
        // subclass fails here with a ClassCastException.
        SharedItems si = ((CacheField) cacheField).sharedItems;
        CacheRecord cr = pt.cache.getCacheRecord();

        ItemValue value = null;

        // The path is chosen from the field's stored flag, not from the items in rowIndex.
        // PivotCache.setCacheFieldOptions clears that flag when the field held no item of any type
        // other than 3 or 7.
        if (!cacheField.isContainsNonNumber()) {
            value = new NumberValue(getDefaultDataValue(cr, si, fieldIdx, subTotalType, rowIndex));
        } else {
            // Subtotal types 3 and 4 count, 5 averages, 6 and 7 take the maximum and minimum, and
            // 8 to 12 go to spreadsheet functions; any other type sums.
            switch (subTotalType) {

                case 3: {
                    // With countAll true, items of types 4, 5 and 7 are counted as well as type 3
                    // items.
                    value = getCountDataValue(cr, si, fieldIdx, rowIndex, true);
                }
                    break;

                case 4: {
                    value = getCountDataValue(cr, si, fieldIdx, rowIndex, false);
                }
                    break;

                case 8: {
                    value = getFunctionDataValue(cr, si, fieldIdx, rowIndex, subTotalType);
                }
                    break;

                case 9: {
                    value = getFunctionDataValue(cr, si, fieldIdx, rowIndex, subTotalType);
                }
                    break;

                case 10: {
                    value = getFunctionDataValue(cr, si, fieldIdx, rowIndex, subTotalType);
                }
                    break;

                case 11: {
                    value = getFunctionDataValue(cr, si, fieldIdx, rowIndex, subTotalType);
                }
                    break;

                case 12: {
                    value = getFunctionDataValue(cr, si, fieldIdx, rowIndex, subTotalType);
                }
                    break;

                case 5: {
                    // Type 3 and 7 items are summed and counted, while types 4 and 5 only mark the
                    // set as non-blank. For 10, a type 4 item and 20, the average is 30/2 = 15.
                    double sum = 0;
                    int count = 0;
                    boolean isTextField = false;
                    boolean empty = false;
                    ItemValue tmpVal;
                    for (int i = 0; i < rowIndex.length; i++) {
                        tmpVal = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
                        switch (tmpVal.getType()) {
                            case 3:
                            case 7: {
                                // The cast relies on every type 3 or 7 item being a NumberValue.
                                sum += ((NumberValue) tmpVal).getValue();
                                count++;
                                isTextField = true;
                                break;
                            }
                            case 4:
                            case 5: {
                                isTextField = true;
                                break;
                            }
                            case 8: {
                                empty = true;
                                break;
                            }
                            // Any other item type ends the scan, and that item is returned
                            // unchanged as the cell value whatever rows follow.
                            default:
                                value = tmpVal;
                                return value;
                        }
                    }
                    // Only a set made entirely of blanks (type 8) gives an EmptyValue. An empty
                    // rowIndex, or a set with only type 4 or 5 items, reaches count 0 and gets the
                    // ErrorValue.
                    if (isTextField == false && empty) {
                        value = new EmptyValue();
                    } else if (count == 0) {
                        value = new ErrorValue((byte) 1);
                    } else {
                        value = new NumberValue(sum / count);
                    }
                }
                    break;

                case 6: {
                    value = getMinMaxDataValue(cr, si, fieldIdx, true, rowIndex);
                }
                    break;

                case 7: {
                    value = getMinMaxDataValue(cr, si, fieldIdx, false, rowIndex);
                }
                    break;

                default: {
                    // Sums the type 3 and 7 items. A set without numbers gives a NumberValue of 0,
                    // unless every row is blank, which gives an EmptyValue.
                    boolean isTextField = false;
                    boolean empty = false;
                    double sum = 0;
                    ItemValue tmpVal;
                    for (int i = 0; i < rowIndex.length; i++) {
                        tmpVal = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
                        switch (tmpVal.getType()) {
                            case 3:
                            case 7: {
                                sum += ((NumberValue) tmpVal).getValue();
                                isTextField = true;
                                break;
                            }
                            case 4:
                            case 5: {
                                isTextField = true;
                                break;
                            }
                            case 8: {
                                empty = true;
                                break;
                            }
                            default:
                                value = tmpVal;
                                return value;
                        }
                    }
                    if (isTextField == false && empty) {
                        value = new EmptyValue();
                    } else {
                        value = new NumberValue(sum);
                    }
                }
                    break;
            }
        }
        return value;
    }


    /**
     * Collects the type 3 and 7 values into a list in row order and passes them as an array to the
     * function chosen by type. Blanks and type 4 or 5 items are left out of the array, so 2, a
     * blank and 3 give PRODUCT over {2, 3}.
     */
    private static ItemValue getFunctionDataValue(CacheRecord cr, SharedItems si, int fieldIdx, int[] rowIndex, byte type) throws FunctionException {
        boolean isTextField = false;
        boolean empty = false;
        List<Double> tmpDouble = new ArrayList<Double>(rowIndex.length);
        ItemValue value = null;
        ItemValue tmpVal;
        for (int i = 0; i < rowIndex.length; i++) {
            tmpVal = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
            switch (tmpVal.getType()) {
                case 3:
                case 7: {
                    tmpDouble.add(Double.valueOf(((NumberValue) tmpVal).getValue()));
                    isTextField = true;
                    break;
                }
                case 4:
                case 5: {
                    isTextField = true;
                    break;
                }
                case 8: {
                    empty = true;
                    break;
                }
                default:
                    value = tmpVal;
                    return value;
            }
        }
        // Same blank rule as in getDataValue: only a non-empty set made entirely of blanks yields
        // an EmptyValue.
        if (isTextField == false && empty) {
            value = new EmptyValue();
        } else {
            double result;
            double[] doubleArr = new double[tmpDouble.size()];
            for (int i = 0; i < doubleArr.length; i++) {
                doubleArr[i] = tmpDouble.get(i).doubleValue();
            }
            // The wrapper is fetched only once any unhandled item type has been ruled out, because
            // such an item has already returned early.
            FunctionFacadeWrapper ff = FunctionFacadeWrapper.getInstance();
            switch (type) {
                case 8: {
                    result = ff.PRODUCT_product(doubleArr);
                    break;
                }
                case 9: {
                    result = ff.STDEV_stdev(doubleArr);
                    break;
                }
                case 10: {
                    result = ff.STDEVP_stdevp(doubleArr);
                    break;
                }
                case 11: {
                    result = ff.VAR_var(doubleArr);
                    break;
                }
                // getDataValue only calls this method with types 8 to 12, so this branch computes
                // VARP for type 12.
                default: {
                    result = ff.VARP_varp(doubleArr);
                    break;
                }

            }
            value = new NumberValue(result);
        }
        return value;
    }


    /**
     * The result is seeded from the first type 3 or 7 value rather than from 0, so a set of
     * negative inputs keeps a negative result. For 4, 9 and 2 it gives 9 with max true and 2 with
     * max false. With no numbers the result stays 0.0 unless every row is blank.
     */
    private static ItemValue getMinMaxDataValue(CacheRecord cr, SharedItems si, int fieldIdx, boolean max, int[] rowIndex) throws FunctionException {
        boolean isTextField = false;
        boolean first = true;
        boolean empty = false;
        double result = 0.0;
        ItemValue value = null;
        ItemValue tmpVal;
        for (int i = 0; i < rowIndex.length; i++) {
            tmpVal = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
            switch (tmpVal.getType()) {
                case 3:
                case 7: {
                    if (first) {
                        result = ((NumberValue) tmpVal).getValue();
                        first = false;
                    } else {
                        result = max ? Math.max(result, ((NumberValue) tmpVal).getValue()) : Math.min(result, ((NumberValue) tmpVal).getValue());
                    }

                    isTextField = true;
                    break;
                }
                case 4:
                case 5: {
                    isTextField = true;
                    break;
                }
                case 8: {
                    empty = true;
                    break;
                }
                default:
                    value = tmpVal;
                    return value;
            }
        }

        if (isTextField == false && empty) {
            value = new EmptyValue();
        } else {
            value = new NumberValue(result);
        }

        return value;
    }


    /**
     * Type 3 items are always counted, types 4, 5 and 7 only when countAll is set, and blanks
     * never. For a number, a type 4 item and a blank, the result is 2 with countAll and 1 without.
     */
    private static ItemValue getCountDataValue(CacheRecord cr, SharedItems si, int fieldIdx, int[] rowIndex, boolean countAll) throws FunctionException {
        boolean isTextField = false;
        boolean empty = false;
        double count = 0.0;
        ItemValue tmpVal;
        ItemValue value = null;
        for (int i = 0; i < rowIndex.length; i++) {
            tmpVal = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
            switch (tmpVal.getType()) {
                case 3: {
                    count += 1;
                    isTextField = true;
                    break;
                }
                case 4:
                case 5:
                case 7: {
                    if (countAll) {
                        count += 1;
                    }
                    isTextField = true;
                    break;
                }
                case 8: {
                    empty = true;
                    break;
                }
                default:
                    value = tmpVal;
                    return value;
            }
        }
        if (isTextField == false && empty) {
            value = new EmptyValue();
        } else {
            value = new NumberValue(count);
        }

        return value;
    }


    /**
     * Gets the default data value.
     * @param cr the cache records
     * @param si the shared items
     * @param fieldIdx the index of field
     * @param subTotalType the sub total type
     * @param rowIndex the index of row
     * @return the default data value on this position
     */
    private static double getDefaultDataValue(CacheRecord cr, SharedItems si, int fieldIdx, byte subTotalType, int[] rowIndex)
            throws FunctionException {
        // Returns a plain double that getDataValue wraps in a NumberValue. For the count, average,
        // minimum and maximum cases, an empty rowIndex leaves result at 0.
        double result = 0;

        switch (subTotalType) {
            case 5:
                // The average divides by the rows holding a number or date, blanks excluded. For
                // 10 and 20 plus one blank it gives 30/2 = 15.
                int numCount = 0;
                for (int i = 0; i < rowIndex.length; i++) {
                    ItemValue value = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
                    if (value.getType() == 3 || value.getType() == 7) {
                        numCount++;
                    }
                }
                // Without any number or date row the average stays 0, so no division by zero
                // happens.
                if (numCount > 0) {
                    result = PivotUtil.getSum(cr, si, fieldIdx, rowIndex) / numCount;
                }
                break;

            case 3:
                // COUNT in the numeric path counts every non-blank row.
                for (int i = 0; i < rowIndex.length; i++) {
                    ItemValue value = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
                    if (value.getType() != 8) {
                        result += 1;
                    }
                }
                break;

            // Only type 3 items are counted here, so dates (type 7) and blanks are left out,
            // unlike case 3.
            case 4:
                for (int i = 0; i < rowIndex.length; i++) {
                    ItemValue value = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
                    if (value.getType() == 3) {
                        result += 1;
                    }
                }
                break;

            case 8: {
                double[] nums = PivotUtil.toDoubleArray(cr, si, fieldIdx, rowIndex);
                result = FunctionFacadeWrapper.getInstance().PRODUCT_product(nums);
                break;
            }
            case 9: {
                double[] nums = PivotUtil.toDoubleArray(cr, si, fieldIdx, rowIndex);
                result = FunctionFacadeWrapper.getInstance().STDEV_stdev(nums);
                break;
            }
            case 10: {
                double[] nums = PivotUtil.toDoubleArray(cr, si, fieldIdx, rowIndex);
                result = FunctionFacadeWrapper.getInstance().STDEVP_stdevp(nums);
                break;
            }
            case 11: {
                double[] nums = PivotUtil.toDoubleArray(cr, si, fieldIdx, rowIndex);
                result = FunctionFacadeWrapper.getInstance().VAR_var(nums);
                break;
            }
            case 12: {
                double[] nums = PivotUtil.toDoubleArray(cr, si, fieldIdx, rowIndex);
                result = FunctionFacadeWrapper.getInstance().VARP_varp(nums);
                break;
            }
            // The maximum here looks only at type 3 items and skips type 7, unlike
            // getMinMaxDataValue. With no type 3 item, 0 is returned.
            case 6: {
                boolean first = true;
                for (int i = 0; i < rowIndex.length; i++) {
                    ItemValue value = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
                    if (value.getType() == 3) {
                        if (first) {
                            result = ((NumberValue) value).getValue();
                            first = false;
                        } else {
                            result = Math.max(result, ((NumberValue) value).getValue());
                        }
                    }
                }
                break;
            }

            // The minimum follows the same rule as case 6. It is seeded by the first type 3 value,
            // so 5, 3 and 8 give 3 rather than 0.
            case 7: {
                boolean first = true;
                for (int i = 0; i < rowIndex.length; i++) {
                    ItemValue value = si.get(cr.getCacheItemIndex(fieldIdx, rowIndex[i]));
                    if (value.getType() == 3) {
                        if (first) {
                            result = ((NumberValue) value).getValue();
                            first = false;
                        } else {
                            result = Math.min(result, ((NumberValue) value).getValue());
                        }
                    }
                }
                break;
            }
            default: {
                // Every other subtotal type falls back to PivotUtil.getSum over the given rows.
                result = PivotUtil.getSum(cr, si, fieldIdx, rowIndex);
            }
        }

        return result;
    }

}
