package com.tf.thinkdroid.common.widget;

/**
 * Listener set on a submenu container; told of the submenu's updates.
 */
public interface ISubmenuUpdateListener {
}
