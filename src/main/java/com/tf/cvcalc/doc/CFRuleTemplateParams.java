package com.tf.cvcalc.doc;

/**
 * The settings of a conditional formatting rule made from a template (top 10, text contains,
 * dates occurring, above average...), kept so the rule can be written back as the same template.
 */
public abstract class CFRuleTemplateParams implements Cloneable {

    protected CFRuleTemplateParams() {
    }

    public CFRuleTemplateParams clone() {
        try {
            // A shallow copy is enough because every subclass here holds only primitive fields.
            return (CFRuleTemplateParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
