package com.tf.thinkdroid.common.spopup;

import android.app.Activity;
import android.view.View;

/**
 * Runs the actions behind SPopup items and reads back their enabled and selected states.
 */
public interface IActionPerformer {

    /**
     * Each perform method runs the action named by idActionAttach. The other variants add a
     * selected object or the values of a table input.
     */
    void performAction(Activity activity, int idActionAttach);

    boolean isItemSelected(View view, Activity activity);

    void updateEnabledItem(View view, Activity activity);

    void updateSelectedItem(View view, Activity activity);

    void performActionWithExtras(Activity activity, Object selectedObject, int idActionAttach);

    void performTableInputAction(Activity activity, int idActionAttach, int[] values);
}
