/*
 * Generates the values of a mouse drag fill. getMouseAutoFilledObjArray builds a Segment over the
 * source values and their block types, copies one segment's parsed array after another into the
 * result until it is full, then normalizes the doubles. Custom lists are parsed from comma
 * separated strings, the default localized lists first and the added ones after, and are looked up
 * case-insensitively by list index. fillTrend turns a column of numbers with gaps into a least
 * squares linear trend through the spreadsheet TREND function.
 */
package com.tf.calc.doc.edit;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.StaticOptions;
import com.tf.calc.doc.util.Localizer;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.thinkdroid.common.dex.spreadsheet.FunctionFacadeWrapper;

import java.lang.reflect.Array;
import java.util.StringTokenizer;

/**
 * Main AutoFill engine
 */
public final class AutoFill {
    protected int direction = 1;
    private int type = 3;
    private boolean trend = false;
    private int dateUnit = 8;

    protected Sheet sheet = null;

    private Object stepValue = null;
    private Object stopValue = null;
    private boolean isFillAutoCopy = false;

    protected String[] m_defaultUserDefinedListItems = null;
    protected String[] m_addedUserDefinedListItems = null;
    //user defined sequences
    public String[][] m_ParsedUserDefinedListItems = null;

    public AutoFill() {
        m_defaultUserDefinedListItems = Localizer.getUserDefinedListItems();
        if(m_defaultUserDefinedListItems == null) {
            m_defaultUserDefinedListItems = Localizer.getUserDefinedListItems();
        }
    }

    /**
     * Rebuilds m_ParsedUserDefinedListItems from scratch on each call, with one entry per list:
     * defaults at indexes 0 to d-1 and added lists after them. So with 4 defaults and 2 added
     * lists, the second added list sits at index 5.
     */
    public final void setAddedUserDefinedListItems(String[] addedUserDefinedListItems) {
        m_addedUserDefinedListItems = addedUserDefinedListItems;
        m_ParsedUserDefinedListItems= null;
        m_ParsedUserDefinedListItems = new String[(m_defaultUserDefinedListItems != null ? m_defaultUserDefinedListItems.length : 0) + (m_addedUserDefinedListItems != null ? m_addedUserDefinedListItems.length : 0)][];
        int arrayIndex = 0;
        if (m_defaultUserDefinedListItems != null) {
            for (int i = 0; i < m_defaultUserDefinedListItems.length; i++, arrayIndex++) {
                m_ParsedUserDefinedListItems[arrayIndex] = parseAnUserDefinedListItem(m_defaultUserDefinedListItems[i]);
            }
        }
        if (m_addedUserDefinedListItems != null) {
            for (int i = 0; i < m_addedUserDefinedListItems.length; i++, arrayIndex++) {
                m_ParsedUserDefinedListItems[arrayIndex] = parseAnUserDefinedListItem(m_addedUserDefinedListItems[i]);
            }
        }
    }

    /**
     * Splits one list on commas with StringTokenizer, which skips empty tokens, so "Jan,,Feb"
     * yields two items stored in their original case.
     */
    private static String[] parseAnUserDefinedListItem(String userDefinedListItem) {
        String[] parsedUserDefinedListItem = null;

        StringTokenizer st = new StringTokenizer(userDefinedListItem, ",");
        int i = 0;
        if( userDefinedListItem != null ) {
            userDefinedListItem.toUpperCase();
            parsedUserDefinedListItem = new String[st.countTokens()];
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                parsedUserDefinedListItem[i] = token;
                i++;
            }
        }
        return parsedUserDefinedListItem;
    }

    /**
     * Returns the index of the list that contains defItem, not the item's position inside it.
     * Lists are parsed lazily from StaticOptions.getCustomList on first use, and -1 means defItem
     * is null or is in no list.
     */
    public final int getArrayIndexFromParsedUserDefinedListItems(String defItem) {
        int result = -1;
        if(defItem != null) {
            if(m_ParsedUserDefinedListItems == null) {
                setAddedUserDefinedListItems(StaticOptions.getCustomList());
            }
            // Scanning from the last list means an added list wins over a default list that holds
            // the same item.
            for(int i = m_ParsedUserDefinedListItems.length - 1; i>=0; i--) {
                for(int j = 0; j < m_ParsedUserDefinedListItems[i].length; j++) {
                    // Case is ignored by upper-casing both sides before comparing.
                    if(m_ParsedUserDefinedListItems[i][j] != null && m_ParsedUserDefinedListItems[i][j].toUpperCase().compareTo(defItem.toUpperCase()) == 0) {
                        return i;
                    }
                }
            }
        }
        return result;
    }

    /**
     * A resultLength below the source length is rejected with IllegalArgumentException before any
     * segment is built.
     */
    public final Object[] getMouseAutoFilledObjArray(Object[] originaList, BlockType[] blockTypeArr, int resultLength, boolean forward, boolean flashFillCurrency, boolean isAccending, boolean isFillAutoCopy) {

        if (resultLength < originaList.length) {
            IllegalArgumentException e =  new IllegalArgumentException();
            throw e;
        }

        Object[] result = new Object[resultLength];

        // The root segment parses originaList with blockTypeArr, and findAndMergeNumberBlocks runs
        // once before any parsed array is read.
        Segment rootSegment = new Segment(originaList, blockTypeArr, this, true, isFillAutoCopy);
         rootSegment.findAndMergeNumberBlocks();

        Segment currentSegment = rootSegment;
        int resultCount = 0;
        // Each pass writes originaList.length values and the last pass is cut short: a source of 3
        // and a result of 8 give copies of 3, 3 and 2.
        while (resultCount < result.length) {
            Object[] autoFilledData = currentSegment.getParsedArray();

            int rejectExtraNumber = 0;
            if (result.length - resultCount >= originaList.length) {
                System.arraycopy(autoFilledData, rejectExtraNumber, result, resultCount, originaList.length);
            } else {
                System.arraycopy(autoFilledData, rejectExtraNumber, result, resultCount, result.length - resultCount);
            }
            resultCount += originaList.length;

            // In one branch the segment advances through getNext; in the other it stays and only
            // getCopiedNext is called on it. A descending currency flash fill whose first block
            // has type 2 swaps which branch forward and backward fills take.
            if (forward) {
                if (flashFillCurrency && !isAccending && currentSegment.getBlock(0).getBlockType().type == 2) {
                    currentSegment = currentSegment.getNext();
                } else {
                    currentSegment.getCopiedNext();
                }
            } else {
                if (flashFillCurrency && !isAccending && currentSegment.getBlock(0).getBlockType().type == 2) {
                    currentSegment.getCopiedNext();
                } else {
                    currentSegment = currentSegment.getNext();
                }
            }
        }

        // Doubles are normalized only after the whole result is filled.
        adjustDoublePrecision(result);

        return result;
    }

    /**
     * Double.equals tells -0.0 from 0.0, so only positive zero becomes the zero value. Every other
     * Double, -0.0 included, passes through CVBaseUtility.validateDouble, and non-Double values
     * are left alone.
     */
    private void adjustDoublePrecision(Object[] results) {
        for (int i=0; i<results.length; i++) {
            if (results[i] != null && (results[i] instanceof Double)) {
                Double value = (Double) results[i];
                Double zero = new Double(0.0);
                results[i] = value.equals(zero) ? zero : new Double(CVBaseUtility.validateDouble(value.doubleValue()));
            }
        }
    }

    /**
     * Replaces the values with a linear trend estimated by the least squares method.
     */
    protected final Double[] fillTrend(Double[] values, boolean isFirstNumberZero) {
        // result aliases values, so the caller's array is overwritten in place and returned,
        // unless the method returns null.
        Double[] result = values;
        if (values[0] == null) {
            // the first value must not be null.
            result = null;
            return result;
        }

        int nonNullValueCount = 1;
        for (int i=1; i<result.length; i++) {
            if (result[i] != null) {
                nonNullValueCount++;
            }
        }
        // With one number the series steps by 1 from it, downward when isFirstNumberZero: [5,
        // null, null] becomes [5, 6, 7], or [5, 4, 3] with the flag.
        if (nonNullValueCount == 1) {
            // series with single number.
            double element = result[0].doubleValue();
            for (int i=0; i<result.length; i++) {
                if (isFirstNumberZero) {
                    result[i] = new Double(element);
                    element = element - 1;
                } else {
                    result[i] = new Double(element);
                    element = element + 1;
                }
            }
        } else {
            // the estimation is based on the non-null values.
            int[] newArrayForm = new int[] {nonNullValueCount, 1};
            // Builds a Double[n][1] column of the non-null values in order; null slots are
            // dropped, so the known values reach TREND as consecutive points.
            Double[][] oldValues = (Double[][]) Array.newInstance(Double.class, newArrayForm);
            int index = 0;
            for (int i=0; i<result.length; i++) {
                if (result[i] != null) {
                    oldValues[index][0] = result[i];
                    index++;
                }
            }
            DerefArray knownY = new DerefArray(oldValues);
            Object[][] xValues = FunctionFacadeWrapper.getInstance().LINEST_createColumnVector(oldValues.length);
            DerefArray knownX = new DerefArray(xValues);
            DerefArray newX = null;
            // Without nulls the trend is evaluated at the known x positions. Otherwise it is
            // evaluated at a new column vector as long as the whole array, so the gaps get
            // estimated values too.
            if (oldValues.length == result.length) {
                newX = knownX;
                setNumberConverter(knownY, knownX, null);
            } else {
                newX = new DerefArray(FunctionFacadeWrapper.getInstance().LINEST_createColumnVector(result.length));
                setNumberConverter(knownY, knownX, newX);
            }
            try {
                Object[][] arr = FunctionFacadeWrapper.getInstance().TREND_trend(knownY, knownX, newX, true);
                for (int i=0; i<arr.length; i++) {
                    result[i] = (Double) arr[i][0];
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * All three arrays share one converter that casts each element to Double, so every entry
     * handed to TREND must already be a Double.
     */
    private void setNumberConverter(DerefArray knownY, DerefArray knownX, DerefArray newX) {
        NumberConverter cnv = new NumberConverter() {
            @Override
            public final double convert(Object obj) throws FunctionException {
                return ((Double) obj).doubleValue();
            }
        };

        knownY.numberConverter = cnv;
        knownX.numberConverter = cnv;
        if (newX != null) {
            newX.numberConverter = cnv;
        }

    }
}
