package com.tf.write.model.field;

import java.util.Vector;

/**
 * {@link SpecificSwitches} is a set of the switches for a specific field.
 *
 * <blockquote>
 * If the same switch (ignoring case) is added again, the previously added switch
 * is replaced by the newly added one.
 * </blockquote>
 */
public final class SpecificSwitches {

    /** switch and the spec */
    Vector<SpecificSwitch> switches;

    /**
     * Instantiates a new specific switches.
     */
    public SpecificSwitches() {

        switches = new Vector<>();
    }

    /**
     * Adds new switch.
     * @param swt the new switch
     */
    public final void add(SpecificSwitch swt) {

        //If the switch exists already, just replace it.
        char item = Character.toLowerCase(swt.item);
        // add keeps at most one switch per letter, so removing the first case-insensitive match
        // removes the only one. The replacement moves to the end, which changes getSwitchAt order.
        if (containsSwitch(item)) {
            for (int i = 0; i < switches.size(); i++) {
                SpecificSwitch oldItem = switches.get(i);
                if (Character.toLowerCase(oldItem.item) == item) {
                    switches.remove(i);
                    break;
                }
            }
        }

        this.switches.add(swt);
    }

    /**
     * Comparison ignores case, so '\P' and '\p' count as the same switch.
     */
    public final boolean containsSwitch(char item) {

        boolean contain = false;
        for (int i = 0; i < switches.size(); i++) {
            if (Character.toLowerCase(switches.get(i).item) == Character.toLowerCase(item)) {
                contain = true;
                break;
            }
        }

        return contain;
    }

    /**
     * Out-of-range n throws, as Vector.get does.
     */
    public final SpecificSwitch getSwitchAt(int n) {

        return switches.get(n);
    }

    /**
     * Returns null when no switch with this letter, ignoring case, was added.
     */
    public final SpecificSwitch getSwitch(char item) {

        SpecificSwitch swt = null;
        for (int i = 0; i < switches.size(); i++) {
            swt = switches.get(i);
            if (Character.toLowerCase(swt.item) == Character.toLowerCase(item)) {
                return swt;
            }
        }

        return null;
    }
}
