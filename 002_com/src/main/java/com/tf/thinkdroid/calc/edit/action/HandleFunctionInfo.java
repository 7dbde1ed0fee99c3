/*
 * Inserts a function, named in the action extras, into the formula being typed and, when a
 * description is supplied, shows it in a toast.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcInputMethodHandler;
import com.tf.thinkdroid.calc.edit.FormulaInputMethodInfo;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/** 
 * Shows the information of the selected function. 
 */
public final class HandleFunctionInfo extends CalcEditorAction {

	/**
	 * Constructor.
	 * 
	 * @param anAct {@link TFActivity}
	 */
	public HandleFunctionInfo(TFActivity anAct, int anID) {
		super(anAct, R.id.calc_act_handle_function_info);
	}

	@Override
	protected final void doIt(TFAction.Extras anExtras) {
		// Null extras make the action do nothing.
		if (anExtras != null) {
			CalcEditorActivity act = getActivity();

			// Both values are read as Strings under the keys "name" and "desc"; any other type
			// fails the cast.
			String funcName = (String) anExtras.get("name");
			String funcDesc = (String) anExtras.get("desc");
			FormulaInputMethodInfo fimi = act.getFormulaInputMethodInfo();
			
			CalcInputMethodHandler handler = act.getInputMethodHandler();
			// The input method is deactivated before insertFunction runs with the activity's
			// formula input info.
			handler.deactivateInputMethod();
			handler.insertFunction(fimi, funcName);

			// A null or empty description skips the toast; only the insertion happens.
			if (funcDesc != null && funcDesc.length() > 0)
				act.showFunctionToast(funcDesc.toString());
		}
	}
}
