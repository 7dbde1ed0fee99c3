package com.tf.write.filter.rtf.drawing;

import java.util.ArrayList;

/**
 * An array-valued shape property as RTF writes it in "\sv": the element size in bytes, the
 * number of elements, then the elements, all separated by ';'. An element of two values is
 * written "(a,b)", an element of one value as the plain number; for example "8;2;(0,0);(21600,0)".
 * Each element is kept as an int array.
 */
public final class SPArray {
    /** The elements, each an int[]. */
    public final ArrayList<int[]> arrayList = new ArrayList<int[]>();
    /** The size of one element in bytes (2, 4 or 8). */
    public int byteLength;
    /** The number of elements. */
    public int size;

    /**
     * Parses the RTF form. Malformed elements are skipped; a missing count is taken from the
     * elements read.
     */
    public SPArray(String value) {
        // A null value gives no elements and an element size of 8.
        String[] parts = value == null ? new String[0] : value.split(";");
        byteLength = parts.length > 0 ? parseInt(parts[0], 8) : 8;
        // Reading starts at index 2: the count in parts[1] is not used, and size comes from the
        // elements actually read.
        for (int i = 2; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.length() == 0) {
                continue;
            }
            // The parentheses are stripped separately, so "(3,4" and "3,4)" are both read as {3,
            // 4}.
            if (p.startsWith("(")) {
                p = p.substring(1);
            }
            if (p.endsWith(")")) {
                p = p.substring(0, p.length() - 1);
            }
            String[] nums = p.split(",");
            int[] element = new int[nums.length];
            boolean ok = true;
            // One bad number drops the whole element. For example, "(1,x)" is skipped rather than
            // kept as {1, 0}.
            for (int j = 0; j < nums.length && ok; j++) {
                try {
                    element[j] = Integer.parseInt(nums[j].trim());
                } catch (NumberFormatException e) {
                    ok = false;
                }
            }
            if (ok) {
                arrayList.add(element);
            }
        }
        size = arrayList.size();
    }

    /** Makes the array from elements of one or two values. */
    public SPArray(int byteLength, int[][] elements) {
        this.byteLength = byteLength;
        // The element arrays are added as given, not copied; a null elements array gives an empty
        // array.
        if (elements != null) {
            for (int[] e : elements) {
                arrayList.add(e);
            }
        }
        size = arrayList.size();
    }

    /** Makes the array from single-value elements. */
    public SPArray(int byteLength, int[] elements) {
        this.byteLength = byteLength;
        if (elements != null) {
            for (int e : elements) {
                arrayList.add(new int[] { e });
            }
        }
        size = arrayList.size();
    }

    /** The element at the index, an int[]. */
    public Object get(int index) {
        return arrayList.get(index);
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The RTF form. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The count written is the current number of elements, not the size field. Parsing
        // "8;2;(0,0);(21600,0)" and writing it again gives the same text.
        sb.append(byteLength).append(';').append(arrayList.size());
        for (int[] e : arrayList) {
            sb.append(';');
            // A one-value element is written without parentheses, the form the parser reads back
            // as a single value.
            if (e.length == 1) {
                sb.append(e[0]);
            } else {
                sb.append('(');
                for (int j = 0; j < e.length; j++) {
                    if (j > 0) {
                        sb.append(',');
                    }
                    sb.append(e[j]);
                }
                sb.append(')');
            }
        }
        return sb.toString();
    }
}
