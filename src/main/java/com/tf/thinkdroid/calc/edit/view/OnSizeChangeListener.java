package com.tf.thinkdroid.calc.edit.view;

/**
 * Told when the editor's book view changes size, for example when the soft keyboard opens.
 */
public interface OnSizeChangeListener {

    /**
     * The old size comes with the new, so a listener can tell growth from shrinkage, as when the
     * keyboard opens and the height drops.
     */
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
