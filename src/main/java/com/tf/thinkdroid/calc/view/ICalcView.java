package com.tf.thinkdroid.calc.view;

import com.tf.thinkdroid.calcchart.IEventNotifier;

/**
 * A view of the calc book that reports its events through a notifier.
 */
public interface ICalcView {

    void setEventNotifier(IEventNotifier notifier);
}
