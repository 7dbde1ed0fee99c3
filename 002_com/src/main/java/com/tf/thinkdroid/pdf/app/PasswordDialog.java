/*
 * Prompts for a document password. OK reloads the current path from the RenderView's state with
 * the typed password, and Cancel closes the document. show focuses the field and raises the soft
 * keyboard.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public final class PasswordDialog extends AlertDialog {

	private EditText et;

	protected PasswordDialog(Context context,final RenderView rv) {
		super(context);
		Resources resources = context.getResources();

		View view = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("tfp_password"), null);
		et = (EditText) view.findViewById(ResourceHelper.getViewId("tfp_password_edit"));
    	setView(view);

		setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(ResourceHelper.getStringId("tfp_misc_ok")), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The typed text is passed as the password, along with the same path the state
				// already holds.
				rv.loadDoc(rv.getRenderState().pathName, et.getText().toString());
			}
		});

		setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(ResourceHelper.getStringId("tfp_misc_cancel")), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				rv.closeDoc(true);
			}
		});

		// Enter on release acts as OK, and Back on press acts as Cancel. Both go through
		// performClick, so the same button listeners run. Returning true consumes the key, which
		// keeps Back from also reaching the dialog's default handling.
		et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean handed = false;
				if ((keyEvent.getAction() == KeyEvent.ACTION_UP) &&
				    (keyCode == KeyEvent.KEYCODE_ENTER)) {
					Button b = getButton(DialogInterface.BUTTON_POSITIVE);
					if (b != null)
						b.performClick();
					handed = true;
				}
				else if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
				         (keyCode == KeyEvent.KEYCODE_BACK)) {
					Button b = getButton(DialogInterface.BUTTON_NEGATIVE);
					if (b != null)
						b.performClick();
					handed = true;
				}
				// the search key is consumed
				else if (keyCode == KeyEvent.KEYCODE_SEARCH)
					handed = true;
				return handed;
			}
		});

		setCanceledOnTouchOutside(false); //not by touching outside
	}

	@Override
	public void show() {
		super.show();
		if (et != null) {
			// Runs 100 ms after super.show returns, posted on the field's view queue rather than
			// run inline.
			et.postDelayed(new Runnable() {
				public void run() {
					et.requestFocus();
					InputMethodManager imm = (InputMethodManager) PasswordDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
				}
			}, 100);
		}
	}
}
