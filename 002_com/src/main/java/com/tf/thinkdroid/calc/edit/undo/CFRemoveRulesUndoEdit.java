/*
 * Swaps one set of conditional-formatting rules for another on a single sheet. redo removes each
 * rule in beforeRules from the sheet's rule manager and adds each rule in afterRules. undo does
 * the reverse. A null afterRules means the change only removed rules. beforeRules must be
 * non-null, because both directions iterate it.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;

import java.util.Collections;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class CFRemoveRulesUndoEdit extends AbstractUndoableEdit implements SheetCheckable {

    /** sheet */
    private CVSheet sheet;

    /** rules before the change */
    private List<ConditionalFormattingRule> beforeRules;
    /** rules after the change */
    private List<ConditionalFormattingRule> afterRules;

    public CFRemoveRulesUndoEdit(CVSheet sheet, List<ConditionalFormattingRule> beforeRules,
            List<ConditionalFormattingRule> afterRules) {
        this.sheet = sheet;
        this.beforeRules = beforeRules;
        this.afterRules = afterRules;
    }

    /**
     * This is an identity check against the captured sheet, used when the undo manager discards
     * the edits of a sheet.
     */
    public final boolean hasSheet(CVSheet sheet) {
        return sheet == this.sheet;
    }

    /**
     * @see javax.swing.undo.AbstractUndoableEdit#redo()
     */
    public final void redo() throws CannotRedoException {
        super.redo();
        ConditionalFormattingRuleMgr mgr = sheet.getConditionalFormattingRuleManager();
        for (int i = 0; i < beforeRules.size(); i++) {
            mgr.removeRule(beforeRules.get(i));
        }
        // With null afterRules nothing is added, so redo leaves the manager's list as the removals
        // left it and skips the sort.
        if (afterRules != null) {
            for (int i = 0; i < afterRules.size(); i++) {
                mgr.add(afterRules.get(i), false);
            }
            // Added rules are then ordered by the rules' natural ordering, so the list order does
            // not depend on the order in which they were added.
            Collections.sort(mgr.rules);
        }
    }

    /**
     * @see javax.swing.undo.AbstractUndoableEdit#undo()
     */
    public final void undo() throws CannotUndoException {
        super.undo();
        ConditionalFormattingRuleMgr mgr = sheet.getConditionalFormattingRuleManager();
        // This must mirror redo: rules added by redo are taken out before the earlier rules are
        // put back.
        if (afterRules != null) {
            for (int i = 0; i < afterRules.size(); i++) {
                mgr.removeRule(afterRules.get(i));
            }
        }
        for (int i = 0; i < beforeRules.size(); i++) {
            mgr.add(beforeRules.get(i), false);
        }
        // The sort always runs here, because beforeRules is re-added whether or not afterRules was
        // null.
        Collections.sort(mgr.rules);
    }
}
