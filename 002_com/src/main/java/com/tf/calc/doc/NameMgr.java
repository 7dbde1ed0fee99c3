/*
 * Manages the book's defined names as Name objects and keeps the book's formula reference handler
 * in step with them. beforeEdit removes a name's reference info. afterEdit records the name's list
 * index and adds its reference info back. clearAll strips formulas and results from the names of
 * one sheet. importAll adopts a whole list, numbers each name by its position and registers
 * sheet-local names as sheet titles.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVNameMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVName;

import java.util.List;

public final class NameMgr extends CVNameMgr {
    public NameMgr(final CVBook cvBook) {
        super(cvBook);
    }

    public final void clearAll(final int sheetIndex) {
        // The size is read once; the loop only edits names and never changes the list length.
        for (int size = this.size(), i = 0; i < size; ++i) {
            final Name name = (Name) this.get(i);
            if (name.getSheetIndex() == sheetIndex && name.getFormula() != null) {
                // Called while the formula is still set, so the handler removes the reference info
                // of the formula being dropped.
                this.beforeEdit(name);
                name.setFormula(null);
                name.setResult(null);
                // Only value dependents are dropped; reference dependents stay registered.
                if (name.isValueDependent()) {
                    name.removeValueDependents();
                }
            }
        }
    }

    @Override
    public final void beforeEdit(final CVName cvName) {
        // The superclass hook runs only for built-in names, while the reference handler is updated
        // for every name.
        if (isBuiltInName(cvName.getName())) {
            super.beforeEdit(cvName);
        }
        ((Book) super.book).getFormulaRefHandler().deleteFormulaRefInfo((Name) cvName);
    }

    @Override
    public final void afterEdit(final int index, final CVName cvName) {
        ((Name) cvName).setIndex(index);
        if (isBuiltInName(cvName.getName())) {
            super.afterEdit(index, cvName);
        }
        ((Book) super.book).getFormulaRefHandler().addFormulaRefInfo((Name) cvName);
    }

    @Override
    protected final CVName createName(final ABook aBook, final String name, final byte[] formula, final int sheetIndex, final short option, final boolean globalName) {
        return new Name(aBook, name, formula, sheetIndex, option, globalName);
    }

    @Override
    public final void importAll(final List<CVName> list) {
        // The given list becomes the manager's list itself, so later changes to it change the
        // manager.
        super.names = list;
        for (int i = 0; i < list.size(); ++i) {
            final Name name = (Name) list.get(i);
            if (!name.globalName) {
                // Sheet-local names are attached as titles with their region; a name whose sheet
                // index finds no sheet is skipped.
                final CVSheet cvSheet = (CVSheet) super.book.getSheet(name.getSheetIndex());
                if (cvSheet != null) {
                    cvSheet.setTitleName(name, name.getRegion());
                }
            }
            // The index equals the list position, which Name.compareTo relies on.
            name.setIndex(i);
            // Built-in names are calculated as soon as they are imported.
            if (name.isBuiltin()) {
                this.calc(name);
            }
        }
    }
}
