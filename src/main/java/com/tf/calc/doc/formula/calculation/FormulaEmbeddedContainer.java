package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.FormulaEmbedded;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Formulas kept for a purpose (always recalculated, depending on hidden rows, referring to other
 * books...), grouped by the XTI index of their sheet. Index -1 holds the ones added without an
 * index. A formula is kept once; the import path skips that check for speed.
 */
public class FormulaEmbeddedContainer {

    private static final Integer NO_INDEX = Integer.valueOf(-1);

    /**
     * TreeMap keeps keys in ascending order, so getAllFormulaEmbedded lists index -1 first, then
     * the sheets by XTI index.
     */
    private final Map<Integer, List<FormulaEmbedded>> bySheet = new TreeMap<Integer, List<FormulaEmbedded>>();

    public FormulaEmbeddedContainer() {
    }

    /**
     * With create false, a missing index gives null and nothing is put in the map, so reads leave
     * no empty lists behind.
     */
    private List<FormulaEmbedded> listOf(int index, boolean create) {
        Integer key = Integer.valueOf(index);
        List<FormulaEmbedded> list = bySheet.get(key);
        if (list == null && create) {
            list = new ArrayList<FormulaEmbedded>();
            bySheet.put(key, list);
        }
        return list;
    }

    /** Adds the formula under the XTI index unless it is there already. */
    public final void addFormulaEmbedded(int index, FormulaEmbedded formula) {
        if (formula == null) {
            return;
        }
        List<FormulaEmbedded> list = listOf(index, true);
        // Only this index's list is checked; the same formula under another index is added again.
        if (!contains(list, formula)) {
            list.add(formula);
        }
    }

    /** Adds the formula under the XTI index without looking for it first (loading). */
    public final void addFormulaEmbeddedForImport(int index, FormulaEmbedded formula) {
        if (formula != null) {
            // No duplicate check: adding the same formula twice keeps it twice.
            listOf(index, true).add(formula);
        }
    }

    /** Adds the formula without an index unless it is kept already. */
    public final void addFormulaEmbedded(FormulaEmbedded formula) {
        // Looks under every index, unlike the indexed add.
        if (formula != null && !contains(formula)) {
            listOf(NO_INDEX.intValue(), true).add(formula);
        }
    }

    /** Adds every formula of the list without an index. */
    public final void addFormulaEmbedded(List list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            addFormulaEmbedded((FormulaEmbedded) list.get(i));
        }
    }

    public final void addFormulaEmbedded(ArrayList list) {
        addFormulaEmbedded((List) list);
    }

    private static boolean contains(List<FormulaEmbedded> list, FormulaEmbedded formula) {
        for (int i = 0; i < list.size(); i++) {
            FormulaEmbedded f = list.get(i);
            // Identity first, then equals.
            if (f == formula || f.equals(formula)) {
                return true;
            }
        }
        return false;
    }

    public final boolean contains(FormulaEmbedded formula) {
        for (List<FormulaEmbedded> list : bySheet.values()) {
            if (contains(list, formula)) {
                return true;
            }
        }
        return false;
    }

    private static boolean remove(List<FormulaEmbedded> list, FormulaEmbedded formula) {
        for (int i = 0; i < list.size(); i++) {
            FormulaEmbedded f = list.get(i);
            if (f == formula || f.equals(formula)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Drops the formula wherever it is kept. */
    public final boolean deleteFormulaEmbedded(FormulaEmbedded formula) {
        boolean removed = false;
        for (Iterator<List<FormulaEmbedded>> it = bySheet.values().iterator(); it.hasNext();) {
            List<FormulaEmbedded> list = it.next();
            // Repeats until none is left, since the import path may have kept the formula twice.
            while (remove(list, formula)) {
                removed = true;
            }
            // Lists that become empty are dropped, so the map only keeps indexes that still hold
            // formulas.
            if (list.isEmpty()) {
                it.remove();
            }
        }
        return removed;
    }

    /** Drops the formula kept under the XTI index. */
    public final boolean deleteFormulaEmbedded(int index, FormulaEmbedded formula) {
        List<FormulaEmbedded> list = listOf(index, false);
        if (list == null) {
            return false;
        }
        // Removes one occurrence only, unlike deleteFormulaEmbedded(formula).
        boolean removed = remove(list, formula);
        if (list.isEmpty()) {
            bySheet.remove(Integer.valueOf(index));
        }
        return removed;
    }

    /** The formulas kept under the XTI index (a copy). */
    public final List getFormulaEmbedded(int index) {
        List<FormulaEmbedded> list = listOf(index, false);
        // A copy, so callers can iterate while the container changes; an unknown index gives an
        // empty list, never null.
        return list == null ? new ArrayList() : new ArrayList(list);
    }

    /** Every formula kept, by XTI index (a copy). */
    public final List getAllFormulaEmbedded() {
        // Flattened in key order: index -1 first, then by XTI index.
        List result = new ArrayList();
        for (List<FormulaEmbedded> list : bySheet.values()) {
            result.addAll(list);
        }
        return result;
    }

    /** Drops the formulas of the sheet with the XTI index. */
    public final void deleteSheet(int index) {
        // Does nothing for an index with no formulas.
        bySheet.remove(Integer.valueOf(index));
    }

    public final void clear() {
        bySheet.clear();
    }

    public final boolean isEmpty() {
        for (List<FormulaEmbedded> list : bySheet.values()) {
            if (!list.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
