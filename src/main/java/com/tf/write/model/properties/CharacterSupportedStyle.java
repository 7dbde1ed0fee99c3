package com.tf.write.model.properties;

/**
 * A style that carries run properties, given by their id in the properties pool.
 */
public interface CharacterSupportedStyle {

    /**
     * The id of the run properties; the styles in this package use -1 for none.
     */
    int getRunProperties();

    void setRunProperties(int runProperties);
}
