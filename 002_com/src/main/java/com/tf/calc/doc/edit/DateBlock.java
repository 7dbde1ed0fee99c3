/*
 * Fill series block for numeric date values. addItem appends each source value, and getNext
 * replaces all of them with the next run of the series. The step is the common difference between
 * consecutive values, or 1 for a single value. When the differences are not all equal, or the
 * block type is multiple, getNext leaves the values as they are. Once found, the step is cached
 * for later calls.
 */
package com.tf.calc.doc.edit;

public final class DateBlock extends Block {

    /**
     * Cached common difference; null until getNext finds one.
     */
    private Double stepValue = null;
    private Double[] numbers = null;

	/* INITIALIZATION */

    DateBlock(BlockType blockType, boolean reverse) {

        super(blockType, reverse);
    }

	/* API */

    final Block getNext() {

        if (!this.blockType.isMultiple)
        {
            if (stepValue == null)
            {
                double diff = -1.0D;
                double tempDiff = -1.0D;
                Double[] numbers = this.numbers;

                // A single seed value steps by 1, so 45000 is followed by 45001.
                if (this.numbers.length == 1)
                {
                    this.stepValue = new Double(1.0D);
                }
                else
                {
                    int i;
                    // Compares each difference with the first. [1, 3, 5] gives differences 2 and
                    // 2, while [1, 3, 6] breaks out at the second difference and leaves stepValue
                    // null.
                    loop: for (i = 0; i + 1 < this.numbers.length; i++)
                    {
                        diff = numbers[i + 1] - numbers[i];

                        if (i == 0)
                        {
                            tempDiff = diff;
                        }
                        else if ((i != 0) && (diff != tempDiff))
                        {
                            this.stepValue = null;

                            break loop;
                        }
                    }

                    // a step exists only when every difference was the same
                    if (i + 1 >= this.numbers.length)
                    {
                        this.stepValue = new Double(diff);
                    }
                }
            }

            if (stepValue != null)
            {
                // Continues from the last value: with [1, 3, 5] and step 2 the values become [7,
                // 9, 11], or [3, 1, -1] when reverse is set.
                double var = this.numbers[this.numbers.length - 1].doubleValue();
                for (int i = 0; i < this.numbers.length; i++)
                {
                    if (this.reverse)
                    {
                        var -= stepValue.doubleValue();
                        this.numbers[i] = new Double(var);
                    }
                    else
                    {
                        var += stepValue.doubleValue();
                        this.numbers[i] = new Double(var);
                    }
                }
            }
        }

        return this;
    }

    final Block getCopiedNext() {

        return this;
    }

    final void addItem(Object obj) {

        if (this.numbers == null)
        {
            this.numbers = new Double[1];
            this.numbers[0] = (Double)obj;
        }
        else
        {
            Double[] temp = new Double[this.numbers.length + 1];
            System.arraycopy(this.numbers, 0, temp, 0, this.numbers.length);
            temp[this.numbers.length] = (Double)obj;
            this.numbers = temp;
        }
    }

    final Object getItem(int index) {

        return (this.numbers == null) ? null : this.numbers[index];
    }

    final int getItemCount() {

        // Returns -1, not 0, before any item has been added.
        return (this.numbers == null) ? -1 : this.numbers.length;
    }

    public String toString() {

        String str = super.toString();
        for (int i = 0; i < this.numbers.length; i++)
        {
            str += numbers[i] + "\n";
        }

        return str;
    }

}
