/*
 * A fixed set of six table borders on top of Borders; overriding the initBorders hook sizes the
 * borders array to six. toString labels each present slot by its index: 0 TOP, 1 LEFT, 2 BOTTOM, 3
 * RIGHT, 4 INSDH, 5 INSDV.
 */
package com.tf.write.model.struct;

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

        for (int i = 0; i < TABLEBORDER_COUNT; i++) {
            String label;

            switch (i) {
            default:
                label = null;
                break;
            case 0:
                label = "TOP";
                break;
            case 1:
                label = "LEFT";
                break;
            case 2:
                label = "BOTTOM";
                break;
            case 3:
                label = "RIGHT";
                break;
            case 4:
                label = "INSDH";
                break;
            case 5:
                label = "INSDV";
                break;
            case 6:
                label = "TL2BR";
                break;
            case 7:
                label = "TR2BL";
                break;
            }
            
            // Null slots are skipped. Each printed border ends with a newline, and slots 0 to 4
            // get an extra blank line.
            if (label != null && this.borders[i] != null) {
                str = str + "[" + label + "] : " + this.borders[i].toString() + "\n";
                if (i < 5) {
                    str = str + "\n";
                }
            }
        }

        return str;
    }
}
