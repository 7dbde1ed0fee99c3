package com.tf.thinkdroid.calc.view.tab;

/**
 * Told when a sheet tab is chosen: once before the tab becomes the active one and once after.
 */
public interface TabSelectionListener {

    void onTabSelected(boolean before, int sheetIndex);
}
