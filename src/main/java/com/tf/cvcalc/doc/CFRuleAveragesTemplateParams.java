package com.tf.cvcalc.doc;

/**
 * The settings of an above or below average rule: how many standard deviations away (0 for the
 * average itself).
 */
public final class CFRuleAveragesTemplateParams extends CFRuleTemplateParams {

    /**
     * A plain int, so the inherited shallow clone copies it fully.
     */
    public int divisionMethod;

    public CFRuleAveragesTemplateParams(int divisionMethod) {
        this.divisionMethod = divisionMethod;
    }
}
