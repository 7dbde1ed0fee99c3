package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.ISubMenuContainer;

import java.util.HashMap;

/**
 * The TFAction class takes place of android.view.action.MenuItem like FrameWork.
 */
public abstract class TFAction implements MenuItem.OnMenuItemClickListener, View.OnClickListener {
    
    /** The activity containing this action. */
    public ActionFrameWorkActivity mActivity;
    
    /** The listener for receiving notifications when the states of this action is changed.  */
    private ITFActionListener mActionListener;
    
    /** The id of this action. */
    public int mActionID;
    
    /** The default constructor of the TFAction. */
    public TFAction(ActionFrameWorkActivity activity, int actionId) {
        super();
        
        this.mActivity = activity;
        this.mActionID = actionId;
    }

    /** Returns the containing activity object. */
    public ActionFrameWorkActivity getActivity() {
        return mActivity;
    }
    
    /** Returns the action id for this action object. */
    public final int getActionID() {
        return mActionID;
    }
    
    /** Set the action listener. */
    public final void setActionListener(ITFActionListener actionListener) {
        mActionListener = actionListener;
    }
    
    /** Perform this action with extras. */
    public void action(final Extras extras) {
        // Work runs on the UI thread, inline if already there and posted otherwise. When it is
        // posted, the popup handling below runs before the action itself.
        if (getActivity().isUiThread()) {
            beforeAction(extras);
            doIt(extras);
            fireActionPerformed(extras);
        } else {
            getActivity().getHandler().post(new Runnable() {
                public void run() {
                    beforeAction(extras);
                    doIt(extras);
                    fireActionPerformed(extras);
                }
            });
        }
        
        /* if this action is in a popup window and setClosePopup() is not called, close the popup window */ 
        if (mActivity != null) {
            // A missing or true close-popup extra deselects the current submenu. Only an explicit
            // true also marks the submenu closable; an explicit false leaves the popup untouched.
            Boolean needToClose = (Boolean)(extras != null ? extras.get(ACTION_KEY_CLOSEPOPUP) : null);
            
            IActionbarManager mgr = mActivity.getActionbarManager();
            if (mgr != null) {
                ISubMenuContainer subContainer = mgr.getSubContainer();
                // if closePopup is not set or closePopup is true
                if ((needToClose == null || needToClose == true) && subContainer != null) {
                    mgr.setSelected(subContainer.getCurrentSubmenuId() , false);
                    // closePopup가 이미 true로 세팅되어 있어도 다시 true로 setClosable을 해준다.
                    if (needToClose != null && needToClose) {
                        // close popup.
                        subContainer.setSubmenuClosable(true);
                    }
                }
            }
        }
    }

    /**
     * On RESULT_OK with a "color" extra in the result intent, the selected extra becomes
     * SELECTED_AUTOMATIC when "automatic" is true. Otherwise it becomes the color int, defaulting
     * to opaque black 0xFF000000.
     */
    private void beforeAction(Extras extras) {
        
        Intent intent = getExtraIntent(extras);
        
        final Integer resultCode = getExtraResultCode(extras);
        
        if (intent != null && resultCode != null && resultCode == Activity.RESULT_OK) {
            
            if (intent.hasExtra("color")) {
                if (intent.getBooleanExtra("automatic", false)) {
                    setExtraSelected(extras, SELECTED_AUTOMATIC);
                } else {
                    setExtraSelected(extras, intent.getIntExtra("color", 0xFF000000));
                }
            }
        }
        
        if (extras != null && extras.containsKey(ACTION_KEY_RESTART_INPUT)) {
            ((Boolean) extras.get(ACTION_KEY_RESTART_INPUT)).booleanValue();
        }
    }

    /** Fire the action event after doing the action. */
    private void fireActionPerformed(Extras extras) {
        if (mActionListener != null) {
            Object oldValue = getExtraOldValue(extras);
            Object newValue = getExtraNewValue(extras);
            ActionStateEvent cse;
            // The event fires when both values are null or when they differ. It is suppressed only
            // when both are non-null and equal.
            boolean fireEvent = (newValue == null && oldValue == null); 
            fireEvent = fireEvent || (newValue != null && ! newValue.equals(oldValue)); 
            fireEvent = fireEvent || (oldValue != null && ! oldValue.equals(newValue)); 
            
            if (fireEvent) {
                cse = new ActionStateEvent(mActionID,
                        extras != null ? (String)extras.get(ACTION_KEY_TYPE) : null,
                        oldValue,
                        newValue);
                mActionListener.actionPerformed(cse);
            }
        }
    }
        
    /** Performs the action. */
    protected abstract void doIt(Extras extras);
    
    /** Handle click event. */
    public void onClick(View v) {
        // A fresh Extras has no close-popup key, so the popup closes by default. Its old and new
        // values are both null, so the listener is always notified.
        action(new Extras());
    }

    /** Handle menu items. */
    public boolean onMenuItemClick(MenuItem item) {
        // Same as onClick: default popup closing, and the event always fires. Returning true
        // consumes the menu click.
        action(new Extras());
        return true;
    }
    
    
    /** Set true if this is enabled. You can override this. */
    public boolean isEnabled() {
        return true;
    }
    
    /** Returns true if this action is selected. */
    public boolean isSelected() {
        return isSelected;
    }
    
    /** Set this action to be selected. */
    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    /** Set selected object. */
    public final void setSelectedObject(Object object) {
        this.object = object;
    }
    
    /** Returns selected object. */
    public final Object getSelectedObject() {
        return object;
    }
    
    /** Boolean field. */
    protected boolean isSelected;
    
    /** Object field. */
    protected Object object;
    

    /**
     * Static keys and utility methods for Extras.
     * If you want to handle the data and/or extended data,
     * you can use these methods, instead of using constant keys directly for type safety.
     */
    // Typed keys for action data
    private static final String ACTION_KEY_DATA = "thinkdroid.action.data";
    
    public static Uri getExtraData(Extras extras) {
        return (Uri)(extras != null ? extras.get(ACTION_KEY_DATA) : null);
    }

    /**
     * Setters need a non-null Extras. Getters accept null and return null.
     */
    public static void setExtraData(Extras extras, Uri data) {
        extras.put(ACTION_KEY_DATA, data);
    }
    
    // Typed keys for extended data
    private static final String ACTION_KEY_INTENT = "thinkdroid.action.intent";
    
    public static Intent  getExtraIntent(Extras extras) {
        return (Intent)(extras != null ? extras.get(ACTION_KEY_INTENT) : null);
    }
    
    public static void setExtraIntent(Extras extras, Intent intent) {
        extras.put(ACTION_KEY_INTENT, intent);
    }
    
    private static final String ACTION_KEY_FILE_NAME = "thinkdroid.action.filename";
    
    public static String getExtraFileName(Extras extras) {
        return (String)(extras != null ? extras.get(ACTION_KEY_FILE_NAME) : null);
    }
    
    public static void setExtraFileName(Extras extras, String fileName) {
        extras.put(ACTION_KEY_FILE_NAME, fileName);
    }

    private static final String ACTION_KEY_RESULT_CODE = "thinkdroid.action.result_code";
    
    public static Integer getExtraResultCode(Extras extras) {
        Integer resultCode = (Integer)(extras != null ? extras.get(ACTION_KEY_RESULT_CODE) : null);
        return resultCode;
    }
    
    /**
     * The int is boxed to Integer, which is the type getExtraResultCode casts back to.
     */
    public static void setExtraResultCode(Extras extras, int resultCode) {
        extras.put(ACTION_KEY_RESULT_CODE, resultCode);
    }
    
    private static final String ACTION_KEY_SELECTED = "thinkdroid.action.selected";
    
    /**
     * Returns a Boolean, an Integer color, a Uri, or SELECTED_AUTOMATIC. Compare against the
     * marker by identity.
     */
    public static Object getExtraSelected(Extras extras) {
        return extras != null ? extras.get(ACTION_KEY_SELECTED) : null;
    }
    
    /** set the action's selected state, which is either Boolean, Integer(color value) or Uri. */
    public static void setExtraSelected(Extras extras, Object selected) {
        extras.put(ACTION_KEY_SELECTED, selected);
    }
    
    /** Marker object which means selected state is automatic. */
    public static final Object SELECTED_AUTOMATIC = new Object();
    
    private static final String ACTION_KEY_KEYEVENT = "thinkdroid.action.keyevent";
    
    public static KeyEvent getExtraKeyEvent(Extras extras) {
        return (KeyEvent)(extras != null ? extras.get(ACTION_KEY_KEYEVENT) : null);
    }
    
    /** Fill the extras with key event. */
    public static void setExtraKeyEvent(Extras extras, KeyEvent keyEvent) {
        extras.put(ACTION_KEY_KEYEVENT, keyEvent);
    }
    
    private static final String ACTION_KEY_CLOSEPOPUP = "thinkdroid.action.closepopup";
    
    /** Whether to close popup window after the action is finished. */
    public static void setExtraClosePopup(Extras extras, Boolean closePopup) {
        extras.put(ACTION_KEY_CLOSEPOPUP, closePopup);
    }
    
    private static final String ACTION_KEY_NEW_VALUE = "thinkdroid.action.new_value";
    
    /** The new value of this action. */
    public static void setExtraNewValue(Extras extras, Object newValue) {
        extras.put(ACTION_KEY_NEW_VALUE, newValue);
    }
    
    public static Object getExtraNewValue(Extras extras) {
        return extras != null ? extras.get(ACTION_KEY_NEW_VALUE) : null;
    }
    
    private static final String ACTION_KEY_OLD_VALUE = "thinkdroid.action.old_value";
    
    /** The old value of this action. */
    public static void setExtraOldValue(Extras extras, Object oldValue) {
        extras.put(ACTION_KEY_OLD_VALUE, oldValue);
    }
    
    public static Object getExtraOldValue(Extras extras) {
        return extras != null ? extras.get(ACTION_KEY_OLD_VALUE) : null;
    }
    
    private static final String ACTION_KEY_TYPE = "thinkdroid.action.type";
    
    /** The action type of this action. */
    public static void setExtraActionType(Extras extras, String actionType) {
        extras.put(ACTION_KEY_TYPE, actionType);
    }

    private static final String ACTION_KEY_RESTART_INPUT = "thinkdroid.action.restart.input";
    
    /**
     * 
     * The {@link Extras} class stores most data in type safe keeping.
     * You can also see how to handle the data in TFAction class. In addition, you can
     *  store extended data like an Intent using this {@link Extras} class. This can 
     *  be usually used in user's custom action because the data and extended data are
     *  not defined in tfandroid.common package.
     *  
     */    
    public static final class Extras {
        /**
         * The HashMap accepts null values. get returns null both for a missing key and a null
         * value; containsKey tells them apart.
         */
        public HashMap<String,Object> mHolder;
        
        public Extras() {
            mHolder = new HashMap<String,Object>();
        }
        
        public Extras(int capacity) {
            mHolder = new HashMap<String,Object>(capacity);
        }
        
        public final Object put(String key, Object value) {
            return mHolder.put(key, value);
        }
        
        public final Object get(String key) {
            return mHolder.get(key);
        }
        
        public final boolean containsKey(String key) {
            return mHolder.containsKey(key);
        }
    };
}
