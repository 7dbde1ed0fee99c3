/*
 * Holds a ColorScheme and a ColorMap together as one value whose equality, hash and copy are built
 * from those two parts.
 */
package com.tf.drawing;

public final class ExtraColorScheme implements Cloneable {

    // color scheme
    private ColorScheme colorScheme = null;

    // color map
    private ColorMap colorMap = null;

    /**
     * constructor
     */
    public ExtraColorScheme(ColorScheme scheme, ColorMap map) {
        colorScheme = scheme;
        colorMap = map;
    }

    /**
     * @return the ColorScheme
     */
    public final ColorScheme getColorScheme() {
        return colorScheme;
    }

    /**
     * @return the ColorMap
     */
    public final ColorMap getColorMap() {
        return colorMap;
    }

    public final boolean equals(Object o) {
        if (o instanceof ExtraColorScheme) {
            ExtraColorScheme other = (ExtraColorScheme) o;
            // Equal only to another ExtraColorScheme whose scheme and map are each equal under
            // their own equals.
            return colorScheme.equals(other.colorScheme) && colorMap.equals(other.colorMap);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // Standard 31-based combination, map first, with a null part contributing 0.
        result = prime * result + ((colorMap == null) ? 0 : colorMap.hashCode());
        result = prime * result + ((colorScheme == null) ? 0 : colorScheme.hashCode());
        return result;
    }

    public final ExtraColorScheme clone() {
        // Builds a new instance from clones of both parts instead of reusing them.
        return new ExtraColorScheme(colorScheme.clone(), colorMap.clone());
    }
}
