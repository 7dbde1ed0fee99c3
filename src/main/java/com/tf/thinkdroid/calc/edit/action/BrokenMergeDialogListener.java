package com.tf.thinkdroid.calc.edit.action;

import android.content.DialogInterface;


/**
 * The answer to "some merged cells would be unmerged": yes goes on with the insert or delete, no
 * drops it.
 */
final class BrokenMergeDialogListener implements DialogInterface.OnClickListener {

    private final InsertOrDelete action;

    BrokenMergeDialogListener(InsertOrDelete action) {
        this.action = action;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button goes on; any other button closes the dialog and the insert or
        // delete is dropped.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            action.continueCheckRangeAndInsert();
        }
        dialog.dismiss();
    }
}
