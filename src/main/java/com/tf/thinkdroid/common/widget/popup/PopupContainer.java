package com.tf.thinkdroid.common.widget.popup;

import java.util.HashMap;

import android.view.View;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.ISubMenuContainer;
import com.tf.thinkdroid.common.widget.ISubmenuUpdateListener;

/**
 * The submenu container of an actionbar: keeps the states (enabled, selected, visibility) of the
 * items of the submenus, which submenu is open and how deep, and the captions of the items.
 */
public final class PopupContainer implements ISubMenuContainer {

    /** item id -> caption shown as the submenu's title */
    private static final HashMap<Integer, String> sCaptionNames = new HashMap<Integer, String>();

    private final ActionFrameWorkActivity mActivity;

    private final HashMap<Integer, Boolean> mEnabled = new HashMap<Integer, Boolean>();
    private final HashMap<Integer, Boolean> mSelected = new HashMap<Integer, Boolean>();
    private final HashMap<Integer, Object> mSelectedObjects = new HashMap<Integer, Object>();
    private final HashMap<Integer, Integer> mVisibility = new HashMap<Integer, Integer>();

    private ISubmenuUpdateListener mSubmenuListener;

    /** the item whose submenu is open, -1 when none */
    private int mCurrentSubmenuId = -1;

    /** depth of the open submenu; 0 is the first level */
    private int mDepth = 0;

    /** whether an action may close the open submenu */
    private boolean mClosable = true;

    public PopupContainer(ActionFrameWorkActivity activity) {
        mActivity = activity;
    }

    /**
     * Keeps the caption of an item, shown as the title of its submenu.
     */
    public static void putCaptionName(int id, String caption) {
        // The captions are shared by every container, so each access locks the map.
        synchronized (sCaptionNames) {
            sCaptionNames.put(Integer.valueOf(id), caption);
        }
    }

    /** @return the caption of the item, or null */
    public static String getCaptionName(int id) {
        synchronized (sCaptionNames) {
            return sCaptionNames.get(Integer.valueOf(id));
        }
    }

    /** @return the activity of the actionbar */
    public ActionFrameWorkActivity getActivity() {
        return mActivity;
    }

    /**
     * Opens the submenu of the item at the first level.
     */
    public void openSubmenu(int id) {
        mCurrentSubmenuId = id;
        mDepth = 0;
        // Opening a submenu allows closing again, undoing a setSubmenuClosable(false) made while
        // another submenu was open.
        mClosable = true;
    }

    /** Closes the open submenu. */
    public void closeSubmenu() {
        mCurrentSubmenuId = -1;
        // The closable flag is left as it is.
        mDepth = 0;
    }

    @Override
    public int getCurrentSubmenuId() {
        return mCurrentSubmenuId;
    }

    @Override
    public void setSubmenuClosable(boolean closable) {
        mClosable = closable;
        // Allowing closing closes an open submenu at once; forbidding it leaves the submenu open.
        if (closable && mCurrentSubmenuId != -1) {
            closeSubmenu();
        }
    }

    @Override
    public void initDepth() {
        // Only the depth is reset; the open submenu stays open.
        mDepth = 0;
    }

    @Override
    public void onConfigurationChanged() {
        // The popup is laid out for the old orientation, so it is closed.
        closeSubmenu();
    }

    @Override
    public void setSubMenuListener(ISubmenuUpdateListener listener) {
        mSubmenuListener = listener;
    }

    @Override
    public Boolean isEnabled(int id) {
        Boolean enabled = mEnabled.get(Integer.valueOf(id));
        // An item never set is enabled.
        return enabled != null ? enabled : Boolean.TRUE;
    }

    @Override
    public Boolean isSelected(int id) {
        Boolean selected = mSelected.get(Integer.valueOf(id));
        // An item never set is not selected.
        return selected != null ? selected : Boolean.FALSE;
    }

    @Override
    public void setEnabled(int id, boolean enabled) {
        mEnabled.put(Integer.valueOf(id), Boolean.valueOf(enabled));
    }

    @Override
    public void setItemVisibility(int id, int visibility) {
        mVisibility.put(Integer.valueOf(id), Integer.valueOf(visibility));
    }

    /** @return the visibility of the item; visible when never set */
    public int getItemVisibility(int id) {
        Integer visibility = mVisibility.get(Integer.valueOf(id));
        return visibility != null ? visibility.intValue() : View.VISIBLE;
    }

    @Override
    public void setSelected(int id, Object selected) {
        // The object selection is kept apart from the boolean one; setting it neither changes the
        // boolean selection nor closes a submenu.
        mSelectedObjects.put(Integer.valueOf(id), selected);
    }

    /** @return the object last set as the item's selection, or null */
    public Object getSelectedObject(int id) {
        return mSelectedObjects.get(Integer.valueOf(id));
    }

    @Override
    public void setSelected(int id, boolean selected) {
        mSelected.put(Integer.valueOf(id), Boolean.valueOf(selected));
        // Deselecting the item whose submenu is open closes it, when closing is allowed.
        if (!selected && id == mCurrentSubmenuId && mClosable) {
            closeSubmenu();
        }
    }
}
