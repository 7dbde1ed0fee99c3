package com.tf.thinkdroid.calc.ctrl;

import java.util.ArrayList;
import java.util.List;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * A condition of the Calc screen (the document is loaded, something can be undone, a cell is
 * selected...). The listeners are told when it may have changed.
 */
public abstract class CVCheckableState {

    protected final CalcViewerActivity calc;

    private final List<IUIStateListener> listeners = new ArrayList<IUIStateListener>();

    protected CVCheckableState(CalcViewerActivity calc) {
        this.calc = calc;
    }

    /** @return true if the condition holds now */
    public abstract boolean checkSatisfied();

    public final boolean isSatisfied() {
        return checkSatisfied();
    }

    public final void addListener(IUIStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(IUIStateListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners that the condition may have changed. */
    public final void fireNotification() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).needToUpdate();
        }
    }
}
