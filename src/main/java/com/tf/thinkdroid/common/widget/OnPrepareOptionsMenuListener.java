package com.tf.thinkdroid.common.widget;

/**
 * Told before the options menu of an actionbar is shown, so the menu items can be brought up to
 * date.
 */
public interface OnPrepareOptionsMenuListener {

    /**
     * @param manager the actionbar manager whose menu is about to be shown
     * @return true when the menu should be shown
     */
    boolean onPrepareOptionsMenu(IActionbarManager manager);
}
