package com.tf.thinkdroid.spopup.v2;

/**
 * A content of the second SPopup framework that holds other items (e.g. a tab bar).
 */
public abstract class Container {
}
