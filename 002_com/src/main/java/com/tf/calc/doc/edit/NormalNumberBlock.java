/*
 * Fill series block for text that holds a number between a prefix and a suffix. parse splits a
 * sample string into prefix, suffix and digit count, and the constructor reads these from the
 * block type's data. addItem extracts the number from each source string, and getNext advances all
 * numbers by their common step. getItem rebuilds the text with the digits zero-padded to the
 * sample's width.
 */
package com.tf.calc.doc.edit;

import com.tf.base.TFLog;

public final class NormalNumberBlock extends Block {

    private String firstStr = null;
    private String secondStr = null;
    /**
     * Digit count of the number in the sample, used as the minimum width in getItem.
     */
    private int numberCount;

    private long[] numbers = null;
    private Long stepValue = null;

	/* INITIALIZATION */

    NormalNumberBlock(BlockType blockType, boolean reverse) {

        super(blockType, reverse);

        Object[] objs = (Object[])blockType.typeData;

        this.firstStr = (String)objs[0];
        this.secondStr = (String)objs[1];
        this.numberCount = ((Integer)objs[2]).intValue();
    }

	/* API */

    final void addItem(Object obj) {

        // Cuts off the prefix and suffix by length alone, so the string must carry a prefix and
        // suffix of the block's lengths. With prefix "Item" and suffix "a", "Item12a" gives 12.
        String str = ((StringObj)obj).obj;


        int startIdx = this.firstStr.length();
        int endIdx = str.length() - (this.secondStr.length() + 1);
        String temp;

        // endIdx is -1 only when the string's length equals the suffix's; otherwise the increment
        // makes the end index the start of the suffix.
        if (endIdx != -1)
        {
            endIdx++;
            temp = str.substring(startIdx, endIdx);
        }
        else
        {
            temp = str.substring(startIdx);
        }

        Long val = Long.valueOf(temp);

        if (this.numbers == null)
        {
            this.numbers = new long[1];
            this.numbers[0] = val.longValue();
        }
        else
        {
            long[] temp_num = new long[this.numbers.length + 1];

            System.arraycopy(this.numbers, 0, temp_num, 0, this.numbers.length);
            temp_num[this.numbers.length] = val.longValue();
            this.numbers = temp_num;
        }
    }


    final int getItemCount() {

        return (this.numbers != null) ? this.numbers.length : 0;
    }


    final Block getCopiedNext() {

        return this;
    }


    final Object getItem(int index) {

        // A negative number loses its sign and is then left-padded with zeros to numberCount
        // digits. With prefix "Item", suffix "a" and numberCount 3, 7 becomes "Item007a" and 1234
        // stays "Item1234a".
        Long l = new Long(this.numbers[index]);
        String numString = new String(l.toString());
        if (numString.startsWith("-"))
        {
            numString = numString.substring(1);
        }

        String resultStr = null;
        if (numString.length() >= this.numberCount)
        {
            resultStr = this.firstStr + numString + this.secondStr;
        }
        else
        {
            StringBuffer temp = new StringBuffer();
            for (int j = 0; j < (this.numberCount - numString.length()); j++)
            {
                temp.append('0');
            }

            temp.append(numString);

            resultStr = this.firstStr + temp.toString() + this.secondStr;
        }

        return resultStr;
    }

    final Block getNext() {

        long result = -1L;
        long temp = -1L;

        if (!this.blockType.isMultiple)
        {
            // The step is 1 for a single number, or the shared difference when every consecutive
            // difference matches, so [2, 4, 6] gives 2. Otherwise stepValue stays null and the
            // numbers are not changed.
            if (this.stepValue == null)
            {
                if (this.numbers.length == 1)
                {
                    this.stepValue = new Long(1);
                }
                else
                {
                    int i;
                    loop: for (i = 0; i + 1 < this.numbers.length; i++)
                    {
                        temp = this.numbers[i + 1] - this.numbers[i];

                        if (i == 0)
                        {
                            result = temp;
                        }
                        else if ((i != 0) && (temp != result))
                        {
                            this.stepValue = null;

                            break loop;
                        }
                    }

                    // a step exists only when every difference was the same
                    if (i + 1 >= this.numbers.length)
                    {
                        this.stepValue = new Long(temp);
                    }
                }
            }

            if (this.stepValue != null)
            {
                // Continues from the last number, so [2, 4, 6] with step 2 becomes [8, 10, 12], or
                // [4, 2, 0] when reverse is set. Each result is reduced modulo 0x100000000L, the
                // same bound parse enforces.
                long var = this.numbers[this.numbers.length - 1];
                for (int i = 0; i < this.numbers.length; i++)
                {
                    if (this.reverse)
                    {
                        var -= this.stepValue.intValue();
                        this.numbers[i] = var % 0x100000000L;
                    }
                    else
                    {
                        var += this.stepValue.intValue();
                        this.numbers[i] = var % 0x100000000L;
                    }
                }
            }
        }

        return this;
    }

    /**
     * Returns {prefix, suffix, digit count} for the last run of digits in str, or null when there
     * is no digit or the number is not below 0x100000000L.
     */
    public static Object parse(String str) {

        Object[] objs = new Object[3];
        char[] chars = str.toCharArray();
        int startIdx = -1;
        int endIdx = -1;


        boolean prevFlag = false;
        // Scans from the end: the run starts just after the first non-digit met after a digit, or
        // at 0 when the digits reach the start. For example, "ab12cd" gives startIdx 2.
        for (int i = chars.length - 1; i >= 0; i--)
        {
            boolean flag = Character.isDigit(chars[i]);

            if ((flag == false) && (prevFlag == true))
            {
                startIdx = i + 1;

                break;
            }
            else if ((i == 0) && (flag == true))
            {
                startIdx = 0;

                break;
            }

            prevFlag = flag;
        }

        if (startIdx != -1)
        {
            // Walks forward to the run's last digit, so "ab12cd" yields prefix "ab", suffix "cd"
            // and count 2.
            for (int i = startIdx; i < chars.length; i++)
            {
                if (Character.isDigit(chars[i]) == false)
                {
                    endIdx = i - 1;

                    break;
                }
            }

            if (endIdx == -1)
            {
                endIdx = chars.length - 1;
            }

            objs[0] = str.substring(0, startIdx);
            objs[1] = str.substring(endIdx + 1, chars.length);
            objs[2] = new Integer(endIdx - startIdx + 1);

            // A run too long for Long, or one of at least 0x100000000L, makes the whole result
            // null after a trace message.
            try
            {
                Long l = Long.valueOf(str.substring(startIdx, endIdx + 1));

                if (l.longValue() >= 0x100000000L)
                {
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException e)
            {
                TFLog.trace(TFLog.Category.CALC, "[CALC/Autofill] cannot parse such big numeric string");

                objs = null;
            }
        }
        else
        {
            objs = null;
        }

        return objs;
    }

}
