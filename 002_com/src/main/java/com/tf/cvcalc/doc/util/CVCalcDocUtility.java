/*
 * Provides static helpers for calc documents: one checks a string for the wildcard characters *
 * and ?, and one flattens an outline's groups into a growable group array. The outline is walked
 * level by level from 1 up to its maxLevel. Each group whose level is 7 or lower is appended, so
 * the result holds the groups in level order.
 */
package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CVGroup;
import com.tf.cvcalc.doc.CVGroupArray;
import com.tf.cvcalc.doc.CVOutline;

import java.util.List;
import java.util.Locale;

/**
 * Calc util methods.
 */
public final class CVCalcDocUtility {

    private static final Locale[] PAGE_NUMBER_FIRST_LIST = new Locale[] { Locale.KOREA, Locale.KOREAN };

    /**
     * Check string has wild card(* or ?).
     */
    public static boolean hasWildCard(String str) {
        // The string must not be null, because indexOf is called on it directly.
        if (str.indexOf("*") >= 0 || str.indexOf("?") >= 0)
            return true;

        return false;
    }

    /**
     * Converts to group array.
     * 
     */
    public static CVGroupArray toGroupArray(CVOutline outline) {
        CVGroupArray vec = new CVGroupArray();
        // An outline whose maxLevel is 0 or less yields an empty array.
        if (outline.maxLevel > 0) {
            // find the groups of all levels limited to 8.
            for (int l = 1; l <= outline.maxLevel; l++) {
                List<CVGroup> groups = outline.get(l);
                for (int i = 0; i < groups.size(); i++) {
                    CVGroup group = groups.get(i);
                    // collects the group of level below 8.
                    if (group.getLevel() <= 7) {
                        // The array grows only when top has reached its length. The new size is
                        // length*3/2+1, so 10 slots become 16, and the +1 lets a zero-length array
                        // grow to 1.
                        if (vec.top > vec.data.length - 1) {
                            CVGroup[] newGroups = new CVGroup[vec.data.length * 3 / 2 + 1];
                            System.arraycopy(vec.data, 0, newGroups, 0, vec.data.length);
                            vec.data = newGroups;
                        }
                        vec.data[vec.top++] = group;
                    }
                }
            }
        }
        return vec;
    }
}
