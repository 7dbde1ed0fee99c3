/*
 * Provides a popup item that shows either a single-line marquee text or an icon, centered. Text
 * takes priority when given; otherwise the icon resource is displayed. The icon resource also
 * decides the item size: it is square when the icon is square. The selected background comes from
 * the UI state utilities and the unselected background is none, and the base item applies them on
 * touch and selection. setEnabled dims or restores whichever child view exists.
 */
package com.tf.thinkdroid.spopup.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

/**
 * the SPopup ImageItem.<br>
 * 
 */
public class SPopupImageItem extends SPopupItem {
    
    /**
     * At most one of these two views is created; each may be null.
     */
    private ImageView mImageView;
    private TextView mTextView;
    
    /**
     * Drawable returned for the selected state; replaceable through setSelectedBackgroundDrawable.
     */
    private Drawable mBackground;
    
    /**
     * constructor
     * 
     * @param context
     * @param id
     * @param imageLabelId
     */
    public SPopupImageItem(Context context, Integer id, Integer imageLabelId) {
        // The super constructor takes an int, so a null id throws when it is unboxed.
        super(context, id, null);
        init(imageLabelId, null);
    }
    
    /**
     * constructor.
     * 
     * @param context
     * @param id
     * @param imageLabelId
     * @param text
     */
    public SPopupImageItem(Context context, Integer id, Integer imageLabelId, String text) {
        super(context, id, null);
        init(imageLabelId, text);
    }
    
    /**
     * init function
     * 
     * @param imageLabelId
     * @param text
     */
    private void init(Integer imageLabelId, String text) {
        setGravity(Gravity.CENTER);
        boolean isSquare = false;
        // text or image
        if (text != null) {
            mTextView = new TextView(mActivity);
            mTextView.setGravity(Gravity.CENTER);
            // A focusable, single-line view marked selected lets long text scroll as a marquee
            // instead of being cut off.
            mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTextView.setFocusable(true);
            mTextView.setSingleLine();
            mTextView.setText(text);
            mTextView.setSelected(true);
            // The text is drawn two units smaller than a plain text item's text.
            mTextView.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(mActivity) - 2.f);
            mTextView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(mActivity));
            addView(mTextView);
        } else if (imageLabelId != null) {
            Drawable iconDrawable = mActivity.getResources().getDrawable(imageLabelId);
            if (iconDrawable != null) {
                mImageView = new ImageView(getContext());
                mImageView.setImageDrawable(iconDrawable);
                addView(mImageView);
            }
        }
        
        // item size
        if (imageLabelId != null) {
            Drawable icon = mActivity.getResources().getDrawable(imageLabelId);
            if (icon.getIntrinsicWidth() == icon.getIntrinsicHeight()) {
                isSquare = true;
            }
            
            int w = (int)SPopupUIStateUtils.getImageViewImageWidth(mActivity);
            int h = (int)SPopupUIStateUtils.getImageViewImageHeight(mActivity);
            if (w != 0 && h != 0) {
                setLayoutParams(new LinearLayout.LayoutParams(w, isSquare ? w : h));
            }
        }
        
        // The selected background is loaded once here and reused for every selection.
        int backgroundId = SPopupUIStateUtils.getImageViewSelectedBackgroundId(mActivity);
        mBackground = mActivity.getResources().getDrawable(backgroundId);
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.spopup.item.SPopupItem#getSelectedBackgroundDrawable()
     */
    protected final Drawable getSelectedBackgroundDrawable() {
        return mBackground;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.thinkdroid.spopup.item.SPopupItem#getUnSelectedBackgroundDrawable()
     */
    protected final Drawable getUnSelectedBackgroundDrawable() {
        // Null means no background at all in the unselected state.
        return null;
    }
    
    /* (non-Javadoc)
     * @see android.view.View#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
        // Enabling restores full alpha, clears the filter and resets the text color. Disabling
        // sets alpha 128, applies the light-gray multiply filter and uses the disabled text color.
        if (enabled) {
            if (mImageView != null) {
                mImageView.clearColorFilter();
                mImageView.setAlpha(255);
            }
            if (mTextView != null) {
                mTextView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(mActivity));
            }
        } else {
            if (mImageView != null) {
                mImageView.setAlpha(128);
                mImageView.setColorFilter(DISABLE_COLOR_FILTER);
            }
            if (mTextView != null) {
                mTextView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextDisableColor(mActivity));
            }
        }
        super.setEnabled(enabled);
    }
    
    /* (non-Javadoc)
     * @see com.tf.thinkdroid.spopup.item.SPopupItem#setSelected(java.lang.Object)
     */
    public void setSelected(Object selectedItem) {
    }
    
    /**
     * setting up the {@link #mBackground}.
     * 
     * @param background
     */
    public void setSelectedBackgroundDrawable(Drawable background) {
        // The new drawable is used the next time the base item applies the selected background.
        mBackground = background;
    }
}
