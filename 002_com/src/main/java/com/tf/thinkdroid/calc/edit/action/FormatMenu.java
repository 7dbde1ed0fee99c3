/*
 * Shows a list of the ten number-format categories and runs the format action that matches the
 * tapped one. The list dialog is built on first use and kept in the dialog field, so later calls
 * only show it again. Positions 0 to 9 in the names array and the cases in onClick must stay in
 * the same order. The other actions identify their category by these same indices (General 0,
 * Percentage 6, Fraction 7).
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorLabeledAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class FormatMenu extends CalcEditorLabeledAction implements DialogInterface.OnClickListener {

	protected Dialog dialog;
	
	public FormatMenu(TFActivity activity, int minSdkVersion, int icon, CVUIStateManager stateMgr) {
		super(activity, R.id.calc_act_num_format_menu, R.string.calc_number_format, new CVCheckableState[] { 
	    		stateMgr.getCheckable(20),
	    		});
	}

	protected final void doIt(TFAction.Extras ex) {
		// Built once: category names are read from resources on the first call and reused
		// afterwards.
		if (dialog == null) {
			String [] categoryNames;
			String title;
			Resources res;
			AlertDialog.Builder builder;
			TFActivity activity = getActivity();
			
			res = activity.getResources();
			categoryNames = new String [10];
			categoryNames[0]    = res.getString(R.string.calc_fmt_general);
			categoryNames[1]	= res.getString(R.string.calc_fmt_number);
			categoryNames[2]	= res.getString(R.string.calc_fmt_currency);
			categoryNames[3]	= res.getString(R.string.calc_fmt_accounting);
			categoryNames[4]	= res.getString(R.string.calc_fmt_date);
			categoryNames[5]	= res.getString(R.string.calc_fmt_time);
			categoryNames[6]	= res.getString(R.string.calc_fmt_percentage);
			categoryNames[7]	= res.getString(R.string.calc_fmt_fraction);
			categoryNames[8]	= res.getString(R.string.calc_fmt_scientific);
			categoryNames[9]      = res.getString(R.string.calc_fmt_text); // Text
			
			builder =  new AlertDialog.Builder(getActivity());
			title = getLabel();
			builder.setTitle(title);
			builder.setItems(categoryNames, this);
			dialog = builder.create();
		}
		dialog.show();
	}

	/**
	 * which is the tapped list position, and anything outside 0..9 is ignored. The chosen
	 * category's action is then run through the activity's doAction with no extras.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		int actionID;
		switch (which) {
		case 0:
			actionID =R.id.calc_act_num_general;
			break;
		case 1:
			actionID = R.id.calc_act_num_number;
			break;
		case 2:
			actionID = R.id.calc_act_num_currency;
			break;
		case 3:
			actionID =R.id.calc_act_num_accounting;
			break;
		case 4:
			actionID = R.id.calc_act_num_date;
			break;
		case 5:
			actionID = R.id.calc_act_num_time;
			break;
		case 6:
			actionID = R.id.calc_act_num_percentage;
			break;
		case 7:
			actionID = R.id.calc_act_num_fraction;
			break;
		case 8:
			actionID = R.id.calc_act_num_scientific;
			break;
		case 9:
			actionID = R.id.calc_act_num_text;
			break;
		default:
			return;
		}
		
		TFActivity activity = getActivity();
		activity.doAction(actionID, null);
	}
}
