/*
 * A horizontal strip of icon buttons, each keyed by an action id, that forwards clicks to the
 * TFAction the hosting activity has registered under that id. addIconButton creates a button and
 * stores it in a map, so that setEnabled(actionId, ...) can find it again later. A disabled button
 * is tinted light gray and drawn half transparent. onDraw paints two one-pixel lines along the top
 * edge. The context must be an ActionFrameWorkActivity, because init casts it.
 */
package com.tf.thinkdroid.calcchart.gridcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

import java.util.HashMap;

public class ActionToolBar extends LinearLayout {

	private Paint paintLine;
	private ActionFrameWorkActivity activity;
	private HashMap<Integer, ImageButton> itemMap;
	private OnClickListener clicklistener;
	/**
	 * Multiplying by light gray darkens every colour channel of the icon; together with alpha 128
	 * this gives the disabled look.
	 */
	private static final ColorFilter DISABLE_COLOR_FILTER = new PorterDuffColorFilter(
			Color.LTGRAY, PorterDuff.Mode.MULTIPLY);

	public ActionToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ActionToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ActionToolBar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The cast throws ClassCastException if the view is inflated with any other kind of
		// context, and the click listener below depends on getAction.
		this.activity = (ActionFrameWorkActivity) context;
		this.itemMap = new HashMap<Integer, ImageButton>();
		this.paintLine = new Paint();
		this.clicklistener = new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The view id is the action id set in addIconButton, so one shared listener serves
				// every button; an id with no registered action does nothing.
				TFAction action = activity.getAction(v.getId());

				if (action != null) {
					action.onClick(v);
				}
			}
		};
	}

	public final void addIconButton(int actionId, Drawable icon) {
		ImageButton btn = new ImageButton(activity) {
			@Override
			public final void setEnabled(boolean enabled) {
				super.setEnabled(enabled);
				if (enabled) {
					this.clearColorFilter();
					this.setAlpha(255);
				} else {
					this.setColorFilter(ActionToolBar.DISABLE_COLOR_FILTER);
					this.setAlpha(128);
				}
			}
		};
		btn.setId(actionId);
		btn.setImageDrawable(icon);
		btn.setBackgroundResource(R.drawable.toolbar_selector);
		btn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		btn.setOnClickListener(this.clicklistener);
		this.setEnabled(actionId, true);
		
		// Adding the same id twice replaces the map entry, so setEnabled then reaches only the
		// newest button, while both buttons stay in the layout.
		this.itemMap.put(Integer.valueOf(actionId), btn);
		this.addView(btn);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The paint object is reused and only its colour changes: a lighter gray line at y=0 over
		// a darker one at y=1 forms the top border.
		paintLine.setARGB(0xff, 0x88, 0x88, 0x88);
		canvas.drawLine(0, 0, getWidth(), 0, paintLine);
		paintLine.setARGB(0xff, 0x48, 0x48, 0x47);
		canvas.drawLine(0, 1, getWidth(), 1, paintLine);

	}
	
	public void setEnabled(int actionId, boolean enabled){
		ImageButton btn = this.itemMap.get(Integer.valueOf(actionId));
		// Unknown ids are ignored without error.
		if (btn != null) {
			btn.setEnabled(enabled);
			btn.invalidate();
		}
	}
}
