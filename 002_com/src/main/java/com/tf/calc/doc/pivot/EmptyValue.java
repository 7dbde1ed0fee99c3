package com.tf.calc.doc.pivot;

import com.tf.calc.doc.util.Localizer;

/**
 * Item value standing for an empty source cell; type 8 sorts after all lower-typed values.
 */
public final class EmptyValue implements ItemValue
{
    /**
     * EMPTY_VALUE will be considered as empty of the data source.
     */
    public static final String EMPTY_VALUE = Localizer.getMessage("ID_PIVOT_EMPTY_VALUE");


    /**
     * Returns the empty value.
     * 
     * @see com.tf.calc.doc.pivot.ItemValue#getItemValue()
     */
    @Override
    public final Object getItemValue()
    {
        return EMPTY_VALUE;
    }


    /**
     * Returns the string value.
     * 
     * @return the string value
     */
    public final String getValue()
    {
        return EMPTY_VALUE.toString();
    }


    /**
     * Returns the string value.
     * 
     * @see com.tf.calc.doc.pivot.ItemValue#getItemString()
     */
    @Override
    public final String getItemString()
    {
        return EMPTY_VALUE.toString();
    }


    /**
     * Returns the null type.
     * 
     * @see com.tf.calc.doc.pivot.ItemValue#getType()
     */
    @Override
    public final byte getType()
    {
        return 8;
    }


    /**
     * Returns true if the object is an ItemValue of the same type.
     *  
     * @param object
     *      an object
     * @return true if the object compares equal to this EmptyValue
     */
    @Override
    public final boolean equals(final Object object)
    {
        // Equal to any ItemValue of type 8, not only other EmptyValue instances.
        return object instanceof ItemValue && compareTo((ItemValue) object) == 0;
    }


    /**
     * Returns the same hash code for every EmptyValue, consistent with equals.
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public final int hashCode()
    {
        return getType();
    }


    /**
     * An EmptyValue sorts after the item values whose type is below 'NULL(=8)' and is equal to those of type 'NULL'.
     * Otherwise, or if the given object is not an ItemValue, -1 is returned.
     * 
     * @param object
     *      EmptyValue type
     * @return -1, 0, or 1
     */
    @Override
    public final int compareTo(final Object object)
    {
        // Types above 8 and non-ItemValue objects both give -1, so this is not symmetric with
        // other types' compareTo.
        int rank = -1;

        if (object instanceof ItemValue)
        {
            byte type = ((ItemValue) object).getType();

            // It sorts after the types below 'NULL' type.
            if (type < 8)
            {
                rank = 1;
            }
            else if (type <= 8)
            {
                rank = 0;
            }
        }

        return rank;
    }


    /**
     * Returns the string of the NULL type.
     * 
     * @see java.lang.Object#toString()
     */
    public final String toString()
    {
        // Fixed debug text, unlike getItemString which gives the localized label.
        return "EmptyValue";
    }


    /**
     * Returns whether it can be handled as a number. This method always returns false.
     * 
     * @return false
     * @see com.tf.calc.doc.pivot.ItemValue#handledAsNumber()
     */
    @Override
    public final boolean handledAsNumber()
    {
        return false;
    }
}
