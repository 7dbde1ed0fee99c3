/*
 * A one-line cell editor. When it loses focus it collapses to one line, shows the selected cell's
 * stored text again and hides the keyboard; when it gains focus it shows the keyboard and scrolls
 * the cell into view. Enter writes the text into the selected cell, refreshes icon state and moves
 * to the next row. Back, caught before the input method sees it, clears focus. The context must be
 * a GridControlActivity.
 */
package com.tf.thinkdroid.calcchart.gridcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tf.thinkdroid.calcchart.gridcontrol.view.GridControlBookView;

public class GridControlEditText extends EditText

implements View.OnFocusChangeListener {

	public GridControlEditText(Context context) {
		super(context);
		this.setOnFocusChangeListener(this);
	}

	public GridControlEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnFocusChangeListener(this);
	}

	public GridControlEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		GridControlActivity	activity;
		InputMethodManager	imm;

		activity = (GridControlActivity) this.getContext();
		imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (hasFocus == false) {

			if (this.getLineCount() > 1)

				this.setLines(1);
			// Any typed text not yet written to the cell is replaced by the cell's current text.
			this.setText(activity.getTextString());

			imm.hideSoftInputFromWindow(getWindowToken(), 0);

		} else {
			imm.showSoftInput(this, 0);
			activity.delayDragCell();
		}
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {

		boolean handled = false;

		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			if (KeyCode == KeyEvent.KEYCODE_ENTER) {

				GridControlActivity	activity;
				String				text;
				GridControlBookView		bookView;

				activity = (GridControlActivity) getContext();
				text = activity.getEditBox().getText().toString();
				bookView = activity.getBookView();

				bookView.getSheetView().changeSelectionCellText(text);
				// Writing a value may change the active range, so the icons are re-evaluated
				// before the selection moves down.
				activity.changeCellRange();
				bookView.nextRow();
				handled = true;
			}
		}
		// Keys other than Enter fall through to EditText's normal handling.
		return handled ? handled : super.onKeyDown(KeyCode, event);
	}

	@Override
	public boolean onKeyPreIme(int KeyCode, KeyEvent event) {

		boolean handled = false;

		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			if (KeyCode == KeyEvent.KEYCODE_BACK) {

				// Returning true consumes the key, so Back while editing only leaves the edit box
				// and does not reach the activity's exit handling.
				this.clearFocus();
				handled = true;
			}
		}
		return handled ? handled : super.onKeyPreIme(KeyCode, event);
	}
}
