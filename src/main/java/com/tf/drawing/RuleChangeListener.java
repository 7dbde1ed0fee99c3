package com.tf.drawing;

import java.util.EventListener;

/**
 * Told when a connector rule is added (old rule null), removed (new rule null) or replaced.
 */
public interface RuleChangeListener extends EventListener {

    /**
     * Tell an addition from a removal by which argument is null.
     */
    public void ruleChanged(Rule oldRule, Rule newRule);
}
