/*
 * Provides the cell-editing text field of the calc editor, which must live in a CalcEditorActivity
 * because that context is cast freely. Focus changes on the field show or hide the soft keyboard.
 * Touches are dropped when the active cell is locked on a protected sheet. A first touch while no
 * input method is visible opens the cell editor and later scrolls the active cell into view. After
 * that, touch handling depends on the state given through setInputMethodState. Back hides the
 * editor, and the Done action commits the cell data.
 */
package com.tf.thinkdroid.calc.edit;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;

public class CalcEditText
extends AutoCompleteTextView
implements View.OnFocusChangeListener
{
	
	/**
	 * May be null, in which case touches after the first press pass through to the default
	 * handling.
	 */
	private CalcInputMethodState inputMethodState;
	
	public CalcEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnFocusChangeListener(this);
	}
	
	public CalcEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnFocusChangeListener(this);
	}
	
	public CalcEditText(Context context) {
		super(context);
		this.setOnFocusChangeListener(this);
	}
	
	/**
	 * Only offset 0 gets custom scrolling. Other offsets, or a missing layout, use the default
	 * behaviour.
	 */
	public boolean bringPointIntoView(int offset) {
		if (offset == 0) {
			Layout layout = getLayout();
			if (null != layout ) {
				int line = layout.getLineForOffset(0);
				int height = layout.getLineBottom(line) - layout.getLineTop(line);
				// get viewport size
				int viewportHeight = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
				int offsetY;
				// Example: with a viewport of 100, a line height of 60 and a topOffset of 50, 110
				// is not below 100, so offsetY is 20. If the next line's top is 60, then 120 >
				// 110, so offsetY drops by 10 to 10.
				if (height < viewportHeight) {
					int topOffset = -layout.getTopPadding();
					if (height + topOffset < viewportHeight) {
						offsetY = 0;
					} else {
						offsetY = (viewportHeight - height) / 2;
						line++;
						int lineTop = layout.getLineTop(line);
						if (viewportHeight + offsetY > lineTop + topOffset) {
							offsetY -= viewportHeight + offsetY - (lineTop + topOffset);
						}
					}
				} else {
					// A first line taller than the viewport is aligned to the top padding.
					offsetY = -layout.getTopPadding();
				}
				// Returns true only when the scroll position actually changed.
				if (getScrollY() != offsetY) {
					scrollTo(0, offsetY);
					return true;
				} else {
					return false;
				}
			}
		}
		
		return super.bringPointIntoView(offset);
	}
	
	public boolean dispatchTouchEvent(MotionEvent event) {
		CalcEditorActivity activity = (CalcEditorActivity) this.getContext();
		// A locked active cell on a protected sheet cannot be edited, so every touch is refused.
		if (activity.getProtectManager().isProtected()) {
			CVSheet currentSheet = activity.getBook().getActiveSheet();
			if (currentSheet.getCellFormat(currentSheet.getActiveCell()).isLocked()) {
				return false;
			}
		}
		// Taps released within 500 ms go straight to the default handling.
		if (event.getAction() == MotionEvent.ACTION_UP && (event.getEventTime() - event.getDownTime()) < 500) {
			// bypass
			return super.dispatchTouchEvent(event);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			CalcEditorActivity editorActivity = (CalcEditorActivity)this.getContext();
			BookView bookView = editorActivity.getBookView();
			CalcInputMethodHandler handler = editorActivity.getInputMethodHandler();
			if (bookView != null && handler != null) 
			{
				CalcInputMethodState lastState = handler.getInputMethodState();
				// This check uses the handler's state, not the field, because the field may not be
				// set yet.
				if (lastState == null || lastState.isInvisibleState())
				{
					// input method not active yet: show the cell editor and start editing
					editorActivity.getCellEditTextView().setVisibility(View.VISIBLE);
					editorActivity.startCellTextEditing();
					editorActivity.activateInputMethod(bookView.getCurrentSheet().getSelection());
					
					// keep the active cell inside the viewport once the system keyboard has appeared
					bookView.postDelayed(new Runnable() {
						@Override
						public void run() {
							BookView bookView = editorActivity.getBookView();
							CVSelection select = bookView.getCurrentSheet().getSelection();
							bookView.dragCellOntoViewport(select.getActiveRow(), select.getActiveCol(), true);
						}
					}, 200);
				}
			}
			return super.dispatchTouchEvent(event);
		} else {
			if(inputMethodState == null) {
				return super.dispatchTouchEvent(event);
			} else if(inputMethodState.isInvisibleState()) {
				return false;
			} else if(inputMethodState.isNumberState()) {
				return super.dispatchTouchEvent(event);
			} else if(inputMethodState.isTextState() || inputMethodState.isFormulaTextState()) {
				return super.dispatchTouchEvent(event);
			} else {
				// Any ACTION_UP reaching here lasted at least 500 ms, since shorter ones returned
				// earlier. In these other states it is dropped.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return false;
				} else {
					return super.dispatchTouchEvent(event);
				}
			}
		}
	};
	
	/**
	 * Done commits the cell through the input-cell-data action before the default editor handling
	 * runs.
	 */
	public void onEditorAction(int actionCode) {
		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			CalcEditorActivity act = (CalcEditorActivity)this.getContext();
			TFAction a = act.getAction(R.id.calc_act_input_cell_data);
			a.action(new TFAction.Extras());
		}
		super.onEditorAction(actionCode);
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager mgr = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (!hasFocus) {
			mgr.hideSoftInputFromWindow(this.getWindowToken(), 0);
		} else {
			mgr.showSoftInput(this, 0);
		}
		
	}

	/**
	 * Back is caught before the input method consumes it. The event is still passed on to the
	 * superclass in every branch.
	 */
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			CalcEditorActivity editorActivity = (CalcEditorActivity)this.getContext();
			if (editorActivity!= null && editorActivity.getCellEditTextView() != null) {
				editorActivity.getCellEditTextView().setVisibility(View.INVISIBLE);
				if(inputMethodState != null) {
					inputMethodState.hideSystemKeyboard(false);
				}
			} else {
				return super.onKeyPreIme(keyCode, event);
			}
		}
		
		return super.onKeyPreIme(keyCode, event);
	}
	
	/**
	 * Sets the state read by dispatchTouchEvent and onKeyPreIme. It is package-private, so only
	 * code in this package can change it.
	 */
	final void setInputMethodState(CalcInputMethodState inputMethodState) {
		this.inputMethodState = inputMethodState;
	}
}
