/*
 * Offers a zoom dialog built from the calc_zoom_values resource and applies the chosen level to
 * the viewer activity. The constructor converts the percent integers to factors once, doIt shows
 * them as locale-formatted percentages, and onClick maps the tapped index back to a factor.
 */
package com.tf.thinkdroid.calc.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.text.NumberFormat;

public final class ZoomList extends CalcViewerAction implements DialogInterface.OnClickListener {
    private float[] zoomValues;

    public ZoomList(TFActivity activity, int id) {
        super(activity, R.id.calc_menu_zoom);
        
        int[] zoomPercentValues = activity.getResources().getIntArray(R.array.calc_zoom_values);
        int count = zoomPercentValues.length;
        zoomValues = new float[count];
        for (int i = 0; i < count; i++) {
            // 150 becomes 1.5, which the percent formatter later shows as 150%.
            zoomValues[i] = ((float)zoomPercentValues[i]) / 100f;
        }
    }
    
    @Override
    protected void doIt(TFAction.Extras extras) {
    	String[] list = new String[zoomValues.length];
    	NumberFormat percentInstance = NumberFormat.getPercentInstance();
    	for (int i = list.length - 1; i >= 0; --i) {
    		list[i] = percentInstance.format(zoomValues[i]);
    	}
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(R.string.zoom);
		builder.setItems(list, this);
		builder.create().show();
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		float zoom;
		// An index outside zoomValues is logged and ignored. The dialog is dismissed in every
		// case, and the zoom is set only after a successful lookup.
		try {
			zoom = zoomValues[which];
		} catch (RuntimeException e) {
			Log.e("ShowZoomDialog", "unexpected exception", e);
			return;
		} finally {
			dialog.dismiss();
		}
		getActivity().setZoomFactor(zoom);
	}
}
