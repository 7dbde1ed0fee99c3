/*
 * Toggles the activity's find bar and always leaves it in plain find mode rather than replace
 * mode.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.view.View;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

public class ShowFindDialog extends WriteAction {

    private FinderView mDialog;

    public ShowFindDialog(WriteActivity activity, int checkedId) {
        super(activity, checkedId);
    }

    @Override
    public void doIt(TFAction.Extras extras) {

        mDialog = getActivity().getFinderView();
        // The mode is read before changeReplaceView resets it, so the visibility decision below
        // sees the previous mode.
        boolean isReplaceViewMode = mDialog.isReplaceViewMode();
        mDialog.changeReplaceView(false);
        // A visible find bar is hidden; a visible replace bar stays visible, now in find mode; a
        // hidden bar is shown.
        int visibility = mDialog.getVisibility() == View.VISIBLE && !isReplaceViewMode ? View.GONE : View.VISIBLE;
        mDialog.setVisibility(visibility);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#onPrepareActionState()
     */
    @Override
    public final void onPrepareActionState() {
        // Keeps the action bar entry's enabled state in step with isEnabled.
        setEnabledInActionbar(isEnabled());
    }
}
