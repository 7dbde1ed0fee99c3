package com.tf.thinkdroid.spopup.item;

import android.content.Context;

/**
 * 이미지 아이템의 spinner 아이템
 * spinner 아이템과 같이 사용됨
 *
 * @see SPopupSpinnerItem
 */
public class SPopupSpinnerImageItem extends SPopupImageItem {

	/**
     * constructor
     * 
     * @param context
     *            현재 context
     * @param actionId
     *            아이템의 아이디
     * @param iconResId
     *            아이템의 icon resource id
     */
    public SPopupSpinnerImageItem(Context context, Integer actionId, Integer iconResId) {
    	super(context, actionId, iconResId);
    }

    /**
     * A disabled button also drops its selected background so it does not stay highlighted.
     */
    @Override
	public void setEnabled(boolean isEnabled) {
    	super.setEnabled(isEnabled);
    	if(!isEnabled) {
    		changeSelectedBackground(false);
    	}
	}
}
