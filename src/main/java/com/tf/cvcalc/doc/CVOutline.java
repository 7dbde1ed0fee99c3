package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.util.IndexRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The grouping (outline) of a sheet's rows or columns: the groups of each level, level 1 being the
 * outermost. Levels are numbered from 1; {@link #maxLevel} is the deepest level in use.
 */
public class CVOutline {

    /** Excel allows seven outline levels; one more slot keeps a level 8 from failing. */
    public static final int LEVEL_COUNT = 8;

    /** The deepest level that holds groups (0 for none). */
    public byte maxLevel;

    /** The groups of level i + 1, ordered by their first position. */
    public List<CVGroup>[] levelInfos;

    @SuppressWarnings("unchecked")
    public CVOutline() {
        // Every level slot starts with its own empty list, so get returns a list for levels
        // 1..LEVEL_COUNT.
        levelInfos = new List[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            levelInfos[i] = new ArrayList<CVGroup>();
        }
        maxLevel = 0;
    }

    /** An outline of the given levels (the lists are kept, not copied). */
    @SuppressWarnings("unchecked")
    public CVOutline(byte maxLevel, List<CVGroup>[] levels) {
        this();
        // Null entries, a null array and entries past LEVEL_COUNT leave the empty list from
        // this(); extra levels are dropped.
        for (int i = 0; levels != null && i < levels.length && i < LEVEL_COUNT; i++) {
            if (levels[i] != null) {
                levelInfos[i] = levels[i];
            }
        }
        // Taken as given and not checked against the lists; checkMaxLevel derives it from them.
        this.maxLevel = maxLevel;
    }

    /** The groups of the level (1-based). */
    public final List<CVGroup> get(int level) {
        // Level 1 is slot 0; level 0 or a level above LEVEL_COUNT throws
        // ArrayIndexOutOfBoundsException.
        return levelInfos[level - 1];
    }

    public final List<CVGroup> get(byte level) {
        return get((int) level);
    }

    /** Sets maxLevel to the deepest level that still holds groups. */
    public final void checkMaxLevel() {
        byte max = 0;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            if (!levelInfos[i].isEmpty()) {
                // The last non-empty level wins, so an empty level in between does not lower it;
                // e.g. groups at levels 1 and 3 give 3.
                max = (byte) (i + 1);
            }
        }
        maxLevel = max;
    }

    /** Orders the groups of every level by position. */
    @SuppressWarnings("unchecked")
    public final void sort() {
        for (int i = 0; i < LEVEL_COUNT; i++) {
            // Raw cast: the groups are sorted by their natural ordering.
            Collections.sort((List) levelInfos[i]);
        }
    }

    /** The span from the first position of any group to the last, or null without groups. */
    public final IndexRange getMaxBounds() {
        int first = Integer.MAX_VALUE;
        int last = Integer.MIN_VALUE;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            List<CVGroup> groups = levelInfos[i];
            for (int j = 0; j < groups.size(); j++) {
                CVGroup group = groups.get(j);
                first = Math.min(first, group.getFirst());
                last = Math.max(last, group.getLast());
            }
        }
        // With no groups first stays MAX_VALUE and last MIN_VALUE, so first > last means there are
        // none.
        return first > last ? null : new IndexRange(first, last);
    }

    /** A copy with copies of every group. */
    @SuppressWarnings("unchecked")
    public final CVOutline cloned() {
        CVOutline copy = new CVOutline();
        for (int i = 0; i < LEVEL_COUNT; i++) {
            List<CVGroup> groups = levelInfos[i];
            List<CVGroup> target = copy.levelInfos[i];
            for (int j = 0; j < groups.size(); j++) {
                // The copy's lists are fresh, so adding or removing groups in the copy leaves this
                // outline alone.
                target.add(groups.get(j).cloned());
            }
        }
        copy.maxLevel = maxLevel;
        return copy;
    }

    public String toString() {
        StringBuilder b = new StringBuilder("CVOutline[");
        // Only levels up to maxLevel are printed, so a maxLevel that is not up to date hides
        // deeper groups.
        for (int i = 1; i <= maxLevel; i++) {
            b.append(i).append(':').append(get(i)).append(' ');
        }
        return b.append(']').toString();
    }
}
