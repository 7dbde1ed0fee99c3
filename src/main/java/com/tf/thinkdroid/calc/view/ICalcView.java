package com.tf.thinkdroid.calc.view;

import java.beans.PropertyChangeListener;

import com.tf.thinkdroid.calcchart.IEventNotifier;

/**
 * A view of the calc book that reports its events through a notifier and follows the events of
 * the book.
 */
public interface ICalcView extends PropertyChangeListener {

    /**
     * Gives the view the notifier it reports its events through.
     */
    void setEventNotifier(IEventNotifier notifier);
}
