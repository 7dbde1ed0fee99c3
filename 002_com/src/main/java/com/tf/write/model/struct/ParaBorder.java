/*
 * Paragraph border set backed by the five-slot array that initBorders supplies to Borders; slots 0
 * to 3 are top, left, bottom and right, as toString labels them. equals lets a null slot match
 * only a null slot and otherwise compares slot by slot through Border.equals. toString prints one
 * labelled line per non-null side.
 */
package com.tf.write.model.struct;

public final class ParaBorder extends Borders {
    
    /*
     * @see Borders#initBorders()
     */
    @Override
    protected final Border[] initBorders() {
        return new Border[5];
    }
    
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        
        if (this == obj) {
            return true;
        }
        
        if (getClass() == obj.getClass()) {
            ParaBorder pb = (ParaBorder) obj;
            for (int i = 0; i < 5; i++) {  
                if (pb.borders[i] == null) {
                    if (borders[i] != null) {
                        return false;
                    }
                    
                } else if (!pb.borders[i].equals(borders[i])) {
                    return false;
                }
            }  
        } else {
            return false;
        }
        
        return true;
    }
    
    public final String toString() {
        String toString = "";

        String who = null;
        
        for (int i = 0; i < 5; i++) {
            who = null;
            switch (i) {
                case 0:
                    who = "TOP";
                    break;

                case 1:
                    who = "LEFT";
                    break;

                case 2:
                    who = "BOTTOM";
                    break;

                case 3:
                    who = "RIGHT";
                    break;
                    
                // Only top, left, bottom and right are printed.
                default:
                    break;
            }
            if (who != null && borders[i] != null) {
                toString = toString + "[" + who + "] : " + borders[i].toString() + "\n";
            }
        }

        return toString;
    }
}
