package com.tf.write.model.struct;

/**
 * Six border slots, indexed 0 to 5 as listed in toString.
 */
public final class TableBorder extends Borders {
    public final int TABLEBORDER_COUNT = 6;

    /**
     * @see com.tf.write.model.struct.Borders#initBorders()
     */
    protected final Border[] initBorders() {
        return new Border[TABLEBORDER_COUNT];
    }

    /**
     * @see java.lang.Object#toString()
     */
    public final String toString() {
        String str = "";

        // Only indices 0 to 5 are visited, so the TL2BR and TR2BL labels are never reached; slots
        // that are null are skipped.
        for (int i = 0; i < 6; i++) {
            String str1;

            switch (i) {
            default:
                str1 = null;
                break;
            case 0:
                str1 = "TOP";
                break;
            case 1:
                str1 = "LEFT";
                break;
            case 2:
                str1 = "BOTTOM";
                break;
            case 3:
                str1 = "RIGHT";
                break;
            case 4:
                str1 = "INSDH";
                break;
            case 5:
                str1 = "INSDV";
                break;
            case 6:
                str1 = "TL2BR";
                break;
            case 7:
                str1 = "TR2BL";
                break;
            }
            
            if (str1 != null && this.borders[i] != null) {
                str = str + "[" + str1 + "] : " + this.borders[i].toString() + "\n";
                // Entries before the last slot get an extra blank line after them.
                if (i < 5) {
                    str = str + "\n";
                }
            }
        }

        return str;
    }
}
