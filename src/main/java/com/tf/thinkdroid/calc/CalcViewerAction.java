package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.IUIStateListener;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Base viewer action whose enabled state follows a set of checkable conditions.
 */
public abstract class CalcViewerAction extends TFAction implements IUIStateListener {

    protected CVCheckableState[] checks;

    public CalcViewerAction(TFActivity activity, int actionID) {
        this(activity, actionID, null);
    }

    public CalcViewerAction(TFActivity activity, int actionID, CVCheckableState[] checks) {
        super(activity, actionID);
        this.checks = checks;
        // Registers at once, so the action hears state changes from construction on.
        initCheckables();
    }

    @Override
    public CalcViewerActivity getActivity() {
        // The cast holds only when the action was made with a CalcViewerActivity.
        return (CalcViewerActivity) super.getActivity();
    }

    /**
     * Registers this action as a listener on each check; a null array registers nothing.
     */
    protected final void initCheckables() {
        if (checks != null) {
            for (int i = 0; i < checks.length; i++) {
                // One action listens to every check, and needToUpdate then re-reads all of them.
                checks[i].addListener(this);
            }
        }
    }

    /**
     * Enabled when every check is satisfied; with no checks the action is always enabled.
     */
    @Override
    public boolean isEnabled() {
        if (checks != null) {
            for (int i = 0; i < checks.length; i++) {
                if (!checks[i].isSatisfied()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks the UI state again and enables or disables the action.
     */
    @Override
    public void needToUpdate() {
        // Pushes the state to the screen under this action's ID.
        getActivity().setEnableAction(getActionID(), isEnabled());
    }
}
