/*
 * Shows a list of zoom levels and applies the chosen one through the activity's zoom actions. Each
 * entry of ZoomControls.ZOOM_VALUES appears as a locale-formatted percentage, and picking one
 * calls the zoom action with the current and the new factor. Outside flow view, the list gains a
 * leading fit-to-width entry that calls the fit-to-display action instead, so the other indices
 * shift by one.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.ZoomControls;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Show zoom dialog of Viewer
 */
public final class ShowZoomDialog extends WriteAction {
    public ShowZoomDialog(WriteActivity activity, int checkedId) {
        super(activity, R.id.write_action_show_zoom_dialog);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        final WriteActivity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.zoom);
        // Values are divided by 100 before formatting because the percent formatter multiplies by
        // 100; for example, 150 becomes 1.5 and displays as 150%.
        NumberFormat nf = NumberFormat.getPercentInstance(Locale.getDefault());
        if (activity.getRootView().isFlowView()) {
            String[] items = new String[ZoomControls.ZOOM_VALUES.length];
            for (int i = 0; i < items.length; i++) {
                // In flow view, items map one-to-one to ZOOM_VALUES.
                items[i] = nf.format(ZoomControls.ZOOM_VALUES[i] / 100.F);
            }
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    float newZoom = ZoomControls.ZOOM_VALUES[which] / 100.F;
                    activity.getAction(R.id.write_action_zoom)
                            .action(Zoom.createExtras(activity.getRootView().getZoomFactor(), newZoom));
                    dialog.dismiss();
                }
            });
        } else {
            String[] items = new String[ZoomControls.ZOOM_VALUES.length + 1];
            items[0] = activity.getString(R.string.write_fit_to_screen_width);
            for (int i = 1; i < items.length; i++) {
                // Shifted by one: item i shows ZOOM_VALUES[i - 1], so item 1 is the first zoom
                // value.
                items[i] = nf.format(ZoomControls.ZOOM_VALUES[i - 1] / 100.F);
            }
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // The fit-to-display action is called with null extras.
                        activity.getAction(R.id.write_action_zoom_fit_to_display).action(null);
                    } else {
                        // The same shift in reverse: which = 3 reads ZOOM_VALUES[2].
                        float newZoom = ZoomControls.ZOOM_VALUES[which - 1] / 100.F;
                        activity.getAction(R.id.write_action_zoom)
                                .action(Zoom.createExtras(activity.getRootView().getZoomFactor(), newZoom));
                    }
                    dialog.dismiss();
                }
            });
        }

        // show alert dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
