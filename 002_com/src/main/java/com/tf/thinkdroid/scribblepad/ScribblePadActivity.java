/*
 * Hosts a full-screen scribble pad: it reads the canvas size from the launching intent, builds the
 * pad, a sliding popup container and an action bar whose fill colour, line colour, delete,
 * input-mode and exit items are backed by actions registered under the same ids. The colour items
 * start from the pad's drawDummy colours and are kept in step through updateToolbars, which the
 * pad calls when the selected stroke's colours differ from them. Leaving goes through finish: an
 * empty pad closes at once, otherwise the exit action runs instead. superFinish closes without
 * that check.
 */
package com.tf.thinkdroid.scribblepad;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.IActionStateUpdater;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.spopup.ISlidingContainer;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.DependencyInjector;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarManager;
import com.tf.thinkdroid.scribblepad.action.Delete;
import com.tf.thinkdroid.scribblepad.action.Done;
import com.tf.thinkdroid.scribblepad.action.Exit;
import com.tf.thinkdroid.scribblepad.action.FillColor;
import com.tf.thinkdroid.scribblepad.action.LineColor;
import com.tf.thinkdroid.scribblepad.action.SwitchInputMode;
import com.tf.thinkdroid.spopup.SPopupManager;

public class ScribblePadActivity extends ActionFrameWorkActivity {

    private ScribblePad mPad;
    private ISlidingContainer mSlidingContainer;

	@Override
	protected final IActionStateUpdater createStateUpdater() {
		return null;	// The Scribble Pad activity does not need Action State Updater.
	}

	@Override
	public void finish() {
		// An empty pad has nothing to lose and closes directly; any stroke routes the close
		// through the exit action, called with a null argument.
		if (mPad.isEmpty()) {
			super.finish();
		}
		else {
			getAction(R.id.scribblepad_action_exit).action(null);
		}
	}
	
	public final ScribblePad getScribblePad() {
		return mPad;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each action is stored under the resource id that its action bar item uses below; finish
		// looks up the exit action by the same id.
		putAction(R.id.scribblepad_action_fill_color, new FillColor(this, R.id.scribblepad_action_fill_color));
		putAction(R.id.scribblepad_action_line_color, new LineColor(this, R.id.scribblepad_action_line_color));
		putAction(R.id.scribblepad_action_delete, new Delete(this, R.id.scribblepad_action_delete));
		putAction(R.id.scribblepad_action_switch_input_mode, new SwitchInputMode(this, R.id.scribblepad_action_switch_input_mode));
		putAction(R.id.scribblepad_action_done, new Done(this, R.id.scribblepad_action_done));
		putAction(R.id.scribblepad_action_exit, new Exit(this, R.id.scribblepad_action_exit));
		
        DependencyInjector.ensureInit(this);
        TFConfiguration.update(this);
		
		Intent intent = getIntent();
		// Missing or non-positive extras fall back to three times the screen size, e.g. a 720x1280
		// screen gives 2160x3840; ScribblePad then clamps each side to at most 4096, so a
		// 1440-pixel width becomes 4320 and then 4096.
		int canvasWidth = intent.getIntExtra("canvas.width", 0);
		int canvasHeight = intent.getIntExtra("canvas.height", 0);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		canvasWidth = (canvasWidth > 0) ? canvasWidth : metrics.widthPixels * 3;
		canvasHeight = (canvasHeight > 0) ? canvasHeight : metrics.heightPixels * 3;

        // requestWindowFeature has to run before setContentView; the title bar is removed only on
        // small screens below API level 11.
        if(AndroidUtils.isSmallScreen(this) && Build.VERSION.SDK_INT < 11)
            requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.scribblepad_layout);
		// Below API level 11 the action bar is a view inside the layout, made visible just after;
		// from 11 on the platform action bar is used.
		ActionbarManager manager = ((11 > Build.VERSION.SDK_INT)) ?
	            ActionbarManager.createTFActionbarManager(this, R.id.scribble_actionbar) : ActionbarManager.create(this, false);
		
		if(11 > Build.VERSION.SDK_INT)
			findViewById(R.id.scribble_actionbar).setVisibility(View.VISIBLE);

	    setActionbarManager(manager);
        
	    
		final ScribblePad pad = new ScribblePad(this, canvasWidth, canvasHeight);
		
		FrameLayout contentView = (FrameLayout) findViewById(R.id.scribble_main_pad);
		contentView.addView(pad, new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		
		// The sliding container is added after the pad, so it lies above the pad in the same
		// frame.
		mSPopupManager = SPopupManager.newInstance(this, -1);
		mSlidingContainer = mSPopupManager.getSlidingContainer();
		mSlidingContainer.setScribblePadShowContent(true);
		mSPopupManager.hideActionbar();
		contentView.addView((ViewGroup) mSlidingContainer);
		
		//================== action bar manager =====================
		if (getActionbarManager() == null) {
			setActionbarManager(ActionbarManager.create(this, false));
		}
        
        IActionbarManager actionbarManager = getActionbarManager();
        actionbarManager.setUISet(4);
	    Resources resource = getResources();
        actionbarManager.setActionbarTitle(resource.getString(R.string.label_scribble_pad));
        actionbarManager.setActionbarTitleVisibility(resource.getConfiguration().orientation);
        
	    actionbarManager.addColorItem(R.id.scribblepad_action_fill_color, resource.getDrawable(R.drawable.scribble_pad_fill_color),
	            true, true, false, true, true);
		actionbarManager.setEnabled(R.id.scribblepad_action_fill_color, true);
		actionbarManager.addColorItem(R.id.scribblepad_action_line_color, resource.getDrawable(R.drawable.scribble_pad_line_color), 
	            true, true, false, true, true);
		actionbarManager.setEnabled(R.id.scribblepad_action_line_color, true);
		actionbarManager.addIconButton(R.id.scribblepad_action_delete, resource.getString(R.string.label_delete),
	            resource.getDrawable(R.drawable.scribble_pad_delete), true);
		actionbarManager.setEnabled(R.id.scribblepad_action_delete, true);
		actionbarManager.addIconButton(R.id.scribblepad_action_switch_input_mode, resource.getString(R.string.label_switch_to_pan_mode),
	            resource.getDrawable(R.drawable.scribble_pad_pan), true);
		actionbarManager.setEnabled(R.id.scribblepad_action_switch_input_mode, true);
		actionbarManager.addIconButton(R.id.scribblepad_action_exit, resource.getString(R.string.label_exit), 
	            resource.getDrawable(R.drawable.scribble_pad_done), true);

		actionbarManager.setEnabled(R.id.scribblepad_action_exit, true);
		
	    // The colour items start out showing the pad's default stroke colours, with null shown as
	    // 0.
	    Integer fillColor = pad.drawDummy.getFillColor();
	    actionbarManager.setSelected(R.id.scribblepad_action_fill_color, fillColor == null ? 0 : fillColor);
	    Integer lineColor = pad.drawDummy.getLineColor();
	    actionbarManager.setSelected(R.id.scribblepad_action_line_color, lineColor == null ? 0 : lineColor);

	    
		// mPad is set only here, after the action bar is built; finish and getScribblePad read
		// this field.
		mPad = pad;

		getActionbarManager().showActionbarItems();
		// The Up arrow is enabled only above API level 11 and only when a platform action bar
		// exists; its press reaches onOptionsItemSelected below.
		if(11 < Build.VERSION.SDK_INT && this.getActionBar() != null)
			this.getActionBar().setDisplayHomeAsUpEnabled(true);

	    // The window uses a 16-bit RGB_565 pixel format.
	    getWindow().setFormat(PixelFormat.RGB_565);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = false;
	    int itemId = item.getItemId();

        switch(itemId) {
            // The Up arrow goes through finish, so it gets the same empty-pad check as any other
            // close.
            case android.R.id.home:
	            finish();
	            result = true;
		        break;

            default:
                result = super.onOptionsItemSelected(item);
        }
		
		return result;
	}
	
	/**
	 * Closes the activity directly, skipping the empty-pad check that finish applies.
	 */
	public final void superFinish() {
		super.finish();
	}
	
	/**
	 * Does nothing when no action bar manager is set; null colours are shown as 0, matching the
	 * mapping in onCreate and in the pad.
	 */
	public final void updateToolbars(Integer fillColor, Integer lineColor) {
		IActionbarManager mActionbarManager = getActionbarManager();
		if(mActionbarManager != null){
			Integer dummyFillColor = fillColor == null ? 0 : fillColor;
			Integer dummyLineColor = lineColor == null ? 0 : lineColor;
			
			mActionbarManager.setSelected(R.id.scribblepad_action_fill_color, dummyFillColor); 
			mActionbarManager.setSelected(R.id.scribblepad_action_line_color, dummyLineColor);
			mActionbarManager.invalidate();
		}
	}
}
