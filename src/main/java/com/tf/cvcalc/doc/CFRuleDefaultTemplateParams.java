package com.tf.cvcalc.doc;

/**
 * The settings of a template rule that has none of its own.
 */
public final class CFRuleDefaultTemplateParams extends CFRuleTemplateParams {

    /**
     * Carries no state, so every instance and clone is alike.
     */
    public CFRuleDefaultTemplateParams() {
    }
}
