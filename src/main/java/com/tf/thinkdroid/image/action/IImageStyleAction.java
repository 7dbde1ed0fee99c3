package com.tf.thinkdroid.image.action;

/**
 * An action that applies a preset picture style to the selected pictures.
 */
public interface IImageStyleAction {

    /**
     * Applies the picture style.
     *
     * @param style the style number: 1 to 22 for the presets, 0 for none
     */
    void applyStyle(int style);
}
