package com.tf.calc.doc.pivot;

import com.tf.calc.doc.util.Localizer;

/**
 * A data field of a pivot table (the SXDI record): which cache field it sums up, with which
 * function, how the values are shown (plain, or relative to a base field and item), their number
 * format and the field's caption.
 *
 * <p>Aggregation functions: 0 sum, 1 count, 2 average, 3 max, 4 min, 5 product, 6 count of
 * numbers, 7 stdev, 8 stdevp, 9 var, 10 varp.
 */
public final class DataField implements Cloneable {

    /**
     * Indexed by the aggregation function code (0 sum ... 10 varp), so the order must follow those
     * codes.
     */
    private static final String[] FUNCTION_KEYS = {
        "ID_PIVOT_SUBTOTAL_SUM", "ID_PIVOT_SUBTOTAL_COUNT", "ID_PIVOT_SUBTOTAL_AVERAGE",
        "ID_PIVOT_SUBTOTAL_MAX", "ID_PIVOT_SUBTOTAL_MIN", "ID_PIVOT_SUBTOTAL_PRODUCT",
        "ID_PIVOT_SUBTOTAL_COUNT_NUMS", "ID_PIVOT_SUBTOTAL_STDDEV", "ID_PIVOT_SUBTOTAL_STDDEVP",
        "ID_PIVOT_SUBTOTAL_VAR", "ID_PIVOT_SUBTOTAL_VARP"};

    private int fieldId;
    private byte aggregationFunction;
    private byte displayFormat;
    /**
     * The base field for relative display. It is 0 until set, and it matters only when
     * displayFormat is not 0.
     */
    private int displayFormatFieldId;
    private int displayFormatFieldItemId;
    /**
     * 0 until set.
     */
    private short numFmtId;
    private String name;

    /**
     * displayFormat starts at 0 (normal) and name starts null, so the table makes the caption
     * itself.
     */
    public DataField(int fieldId, byte aggregationFunction) {
        this.fieldId = fieldId;
        this.aggregationFunction = aggregationFunction;
    }

    /** The localized name of the aggregation function ("Sum", "Count"...). */
    public static String getAggregationFunctionName(byte function) {
        // A code outside 0..10, negative ones included, falls back to the "Total" message.
        String key = function >= 0 && function < FUNCTION_KEYS.length ? FUNCTION_KEYS[function]
                : "ID_PIVOT_SUBTOTAL_TOTAL";
        return Localizer.getMessage(key);
    }

    /** The index of the cache field summed up. */
    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public byte getAggregationFunction() {
        return aggregationFunction;
    }

    public void setAggregationFunction(byte aggregationFunction) {
        this.aggregationFunction = aggregationFunction;
    }

    /** How the values are shown: 0 normal, otherwise a difference, percentage... of a base. */
    public byte getDisplayFormat() {
        return displayFormat;
    }

    public void setDisplayFormat(byte displayFormat) {
        this.displayFormat = displayFormat;
    }

    public int getDisplayFormatFieldId() {
        return displayFormatFieldId;
    }

    public void setDisplayFormatFieldId(int displayFormatFieldId) {
        this.displayFormatFieldId = displayFormatFieldId;
    }

    public int getDisplayFormatFieldItemId() {
        return displayFormatFieldItemId;
    }

    public void setDisplayFormatFieldItemId(int displayFormatFieldItemId) {
        this.displayFormatFieldItemId = displayFormatFieldItemId;
    }

    public short getNumFmtId() {
        return numFmtId;
    }

    public void setNumFmtId(short numFmtId) {
        this.numFmtId = numFmtId;
    }

    /** The caption, or null when the table makes one from the function and the field. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataField clone() {
        try {
            // A shallow copy is enough, because the fields are primitives and an immutable String.
            return (DataField) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }

    public String toString() {
        return "DataField[" + fieldId + " f=" + aggregationFunction + " " + name + "]";
    }
}
