/*
 * Dialog listener that saves or discards before the editor closes. The positive button starts the
 * save action with a callback that runs after the save: it writes a thumbnail for local files and
 * then finishes the activity. The neutral button finishes without saving, and any other button
 * leaves the editor open.
 */
package com.tf.thinkdroid.calc.edit;

import android.content.DialogInterface;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.ThumbnailUtils;

final class SaveOnClickListener implements DialogInterface.OnClickListener {
    private final CalcEditorActivity calcEditorActivity;

    SaveOnClickListener(CalcEditorActivity calcEditorActivity) {
        this.calcEditorActivity = calcEditorActivity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            TFAction.Extras extras = new TFAction.Extras();
            // The editor runs this callback only after the save, so the activity closes after the
            // save instead of right away.
            extras.put("thinkdroid.action.savecallback",
                    new Runnable() {
                        @Override
                        public final void run() {
                            // Thumbnails are saved only for files that are not online.
                            if ((calcEditorActivity.getDocumentContext().isOnlineFile() == false)) {
                                ThumbnailUtils.saveThumbnail(calcEditorActivity);
                            }
                            calcEditorActivity.superFinish();
                        }
                    }
            );
            calcEditorActivity.doAction(R.id.calc_menu_save, extras);

        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            calcEditorActivity.superFinish();
        }
    }
}
