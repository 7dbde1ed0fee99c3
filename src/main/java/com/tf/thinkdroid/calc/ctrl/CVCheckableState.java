package com.tf.thinkdroid.calc.ctrl;

import java.util.ArrayList;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * A condition of the calc activity's state (loaded, selection, undo availability...). Listeners
 * (actions) register on it and are told by {@link #fireNotification()} to check it again.
 */
public abstract class CVCheckableState {

    protected CalcViewerActivity calc;

    /**
     * Kept free of duplicates and nulls: a listener added twice is told once.
     */
    private final ArrayList<IUIStateListener> listeners = new ArrayList<IUIStateListener>();

    public CVCheckableState(CalcViewerActivity calc) {
        this.calc = calc;
    }

    /**
     * Computes whether the condition holds now.
     */
    protected abstract boolean checkSatisfied();

    /**
     * Whether the condition holds now.
     */
    public boolean isSatisfied() {
        // Computed on every call with nothing cached, so it follows the activity's current state.
        return checkSatisfied();
    }

    public final void addListener(IUIStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(IUIStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every registered listener to check this state again.
     */
    public void fireNotification() {
        // The size is read on each turn, so a listener added while others are being told is
        // reached too.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).needToUpdate();
        }
    }
}
