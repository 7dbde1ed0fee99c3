package com.tf.thinkdroid.calc.edit.undo;

import java.util.List;

import com.tf.cvcalc.doc.ConditionalFormattingRule;

/**
 * Conditional formatting rules moved from one region index to another (when their region came to
 * equal another one), kept to move them back.
 */
public final class CFRuleModifyInfo {

    public final int fromIndex;

    public final int toIndex;

    public final List<ConditionalFormattingRule> rules;

    /**
     * The list is stored as given, not copied; changing it later changes what an undo moves back.
     */
    public CFRuleModifyInfo(int fromIndex, int toIndex, List<ConditionalFormattingRule> rules) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.rules = rules;
    }
}
