package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.ArrayFormula;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.FormulaEmbedded;
import com.tf.calc.doc.RecalcTarget;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * The formulas that are recalculated after every change whatever they refer to: those calling a
 * volatile function (NOW, RAND, OFFSET...), those marked for recalculation in manual mode or by
 * the file, and those caught in a circular reference.
 */
public class AlwaysCalcManager {

    final Book m_book;
    private final FormulaRefHandler handler;

    /** The formulas calling a volatile function, by XTI index of their sheet. */
    final FormulaEmbeddedContainer funcContainer = new FormulaEmbeddedContainer();
    /** The formulas marked for recalculation, by XTI index of their sheet. */
    final FormulaEmbeddedContainer manualContainer = new FormulaEmbeddedContainer();
    /** The formulas in a circular reference. */
    private final List<RecalcTarget> circularNodes = new ArrayList<RecalcTarget>();

    private boolean calculating;

    public AlwaysCalcManager(Book book, FormulaRefHandler handler) {
        this.m_book = book;
        this.handler = handler;
    }

    private int xtiOf(FormulaEmbedded formula) {
        // Formulas carry a sheet index but the containers are keyed by XTI index, so every lookup
        // converts through the book's XTI manager.
        return m_book.m_xtiMgr.getIndexOfInternal(formula.getSheetIndex());
    }

    /** Whether some formula is in a circular reference. */
    public final boolean hasCircle() {
        return !circularNodes.isEmpty();
    }

    public final void addFuncNode(List list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FormulaEmbedded formula = (FormulaEmbedded) list.get(i);
            // Only recalculable formulas are flagged always-calc, but every formula of the list is
            // kept in funcContainer.
            if (formula.isRecalcable()) {
                ((RecalcTarget) formula).setAlwaysCalc(true);
            }
            // The container skips a formula it already holds under this index.
            funcContainer.addFormulaEmbedded(xtiOf(formula), formula);
        }
    }

    public final void addFuncNode(ArrayList list) {
        addFuncNode((List) list);
    }

    /**
     * A null formula is ignored.
     */
    public final void addManualNode(FormulaEmbedded formula) {
        if (formula != null) {
            manualContainer.addFormulaEmbedded(xtiOf(formula), formula);
        }
    }

    public final void addManualNode(FormulaCell cell) {
        addManualNode((FormulaEmbedded) cell);
    }

    public final void addManualNode(ArrayFormula formula) {
        addManualNode((FormulaEmbedded) formula);
    }

    /**
     * A target that is not a FormulaEmbedded fails this cast with ClassCastException.
     */
    public final void addManualNode(RecalcTarget target) {
        addManualNode((FormulaEmbedded) target);
    }

    public final void addManualNode(List list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            addManualNode((FormulaEmbedded) list.get(i));
        }
    }

    public final void addManualNode(ArrayList list) {
        addManualNode((List) list);
    }

    /** The target depends on a formula that is in a circle, so it joins the circle's nodes. */
    public final void addCircularNode(FormulaCell circularCell, RecalcTarget target) {
        // Each of the two is added at most once; either may be null.
        if (circularCell != null && !circularNodes.contains(circularCell)) {
            circularNodes.add(circularCell);
        }
        if (target != null && !circularNodes.contains(target)) {
            circularNodes.add(target);
        }
    }

    public final void addCircularNode(List list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            RecalcTarget target = (RecalcTarget) list.get(i);
            // contains uses equals, so an equal node is not added a second time.
            if (!circularNodes.contains(target)) {
                circularNodes.add(target);
            }
        }
    }

    /** The formula is gone (deleted or replaced): it leaves every list. */
    public final void deleteNode(FormulaEmbedded formula) {
        funcContainer.deleteFormulaEmbedded(formula);
        manualContainer.deleteFormulaEmbedded(formula);
        // Backward, so removing an entry does not skip the next one; every match goes, not just
        // the first.
        for (int i = circularNodes.size() - 1; i >= 0; i--) {
            Object node = circularNodes.get(i);
            if (node == formula || node.equals(formula)) {
                circularNodes.remove(i);
            }
        }
    }

    public final void deleteNode(FormulaCell cell) {
        deleteNode((FormulaEmbedded) cell);
    }

    public final void deleteNode(ArrayFormula formula) {
        deleteNode((FormulaEmbedded) formula);
    }

    /** Drops everything kept for the sheet with the XTI index. */
    public final void deleteSheet(int xti) {
        funcContainer.deleteSheet(xti);
        manualContainer.deleteSheet(xti);
        for (int i = circularNodes.size() - 1; i >= 0; i--) {
            if (xtiOf(circularNodes.get(i)) == xti) {
                circularNodes.remove(i);
            }
        }
    }

    /**
     * The cells of the sheet with the XTI index that hold always-recalculated formulas, so that the
     * recalculation takes them in with the changed cells.
     */
    public final CVRegion getAlwaysCalcRegion(int xti) {
        // A range already listed (by equals) is not added again, so a formula that is both
        // volatile and marked appears once.
        List<CVRange> ranges = new ArrayList<CVRange>();
        collectRanges(funcContainer.getFormulaEmbedded(xti), ranges);
        collectRanges(manualContainer.getFormulaEmbedded(xti), ranges);
        for (int i = 0; i < circularNodes.size(); i++) {
            RecalcTarget node = circularNodes.get(i);
            if (xtiOf(node) == xti) {
                addRange(node, ranges);
            }
        }
        // With nothing kept for the sheet, the region has no ranges.
        return new CVRegion(xti, ranges.toArray(new CVRange[ranges.size()]));
    }

    private static void collectRanges(List formulas, List<CVRange> ranges) {
        for (int i = 0; i < formulas.size(); i++) {
            addRange((FormulaEmbedded) formulas.get(i), ranges);
        }
    }

    private static void addRange(FormulaEmbedded formula, List<CVRange> ranges) {
        CVRange range = null;
        if (formula instanceof FormulaCell) {
            FormulaCell cell = (FormulaCell) formula;
            // A formula cell contributes the single-cell range at its position.
            range = new CVRange(cell.getRowIndex(), cell.getColIndex(), cell.getRowIndex(), cell.getColIndex());
        } else if (formula instanceof ArrayFormula) {
            CVRange r = ((ArrayFormula) formula).getRange();
            // An array formula without a range contributes nothing.
            range = r == null ? null : r.clone();
        }
        if (range != null && !ranges.contains(range)) {
            ranges.add(range);
        }
    }

    /**
     * Recalculates the volatile, marked and circular formulas, in sheet, row and column order. A
     * circle is gone through once per recalculation; a failure in one formula does not stop the
     * others.
     */
    public final void calcAlwaysNode() {
        // Guards against reentry: a formula whose recalculation leads back here would otherwise
        // start the whole pass again.
        if (calculating) {
            return;
        }
        calculating = true;
        try {
            List all = new ArrayList();
            // Each formula is taken once by identity, even when it sits in several lists.
            addAllOnce(all, funcContainer.getAllFormulaEmbedded());
            addAllOnce(all, manualContainer.getAllFormulaEmbedded());
            // circularNodes is copied into a new list, so nodes added to it during this pass do
            // not change what the pass goes through.
            addAllOnce(all, new ArrayList(circularNodes));
            sortByPosition(all);
            for (int i = 0; i < all.size(); i++) {
                FormulaEmbedded formula = (FormulaEmbedded) all.get(i);
                try {
                    formula.generateResult(m_book);
                } catch (RuntimeException e) {
                    // one broken formula keeps its old value; the others still get theirs
                }
            }
        } finally {
            // Reset even on an Error, so later calls are not shut out.
            calculating = false;
        }
    }

    private static void addAllOnce(List target, List source) {
        // Compares by identity only, unlike the containers, which also use equals.
        for (int i = 0; i < source.size(); i++) {
            Object o = source.get(i);
            boolean found = false;
            for (int j = 0; j < target.size() && !found; j++) {
                found = target.get(j) == o;
            }
            if (!found) {
                target.add(o);
            }
        }
    }

    private static void sortByPosition(List list) {
        // insertion sort with compareTo where both are cells; other kinds keep their place
        for (int i = 1; i < list.size(); i++) {
            Object o = list.get(i);
            if (!(o instanceof FormulaCell)) {
                continue;
            }
            int j = i - 1;
            while (j >= 0 && list.get(j) instanceof FormulaCell && ((FormulaCell) list.get(j)).compareTo(o) > 0) {
                list.set(j + 1, list.get(j));
                j--;
            }
            list.set(j + 1, o);
        }
    }

    public final FormulaRefHandler getHandler() {
        return handler;
    }
}
