/*
 * Finishes the scribble pad and can return its shapes. The save flag travels in the extras. When
 * the flag is absent and the pad has shapes, a yes/no dialog re-runs this action with the flag
 * set, so the second pass finishes. Saving serializes the shapes and pad size into the result
 * intent's "shapes" extra.
 */
package com.tf.thinkdroid.scribblepad.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.scribblepad.ScribblePad;
import com.tf.thinkdroid.scribblepad.ScribblePadActivity;
import com.tf.thinkdroid.scribblepad.ScribbleUtils;

import java.io.IOException;

public final class Exit extends ScribblePadAction {
    public Exit(ScribblePadActivity activity, int id) {
        super(activity, R.id.scribblepad_action_exit);
    }

    /**
     * Mutates and returns the given extras when present, otherwise creates new ones; either way
     * the returned object carries the save flag under the same key doIt reads.
     */
    public static TFAction.Extras createExtras(TFAction.Extras extras, boolean save) {
        if (extras == null) {
            extras = new TFAction.Extras(1);
        }
        extras.put("scribblepad.action.save", save);
        return extras;
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        // Null extras or an absent key give null; with an empty pad that null skips the dialog and
        // finishes without a result being set.
        Boolean save = extras != null ? (Boolean) extras.get("scribblepad.action.save") : null;
        if (save == null && !getActivity().getScribblePad().isEmpty()) {
        	ScribblePadActivity activity = getActivity();
	    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	        builder.setTitle(activity.getString(R.string.label_exit));
	        builder.setMessage(activity.getString(R.string.msg_exit));
	        builder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener(){
			    public final void onClick(DialogInterface di, int id){
				    action(createExtras(extras, true));
		        }
	        });
	        builder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener(){
			    public final void onClick(DialogInterface di, int id){
				    action(createExtras(extras, false));
		        }
	        });
	        builder.show();
        } else {
            String result = null;
            // Only an explicit true sets a result; false or null just finishes the activity
            // without calling setResult.
            if (save != null && save) {
                try {
                    StringBuilder dest = new StringBuilder(1024);
                    final ScribblePad scribblePad = getActivity().getScribblePad();
                    ScribbleUtils.serializeData(dest, scribblePad.getShapes(), scribblePad.getWidth(), scribblePad.getHeight(), null);
                    result = dest.toString();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    result = ioe.getMessage();
                }
                Intent intent = new Intent();
                intent.putExtra("shapes", result);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().superFinish();
        }
    }
}
