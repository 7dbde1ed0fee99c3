package com.tf.thinkdroid.spopup;

import android.app.Activity;

import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.spopup.ISlidingDrawerListener;
import com.tf.thinkdroid.spopup.actionbar.SPopupActionbar;
import com.tf.thinkdroid.spopup.view.TabView;

/**
 * The constructors are package-private, so only classes in this package can subclass it; the byte
 * argument is unused.
 */
public abstract class SPopupManager implements ISPopupManager, ISlidingDrawerListener {
	
	SPopupManager() {}
	
	SPopupManager(byte b) {}
	
	/**
	 * Creates a new SPopupManager.
	 * @param activity
	 * @param style
	 * @return new instance
	 */
	public static final SPopupManager newInstance(Activity activity, int style) {
		// Every style maps to OldSPopupManager; style is passed through unchanged.
		return new OldSPopupManager(activity, style);
	}
	
	/** {@inheritDoc} */
	@Override
	public abstract void setSelectedDropListItem(int position, int value);
	
	/** {@inheritDoc} */
	@Override
    public abstract TabView getTabView(int position);
    
    /**
     * Gets the SPopupActionBar.
     * @return the actionBar;
     */
    public abstract SPopupActionbar getSPopupActionbar();
}
