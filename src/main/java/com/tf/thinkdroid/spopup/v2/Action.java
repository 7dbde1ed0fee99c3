package com.tf.thinkdroid.spopup.v2;

/**
 * An item of the second SPopup framework that performs an action (e.g. a button of a group).
 */
public abstract class Action {
}
