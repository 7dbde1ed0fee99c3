package com.tf.thinkdroid.spopup.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.spopup.IActionPerformer;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;

/**
 * The SPopupItem class.<br>
 * The {@link SPopupItem} class is the basic item of SPopup, including fundamental information.
 * 
 */

public abstract class SPopupItem extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    
    /**
     * Disable item's color filter.
     */
    protected static final ColorFilter DISABLE_COLOR_FILTER = 
        new PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
    
    /**
     * the name of this item
     */
    protected String mName;

    /**
     * Whether the SPopup content is hidden with animation.
     */
    protected boolean mIsUseAnimation;
    
    /**
     * SPopup closable flag.
     */
    protected boolean mAutoClosable;
    
    /**
     * SPopup back flag.
     */
    protected boolean mAutoBackable;
    
    /**
     * the activity of this item
     */
    protected Activity mActivity;
    
    /**
     * the group id of this item, -1 if none.<br>
     */
    protected int mGroupId = -1;
    
    /**
     * temp height.
     */
    protected float mTempHeight;
    
    /**
     * constructor
     * 
     * @param context
     * @param id
     * @param viewName
     */
    public SPopupItem(Context context, int id, String viewName) {
        super(context);
        
        // A context that is not an Activity gets no id, name or listeners. mActivity stays null,
        // so clicks do nothing.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            mName = viewName;
            setId(id);
            setOnClickListener(this);
            setLongClickable(true);
            setOnLongClickListener(this);
        }
    }
    
    /**
     * @hide
     */
    protected final void changeSelectedBackground(boolean isSelected) {
        // Both branches post the background change to the view's message queue, so it is applied
        // on a later UI pass rather than right away.
        if (isSelected) {
            post(new Runnable() {
                public final void run() {
                    // change selectd background drawable.
                    setBackgroundDrawable(getSelectedBackgroundDrawable());
                }
            });
        } else {
            post(new Runnable() {
                public final void run() {
                    // change unselectd background drawable.
                    setBackgroundDrawable(getUnSelectedBackgroundDrawable());
                }
            });
        }
    }
    
    /**
     * @hide
     */
    protected void doCancelAction() {
        if (isSelected()) {
            setBackgroundDrawable(getSelectedBackgroundDrawable());
        } else {
            setBackgroundDrawable(getUnSelectedBackgroundDrawable());
        }
    }
    
    /**
     * @hide
     */
    protected void doDownAction() {
        setBackgroundDrawable(getSelectedBackgroundDrawable());
    }
    
    /**
     * @hide
     */
    protected void doMoveAction() {
    }
    
    /**
     * @hide
     */
    protected void doUpAction() {
        if (isSelected()) {
            setBackgroundDrawable(getSelectedBackgroundDrawable());
        } else {
            setBackgroundDrawable(getUnSelectedBackgroundDrawable());
        }
    }
    
    /**
     * Return group id.
     * @return the {@link #mGroupId}.
     */
    public final int getGroupId() {
        return mGroupId;
    }
    
    /**
     * Return name.
     * @return the {@link #mName}.
     */
    public final String getName() {
        return mName;
    }
    
    /**
     * The SPopup Manager.
     * 
     * @return {@link ISPopupManager}
     */
    public final ISPopupManager getSPopupManager() {
        ISPopupManager result = null;
        if(mActivity instanceof ISPopupActivity) {
            return ((ISPopupActivity)mActivity).getSPopupManager();
        }
        return result;
    }
    
    abstract protected Drawable getSelectedBackgroundDrawable();
    
    /**
     * Return tempHeight.
     * @return
     */
    public final float getTempHeight() {
        return mTempHeight;
    }
    
    abstract protected Drawable getUnSelectedBackgroundDrawable();
    
    /**
     * clicking handling.<br>
     * performs the action of this item and updates the SPopup.
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        onClick(v, null, true);
    }
    
    /**
     * extend function.
     * 
     * @param v
     * @param object
     */
    public final void onClick(View v, Object object) {
        onClick(v, object, true);
    }
    
    /**
     * the other extended function.
     * 
     * @param v
     * @param object
     * @param isUpdateAll
     */
    public final void onClick(View v, Object object, boolean isUpdateAll) {
        // First the action runs, then the popup updates, then the item states update, then the
        // group toggles, and last the content closes or goes back. Closing takes priority over
        // going back.
        if (isEnabled() && mActivity instanceof ISPopupActivity) {
            ISPopupActivity popupActivity = (ISPopupActivity) mActivity;
            IActionPerformer actionPerformer = popupActivity.getActionPerformer();
            if (actionPerformer != null) {
                if(object == null) {
                    actionPerformer.performAction(mActivity, getId());
                    
                } else {
                    actionPerformer.performActionWithExtras(mActivity, object, getId());
                }
            }
            
            // list item clicks don't update the SPopup here.
            if(!(v instanceof SPopupDropListItem.ListItemView)) {
                popupActivity.updateSPopup();
            }
            
            ISPopupManager mSystemManager = popupActivity.getSPopupManager();
            if (mSystemManager != null) {
                if (isUpdateAll) {
                    mSystemManager.updateAllItemState();
                }
    
                // A group id of -1 means no group, so nothing is toggled.
                if (mGroupId != -1) {
                    mSystemManager.toggleGroup(getId(), mGroupId);
                }
    
                if (mAutoClosable) {
                    mSystemManager.hideSPopupContent(mIsUseAnimation);
                } else if (mAutoBackable) {
                    mSystemManager.changeContent();
                }
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    public boolean onLongClick(View v) {
        return false;
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#onTouchEvent(android.view.MotionEvent)
     */
    public boolean onTouchEvent(MotionEvent e) {
        boolean ret = false;
        if (isEnabled()) {
            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doDownAction();
                break;
            case MotionEvent.ACTION_UP:
                doUpAction();
                break;
            // CANCEL and OUTSIDE fall through into the MOVE handling after the cancel action.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                doCancelAction();
            case MotionEvent.ACTION_MOVE:
                doMoveAction();
                break;
            default:
                break;
            }
            // The superclass handling runs after the custom actions so the click listeners still
            // fire. A disabled item consumes nothing.
            ret = super.onTouchEvent(e);
        }
        return ret;
    }

    /**
     * Set auto back.
     * @param isAuto
     */
    public void setAutoBackable(boolean isAuto) {
        mAutoBackable = isAuto;
    }
    
    /**
     * Set auto closable.
     * @param isAuto
     */
    public void setAutoClosable(boolean isAuto) {
        setAutoClosable(isAuto, true);
    }
    
    /**
     * the extending of the setAutoClosable.<br>
     * allows closing the SPopup content on click without the closing animation.
     * 
     * @param isAuto
     * @param isUseAnimation to indicate whether using animation or not.
     */
    public void setAutoClosable(boolean isAuto, boolean isUseAnimation) {
        mAutoClosable = isAuto;
        mIsUseAnimation = isUseAnimation;
    }
    
    /**
     * group id.
     * @param groupId
     */
    public void setGroupId(int groupId) {
        mGroupId = groupId;
    }
    
    /**
     * selected
     * 
     * @param selectedItem
     */
    abstract public void setSelected(Object selectedItem);
    
    public void setSelected(boolean selected) {
        // Deselecting always resets the background, even when already unselected. Selecting does
        // so only when the state changes.
        if (isSelected() != selected || !selected) {
            changeSelectedBackground(selected);
            super.setSelected(selected);
        }
    }
}
