/*
 * Keeps rules in a table keyed by rule id and tracks the highest id seen, so new rules can take
 * the next one. Each addition, replacement and removal is reported to RuleChangeListener objects
 * as a pair of previous and new rule, with null on the missing side. clearShapeIDRef and
 * updateIDReference rewrite connector rules whose end shapes are gone by storing adjusted copies
 * through addRule, so listeners see those edits as replacements.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class SolverContainer {
    /**
     * Maps the boxed int rule id to its Rule; since both public fields can be changed directly,
     * such changes skip listener calls and the lastRuleID update.
     */
    public Hashtable rules;
    public int lastRuleID;
    /**
     * Created on the first addRuleChangeListener call; null means there is no one to notify.
     */
    private List listeners;    
    
    /** <p>Creates <code>SolverContainer</code> instance.
    */
    public SolverContainer() {
    	rules = new Hashtable();
        lastRuleID = 0;
    }
    
    public final void increaseLastRuleID() {
        lastRuleID++;
    }
    
    
    public final void addRuleChangeListener(RuleChangeListener listener) {
        if(listeners == null) listeners = new ArrayList();
        listeners.add(listener);
    }
    public final void removeRuleChangeListener(RuleChangeListener listener) {
        if(listeners != null) listeners.remove(listener);
    }
    
    
    public final void addRule(Rule rule) {
        final int ruleID = rule.getRuleID();
        // The int id is boxed to Integer, the same key type put uses, so an existing rule with
        // this id is found and replaced. Example: with lastRuleID 5, adding id 3 leaves it at 5
        // and adding id 9 raises it to 9.
        final Rule previousRule = (Rule)rules.get(ruleID);
        rules.put(ruleID, rule);
        if(ruleID > lastRuleID) {
            lastRuleID = ruleID;
        }
        
        if(listeners != null) {
            for(int i=0; i<listeners.size(); i++) {
                ((RuleChangeListener)listeners.get(i)).ruleChanged(previousRule, rule);
            }
        }
    }
    
    public final void addRuleWithNewID(Rule rule) {
        // Increments before assigning, so with lastRuleID 5 the rule gets id 6; any id the rule
        // had is overwritten.
        increaseLastRuleID();
        rule.setRuleID(lastRuleID);
        rules.put(rule.getRuleID(), rule);
        
        if(listeners != null) {
            for(int i=0; i<listeners.size(); i++) {
                ((RuleChangeListener)listeners.get(i)).ruleChanged(null, rule);
            }
        }
    }
    
    private void removeRule(int id) {
        // When no rule has this id, Hashtable.remove returns null and listeners are still called
        // with two nulls.
        final Rule rule = (Rule) rules.remove(Integer.valueOf(id));
        
        if(listeners != null) {
            for(int i=0; i<listeners.size(); i++) {
                ((RuleChangeListener) listeners.get(i)).ruleChanged(rule, null);
            }
        }
        
    }
    
    public final void clearShapeIDRef(final long shapeID) {
        for(final Iterator iterator = rules.values().iterator(); iterator.hasNext(); ) {
            // Casts every stored rule to ConnectorRule, so the table must hold only connector
            // rules here. An end pointing at shapeID is set to 0 on a copy, and one copy covers
            // both ends when both match.
            final Rule.ConnectorRule rule = (Rule.ConnectorRule) iterator.next();
            Rule.ConnectorRule newRule = null;
            if(rule.shapeIDA == shapeID) {
                newRule = (Rule.ConnectorRule) rule.copy();
                newRule.shapeIDA = (long) 0;
            }
            if(rule.shapeIDB == shapeID) {
                if(newRule == null) newRule = (Rule.ConnectorRule) rule.copy();
                newRule.shapeIDB = (long) 0;
            }
            if(newRule != null) addRule(newRule);
        }
    }
    
    public final void removeRule(Rule rule) {
        removeRule(rule.getRuleID());
    }
    
    public final Rule[] getRules() {
        // Snapshot in Hashtable order, which is unspecified; later changes to the table do not
        // alter the returned array.
        return (Rule[]) rules.values().toArray(new Rule[rules.size()]);
    }
    
    public final Rule.ConnectorRule getConnectorRuleByConnector(final long connectorID) {
        Rule.ConnectorRule rule;
        Iterator iterator;
        
        // Returns the first match in table order, or null; like clearShapeIDRef it casts each rule
        // to ConnectorRule.
        for(iterator = rules.values().iterator(); iterator.hasNext(); ) {
            rule = (Rule.ConnectorRule)iterator.next();
            if(rule.connectorID == connectorID) {
                return rule;
            }
        }
        return null;
    }
    
    public final void updateIDReference(final IDrawingContainer container) {
        Rule.ConnectorRule newRule;
        Rule rules[];
        Rule rule;
        
        // Works on an array snapshot, so removing and re-adding rules inside the loop does not
        // disturb iteration. A rule whose connector shape is missing is dropped; otherwise each
        // missing end gets shape id 0 and connection site -1 on a copy that replaces the original.
        rules = getRules();
        for(int i=0; i<rules.length; i++) {
            if(rules[i] instanceof Rule.ConnectorRule) {
                rule = rules[i];
                
                newRule = null;
                if(container.findShape(((Rule.ConnectorRule)rule).connectorID) == null) {
                    removeRule(rule.getRuleID());
                }else {
                    if(container.findShape(((Rule.ConnectorRule)rule).shapeIDA) == null) {
                        newRule = (Rule.ConnectorRule) rule.copy();
                        newRule.shapeIDA = (long) 0;
                        newRule.connectionSiteIDA = -1;
                    }
                    if(container.findShape(((Rule.ConnectorRule)rule).shapeIDB) == null) {
                        if(newRule == null) newRule = (Rule.ConnectorRule) rule.copy();
                        newRule.shapeIDB = (long) 0;
                        newRule.connectionSiteIDB = -1;
                    }
                    if(newRule != null) addRule(newRule);
                }
            }
        }
    }
}
