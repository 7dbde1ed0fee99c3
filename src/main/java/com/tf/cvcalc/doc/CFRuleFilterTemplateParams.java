package com.tf.cvcalc.doc;

/**
 * The settings of a top or bottom rule: top or bottom, a count or a percent, and how many.
 */
public final class CFRuleFilterTemplateParams extends CFRuleTemplateParams {

    public boolean top;
    public boolean percent;
    public int count;

    public CFRuleFilterTemplateParams(boolean top, boolean percent, int count) {
        this.top = top;
        this.percent = percent;
        // count is a percent of the cells when percent is true, otherwise a number of cells.
        this.count = count;
    }
}
