package com.tf.thinkdroid.calc.view.tab;

/**
 * Carries out on the book what is done to the sheet tabs; a false (or null) answer refuses it and
 * the tabs stay as they were.
 */
public interface TabManager {

    /** Makes a new sheet at the index and returns its title. */
    String getTitleOnCreate(int index);

    /** Copies the sheet at the index and returns the title of the copy. */
    String getTitleOnCopy(int index);

    boolean hideTab(int index);

    boolean unhideTab(int index);

    boolean moveTab(int index, int to);

    boolean removeTab(int index);

    boolean renameTab(int index, String name);
}
