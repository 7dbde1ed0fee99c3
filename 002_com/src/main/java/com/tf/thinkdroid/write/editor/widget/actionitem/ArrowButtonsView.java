/*
 * Shows four arrow buttons in a cross: a top row holding the up button between two invisible
 * spacers, and a bottom row holding left, down and right. By default each button sends a synthetic
 * directional key event to the activity's move-caret action. Callers can swap any button's
 * behaviour for a plain action ID, either one at a time or through setButtonsAction. All of this
 * applies only when the context is a TFActivity; otherwise the view stays empty and the button
 * fields stay null.
 */
package com.tf.thinkdroid.write.editor.widget.actionitem;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public class ArrowButtonsView extends LinearLayout {
	
	/**
	 * Set only when the constructor's context is a TFActivity; setButtonsAction checks it for null
	 * before touching the buttons.
	 */
	private TFActivity activity;
	private ImageButton upButton;
	private ImageButton downButton;
	private ImageButton leftButton;
	private ImageButton rightButton;
	
	public ArrowButtonsView(Context context) {
		this(context, null);
	}
	
	private ArrowButtonsView(Context context, int[] actionIDs) {
		super(context);
		
		// With any other context no children are created, so the layout is an empty vertical
		// container.
		if (context instanceof TFActivity) {
			activity = (TFActivity)context;
		
			Resources res = getResources();
			
			this.setGravity(Gravity.CENTER);
			this.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout layout1 = new LinearLayout(context);
			LinearLayout layout2 = new LinearLayout(context);
			
			upButton = new ImageButton(context);
			downButton = new ImageButton(context);
			leftButton = new ImageButton(context);
			rightButton = new ImageButton(context);
			// The spacers are INVISIBLE rather than GONE, so they still take up width in the top
			// row and keep the up button centred above the down button.
			ImageButton restrictLeft = new ImageButton(context);
			ImageButton restrictRight = new ImageButton(context);
			
			upButton.setImageDrawable(res.getDrawable(R.drawable.btn_align_center));
			downButton.setImageDrawable(res.getDrawable(R.drawable.btn_align_center));
			leftButton.setImageDrawable(res.getDrawable(R.drawable.btn_align_left));
			rightButton.setImageDrawable(res.getDrawable(R.drawable.btn_align_right));
			restrictLeft.setImageDrawable(res.getDrawable(R.drawable.btn_align_center));
			restrictRight.setImageDrawable(res.getDrawable(R.drawable.btn_align_center));
			
			restrictLeft.setVisibility(View.INVISIBLE);
			restrictRight.setVisibility(View.INVISIBLE);
			
			layout1.addView(restrictLeft);
			layout1.addView(upButton);
			layout1.addView(restrictRight);
			layout2.addView(leftButton);
			layout2.addView(downButton);
			layout2.addView(rightButton);
			
			this.addView(layout1);
			this.addView(layout2);
			
			// These listeners hold until a setXxxButtonAction call replaces them, since a View
			// keeps just one click listener.
			setDefaultClickListener(upButton, KeyEvent.KEYCODE_DPAD_UP);
			setDefaultClickListener(downButton, KeyEvent.KEYCODE_DPAD_DOWN);
			setDefaultClickListener(leftButton, KeyEvent.KEYCODE_DPAD_LEFT);
			setDefaultClickListener(rightButton, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
	}
	
	/**
	 * The action is looked up by ID on every click rather than cached, and it runs with empty
	 * extras.
	 */
	private void setButtonAction(ImageButton button, final int actionID) {
		button.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				activity.getAction(actionID).action(new TFAction.Extras());
			}
		});
	}
	
	/**
	 * Each click builds an ACTION_UP KeyEvent carrying the direction key code, stores it in a
	 * one-entry Extras, and hands it to the move-caret action, so a tap acts like a released D-pad
	 * key.
	 */
	private void setDefaultClickListener(ImageButton button, final int direction) {
		button.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				
				// make key event.
				KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, direction);
				
				// make extras.
				TFAction.Extras ex = new TFAction.Extras(1);
				TFAction.setExtraKeyEvent(ex, event);
				
				//call move caret action
				TFAction caretAction = activity.getAction(R.id.write_action_move_caret);
				caretAction.action(ex);
			}
		});
	}
	
	/**
	 * Reads the first four entries in the order up, down, left, right; for example {a, b, c, d}
	 * gives up a and right d. An array shorter than four throws ArrayIndexOutOfBoundsException.
	 */
	public void setButtonsAction(int[] actionIDs) {
		if(activity != null){
			setUpButtonAction(actionIDs[0]);
			setDownButtonAction(actionIDs[1]);
			setLeftButtonAction(actionIDs[2]);
			setRightButtonAction(actionIDs[3]);
		}
	}
	
	public void setDownButtonAction(int actionID) {
		setButtonAction(downButton, actionID);
	}
	
	public void setLeftButtonAction(int actionID) {
		setButtonAction(leftButton, actionID);
	}

	public void setRightButtonAction(int actionID) {
		setButtonAction(rightButton, actionID);
	}

	public void setUpButtonAction(int actionID) {
		setButtonAction(upButton, actionID);
	}
}
