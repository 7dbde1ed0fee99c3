package com.tf.cvcalc.doc;

/**
 * The settings of a dates occurring rule: which period (0 today, 1 yesterday, 2 last 7 days, 3
 * this week, 4 last week, 5 last month, 6 tomorrow, 7 next week, 8 next month, 9 this month).
 */
public final class CFRuleDateTemplateParams extends CFRuleTemplateParams {

    /**
     * One of 0 to 9 as listed above. It is stored without a range check.
     */
    public int dateComparisonType;

    public CFRuleDateTemplateParams(int dateComparisonType) {
        this.dateComparisonType = dateComparisonType;
    }
}
