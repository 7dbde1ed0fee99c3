/*
 * Represents a defined name as a recalculation target. It keeps two de-duplicated lists of
 * dependent formula holders, its precedents and an add flag in a FormulaEmbeddedProperty, and a
 * nextCell link with traversal and circularity flags for a recalc chain. Formula edits from
 * insert/delete or cut/paste set isUpdated. generateResult recomputes the value only when its gate
 * conditions hold, then clears the flag. setUpdated pushes the flag down through every dependent
 * that is itself a name (embedded type 2).
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.IRange;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;

import java.util.ArrayList;
import java.util.List;

public final class Name extends CVName implements RecalcTarget {
    /**
     * Filled only through addValueDependent, so it holds no duplicates (by equals) and never this
     * name itself.
     */
    private ArrayList<FormulaEmbedded> valueDependents;
    private ArrayList<FormulaEmbedded> referenceDependents;
    /**
     * Position in the name manager's list, assigned by NameMgr; it is the only key compareTo uses
     * between names.
     */
    private int index;
    /**
     * Null means no successor; the FormulaCell.virtualLeaf sentinel marks this name as a leaf (see
     * isLeafCell).
     */
    private RecalcTarget nextCell;
    private boolean onTraversing;
    private boolean isCircle;
    private boolean isAlwaysCalc;
    /**
     * A value of 2 makes generateResult recompute even when the name was not updated.
     */
    private byte recalcType;
    /**
     * Holds the precedents (ref) and the add flag; cloneForClass shares this same object with the
     * copy.
     */
    private FormulaEmbeddedProperty feProperty;
    private boolean isUpdated;

    /**
     * Used by createName; unlike the full constructor it leaves isSelfComplete and
     * isDirectReference as the superclass sets them.
     */
    protected Name() {
        this.valueDependents = new ArrayList<FormulaEmbedded>();
        this.referenceDependents = new ArrayList<FormulaEmbedded>();
        this.isCircle = false;
        this.isAlwaysCalc = false;
        this.feProperty = new FormulaEmbeddedProperty();
        this.isUpdated = false;
    }

    public Name(ABook book, String name, byte[] formula, int sheetIndex, short option, boolean globalName) {
        super(book, name, formula, sheetIndex, option, globalName);
        this.valueDependents = new ArrayList<FormulaEmbedded>();
        this.referenceDependents = new ArrayList<FormulaEmbedded>();
        this.isCircle = false;
        this.isAlwaysCalc = false;
        this.feProperty = new FormulaEmbeddedProperty();
        this.isUpdated = false;
        this.isSelfComplete = false;
        this.isDirectReference = false;
    }

    @Override
    public final Object clone() {
        // The formula bytes are copied into a new array, so edits to the clone's bytes do not
        // reach this name.
        byte[] bytes = null;
        if (this.getFormula() != null) {
            bytes = new byte[this.getFormula().length];
            System.arraycopy(this.getFormula(), 0, bytes, 0, bytes.length);
        }
        final int sheetIndex = this.getSheetIndex();
        // The owning book must be a Book or this cast throws.
        final Name name = new Name((Book) super.getBook(), this.getName(), bytes, sheetIndex, super.m_sOption, super.globalName);
        name.index = this.index;
        // New lists holding the same dependent objects; nextCell, the flags, recalcType and
        // feProperty start fresh in the clone.
        name.valueDependents.addAll(this.valueDependents);
        name.referenceDependents.addAll(this.referenceDependents);
        name.isSelfComplete = this.isSelfComplete;
        name.isDirectReference = this.isDirectReference;
        return name;
    }

    @Override
    protected final CVName createName() {
        return new Name();
    }

    public final void addReferenceDependent(final FormulaEmbedded formulaEmbedded) {
        // Adding a name to its own list is ignored; duplicates are found by a linear equals scan,
        // so each add costs O(n).
        if (!formulaEmbedded.equals(this)) {
            for (int i = 0; i < this.referenceDependents.size(); ++i) {
                if (this.referenceDependents.get(i).equals(formulaEmbedded)) {
                    return;
                }
            }
            this.referenceDependents.add(formulaEmbedded);
        }
    }

    public final void addValueDependent(final FormulaEmbedded formulaEmbedded) {
        if (!formulaEmbedded.equals(this)) {
            for (int i = 0; i < this.valueDependents.size(); ++i) {
                if (this.valueDependents.get(i).equals(formulaEmbedded)) {
                    return;
                }
            }
            this.valueDependents.add(formulaEmbedded);
        }
    }

    public final void deleteValueDependent(final FormulaEmbedded formulaEmbedded) {
        this.valueDependents.remove(formulaEmbedded);
    }

    public final void deleteReferenceDependent(final FormulaEmbedded formulaEmbedded) {
        this.referenceDependents.remove(formulaEmbedded);
    }

    public final void removeValueDependents() {
        this.valueDependents.clear();
    }

    /**
     * Appends depth first: each dependent goes in before the dependents of that dependent when it
     * is a name. For example, if A holds [c1, B] and B holds [c2], the list receives c1, B, c2. A
     * holder reachable by two paths is appended twice.
     */
    public final void fillValueDependents(final List<FormulaEmbedded> list) {
        for (int i = 0; i < this.valueDependents.size(); ++i) {
            final FormulaEmbedded formulaEmbedded = this.valueDependents.get(i);
            list.add(formulaEmbedded);
            if (formulaEmbedded.getEmbeddedType() == 2) {
                ((Name) formulaEmbedded).fillValueDependents(list);
            }
        }
    }

    /**
     * Returns the live list, so changes made by the caller alter this name's dependents.
     */
    public final List<FormulaEmbedded> getValueDependents() {
        return this.valueDependents;
    }

    public final List<FormulaEmbedded> getReferenceDependents() {
        return this.referenceDependents;
    }

    public final boolean isValueDependent() {
        return this.valueDependents != null && this.valueDependents.size() > 0;
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    @Override
    public final int compareTo(final Object o) {
        // Names sort by ascending index. With this.index 3, another name at 5 gives -1, at 3 gives
        // 0 and at 1 gives 1. A name sorts after any FormulaCell, and any other object gives -1.
        int result = -1;
        if (o instanceof Name) {
            final Name name = (Name) o;
            if (name.index <= this.index) {
                result = ((name.index < this.index) ? 1 : 0);
            }
        } else if (o instanceof FormulaCell) {
            result = 1;
        }
        return result;
    }

    @Override
    public final IRange[] getPrecedents() {
        return this.feProperty.ref;
    }

    @Override
    public final void setPrecedents(final IRange[] precedents) {
        this.feProperty.ref = precedents;
    }

    @Override
    public final boolean isAdd() {
        return this.feProperty.add;
    }

    @Override
    public final void setAdd(final boolean add) {
        this.feProperty.add = add;
    }

    @Override
    public final void updateFormulaForInsDelCell(final CVBook cvBook, final int kind, final CVRange cvRange, final int delta, final boolean flag) {
        // The current formula array is handed to the modifier and kept. The cut/paste path below
        // stores the returned array with setFormula instead.
        CVFormulaModifier.insDelRowCol((Book) super.getBook(), this.getFormula(), this.getSheetIndex(), kind, cvRange, delta, flag);
        this.isUpdated = true;
    }

    @Override
    public final void updateFormulaForCutAndPaste(final CVBook cvBook, final int kind, final CVRange sourceRange, final int delta, final CVRange targetRange) {
        this.setFormula(CVFormulaModifier.getUpdatedFormulaForCutPaste((Book) super.getBook(), this.getFormula(), this.getSheetIndex(), kind, sourceRange, delta, targetRange));
        this.isUpdated = true;
    }

    @Override
    public final void generateResult(final CVBook cvBook) {
        // Skipped when there is no formula or the name is not self-complete; otherwise the
        // calculator runs for recalcType 2, for always-calc names, or after an edit.
        if (this.getFormula() != null && this.isSelfComplete && (this.recalcType == 2 || this.isAlwaysCalc || this.isUpdated)) {
            super.result = cvBook.getFormulaManager().getFormulaCalculator().calcDefinedNames(this.getName(), this.getFormula());
        }
        // Cleared even when no recompute happened, so one call consumes an edit.
        this.isUpdated = false;
    }

    @Override
    public final boolean hasNextCell() {
        return this.nextCell != null;
    }

    @Override
    public final boolean isCircle() {
        return this.isCircle;
    }

    @Override
    public final void setCircle(final boolean isCircle) {
        this.isCircle = isCircle;
        // Marking a circle forces always-calc on, and clearing it also turns always-calc off,
        // overriding any earlier setAlwaysCalc.
        this.isAlwaysCalc = isCircle;
    }

    @Override
    public final boolean isLeafCell() {
        return this.nextCell == FormulaCell.virtualLeaf;
    }

    @Override
    public final void setNextCell(final RecalcTarget nextCell) {
        this.nextCell = nextCell;
    }

    @Override
    public final void setTraversing(final boolean onTraversing) {
        this.onTraversing = onTraversing;
    }

    @Override
    public final boolean isTraversing() {
        return this.onTraversing;
    }

    @Override
    public final RecalcTarget getNextCell() {
        return this.nextCell;
    }

    @Override
    public final boolean isAlwaysCalc() {
        return this.isAlwaysCalc;
    }

    @Override
    public final void setAlwaysCalc(final boolean isAlwaysCalc) {
        this.isAlwaysCalc = isAlwaysCalc;
    }

    /**
     * Recurses into name dependents of both lists. Plain formula holders in those lists are left
     * untouched.
     */
    public final void setUpdated(final boolean isUpdated) {
        this.isUpdated = isUpdated;
        for (int i = 0; i < this.valueDependents.size(); ++i) {
            final FormulaEmbedded formulaEmbedded = this.valueDependents.get(i);
            if (formulaEmbedded.getEmbeddedType() == 2) {
                ((Name) formulaEmbedded).setUpdated(isUpdated);
            }
        }
        for (int j = 0; j < this.referenceDependents.size(); ++j) {
            final FormulaEmbedded formulaEmbedded = this.referenceDependents.get(j);
            if (formulaEmbedded.getEmbeddedType() == 2) {
                ((Name) formulaEmbedded).setUpdated(isUpdated);
            }
        }
    }

    @Override
    public final byte getEmbeddedType() {
        // Other code compares against 2 before casting a FormulaEmbedded to Name.
        return 2;
    }

    @Override
    public final boolean isRecalcable() {
        return true;
    }

    public final boolean isUpdated() {
        return this.isUpdated;
    }

    public final byte getRecalcType() {
        return this.recalcType;
    }

    public final void setRecalcType(final byte recalcType) {
        this.recalcType = recalcType;
    }

    @Override
    public final CVName cloneForClass() {
        final Name name = (Name) super.cloneForClass();
        // Unlike clone, the copy shares the dependent lists and feProperty objects, so changes
        // through either name show in both.
        name.valueDependents = this.valueDependents;
        name.referenceDependents = this.referenceDependents;
        name.index = this.index;
        name.nextCell = this.nextCell;
        name.onTraversing = this.onTraversing;
        name.isCircle = this.isCircle;
        name.isAlwaysCalc = this.isAlwaysCalc;
        name.recalcType = this.recalcType;
        name.feProperty = this.feProperty;
        name.isUpdated = this.isUpdated;
        return name;
    }
}
