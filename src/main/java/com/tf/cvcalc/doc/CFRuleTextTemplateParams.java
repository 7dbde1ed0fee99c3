package com.tf.cvcalc.doc;

/**
 * The settings of a text rule: how the text is looked for (0 contains, 1 does not contain, 2
 * begins with, 3 ends with).
 */
public final class CFRuleTextTemplateParams extends CFRuleTemplateParams {

    public int method;

    public CFRuleTextTemplateParams(int method) {
        // One of 0 to 3 as listed above. It is stored without a check.
        this.method = method;
    }
}
