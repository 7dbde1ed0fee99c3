package com.tf.write.model.field;

import java.util.HashMap;

/**
 * {@link SpecificSwitchSpec} is the parsing specification of the switches of
 * a specific field.
 * It holds the information about whether each switch has its argument. The information
 * is used at the field parsing step.
 *
 * <blockquote>
 * For example, if the "p" switch takes an argument, the "x" in {@code \p x}
 * is read as the argument of that switch.
 * </blockquote>
 */
public final class SpecificSwitchSpec {

    /** The spec for the field. */
    HashMap<Character, Boolean> spec;

    /**
     * Instantiates a new specific switch spec.
     * @param switches the switches
     * @param hasArgument whether each switch in {@code switches} has an argument
     * @throws IllegalArgumentException if {@code switches.length} != {@code hasArgument.length}
     * @throws NullPointerException if {@code switches} or {@code hasArgument}
     *                                           are null
     */
    public SpecificSwitchSpec(char[] switches, boolean[] hasArgument) {

        // Null arrays are rejected here, before any lookup can reach them.
        if (switches == null || hasArgument == null) {
            throw new NullPointerException();
        }

        // Each switch needs exactly one flag; lengths must match.
        if (switches.length != hasArgument.length) {
            throw new IllegalArgumentException();
        }

        spec = new HashMap<>(switches.length);
        for (int i = 0; i < switches.length; i++) {
            // Keys are case-sensitive here, unlike SpecificSwitches. A repeated letter keeps the
            // flag given last.
            spec.put(new Character(switches[i]), new Boolean(hasArgument[i]));
        }
    }
}
