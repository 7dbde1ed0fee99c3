/*
 * Abstract base for the action bar managers. It keeps action bar buttons, color items, custom
 * views and options-menu entries in one ItemContainer, and routes per-item state reads and writes
 * by item type, either to that container or to a sub-menu container that a subclass supplies. The
 * static create factory picks a concrete subclass by API level. The limited, viewer and
 * title-on-portrait flags live here, and each of their setters re-applies title visibility for the
 * current orientation through setActionbarTitleVisibility.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Menu;
import android.view.View;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.common.widget.ISubMenuContainer;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.common.widget.popup.PopupContainer;
import com.tf.thinkdroid.common.widget.popup.TFPopupDimensUtil;

public abstract class ActionbarManager implements IActionbarManager {
    protected ActionFrameWorkActivity mActivity;
    /**
     * Stored by setUISet; nothing in this class reads it.
     */
    protected int mUiSetType = 0;
    /**
     * False until the items are shown; AndroidActionbarManager marks every menu item invisible
     * while this is false.
     */
    protected boolean mShowActionbarItems = false;
    /**
     * The last title given to setActionbarTitle, kept unshortened so each visibility change can
     * ellipsize it again; empty until then.
     */
    protected String mActionbarTitle = "";
    protected boolean mIsLimitedMode = false;
    protected boolean mIsViewerMode = false;
    protected boolean mIsShowActionbarTitleOnPortrait = false;
    /**
     * Assigned by subclasses; getItemStateContainer sends type 3 items here, so it must be set
     * before such an item is queried.
     */
    protected ISubMenuContainer mSubMenuContainer;
    /**
     * Registry of every item added through this class, created in the constructor so add calls
     * work at once.
     */
    protected ItemContainer mItemContainer;
    protected OnPrepareOptionsMenuListener mOptionsMenuListener;

    public ActionbarManager(ActionFrameWorkActivity AFWactivity) {
        mActivity = AFWactivity;
        mItemContainer = new ItemContainer();
    }

    public static ActionbarManager create(ActionFrameWorkActivity AFWactivity,
            boolean viewerMode) {
        // Sets the static resources of TFPopupDimensUtil before any manager is constructed.
        TFPopupDimensUtil.resource = AFWactivity.getResources();
        ActionbarManager actionbarManager = null;
        // The platform ActionBar exists only from API 11. Below that a TF manager is built, the
        // lite one in viewer mode. From API 11 on, AndroidActionbarManager is built and viewerMode
        // is not consulted.
        if (Build.VERSION.SDK_INT < 11) {
            if (Debug.isDebug()) {
                Debug.println("[create TFActionbarManager] api level: " + Build.VERSION.SDK_INT);
            }
            actionbarManager = viewerMode ? new LiteTFActionbarManager(AFWactivity)
                    : new TFActionbarManager(AFWactivity);
        } else {
            if (Debug.isDebug()) {
                Debug.println("[create AndroidActionbarManager] api level: " + Build.VERSION.SDK_INT);
            }
            actionbarManager = new AndroidActionbarManager(AFWactivity);
        }
        return actionbarManager;
    }

    /**
     * Builds the TF manager whatever the API level, and passes the UI set type to it.
     */
    public static ActionbarManager createTFActionbarManager(ActionFrameWorkActivity AFWactivity,
            int uiSetType) {
        return new TFActionbarManager(AFWactivity, uiSetType);
    }

    @Override
    public void addColorItem(int id, Drawable icon, boolean isColorNone, boolean isColorTransparency,
            boolean isColorAutomatic, Boolean p_iEnable, boolean p_bIsSelectedVisible) {
        mItemContainer.addScribblePadColorItem(id, icon, isColorNone, isColorTransparency,
                isColorAutomatic, p_iEnable, p_bIsSelectedVisible);
    }

    public final void addCustomView(int p_iTF_Id, View p_oCustomView) {
        mItemContainer.addCustomView(90909,
                p_oCustomView);
    }

    /**
     * Also records the id-to-caption pair in PopupContainer, so the caption can be looked up there
     * by id.
     */
    public void addIconButton(Integer id, String caption, Drawable icon) {
        mItemContainer.addActionbarItem(id, caption, icon, false);
        PopupContainer.putCaptionName(id, caption);
    }

    @Override
    public void addIconButton(Integer id, String caption, Drawable icon,
            boolean isSelectable) {
        mItemContainer.addActionbarItem(id, caption, icon, isSelectable);
        PopupContainer.putCaptionName(id, caption);
    }

    public final void addOptionsMenuItem(int groupId, String caption, Drawable icon) {
        mItemContainer.addMenuItem(0, groupId, caption, icon,
                false);
    }

    public final void addOptionsMenuItem(int groupId, String caption, Drawable icon,
            boolean isSelectable) {
        mItemContainer.addMenuItem(0, groupId, caption, icon,
                true);
    }

    public final void addOptionsSubMenuItem(int groupId, int menuId, String caption, Drawable icon,
            boolean isSelectable) {

        mItemContainer.addMenuItem(groupId, menuId, caption, null, true);
    }

    public final void changeOptionsMenuItemTitle(int iMenuId, String title) {
        mItemContainer.changeMenuItemTitle(iMenuId, title);
    }

    /**
     * Maps an item's type to the container that owns its state: types 1, 2, 4 and 5 use
     * mItemContainer and type 3 uses the sub-menu container. Any other type yields null, so
     * isEnabled, isSelected, setEnabled, setSelected and setItemVisibility need an id whose type
     * is one of these.
     */
    protected final IItemStateContainer getItemStateContainer(int groupId) {
        IItemStateContainer stateContainer = null;
        switch(mItemContainer.getItemType(groupId)) {
            case 1:
            case 2:
            case 4:
            case 5:
                stateContainer = mItemContainer;
                break;
            case 3:
                stateContainer = mSubMenuContainer;
                break;
        }
        return stateContainer;
    }

    public final ISubMenuContainer getSubContainer() {
        return mSubMenuContainer;
    }

    @Override
    public Boolean isEnabled(int groupId) {
        return getItemStateContainer(groupId).isEnabled(groupId);
    }

    @Override
    public Boolean isSelected(int groupId) {
        return getItemStateContainer(groupId).isSelected(groupId);
    }

    /**
     * Lets the listener update item states before the menu is displayed, and always returns true
     * so the menu is shown.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mOptionsMenuListener != null) {
            mOptionsMenuListener.onPrepareOptionsMenu(this);
        }
        return true;
    }

    @Override
    public void setEnabled(int groupId, boolean enabled) {
        getItemStateContainer(groupId).setEnabled(groupId, enabled);
    }

    public final void setIcon(int groupId, int resId) {
        // Type 3 items keep their icon, since their state is routed to the sub-menu container by
        // getItemStateContainer.
        if (mItemContainer.getItemType(groupId) != 3) {
            mItemContainer.setItemIcon(groupId, mActivity.getResources().getDrawable(resId));
        }
    }

    public final void setIcon(int groupId, Drawable drawable) {
        if (mItemContainer.getItemType(groupId) != 3) {
            mItemContainer.setItemIcon(groupId, drawable);
        }
    }

    @Override
    public void setItemVisibility(int groupId, int visibility) {
        IItemStateContainer container = getItemStateContainer(groupId);
        container.setItemVisibility(groupId, visibility);
    }

    /**
     * The limitedMode argument is ignored; limited mode can only be turned on here, never off.
     */
    public void setLimitedMode(boolean limitedMode) {
        mIsLimitedMode = true;
        // Re-applies title visibility for the current orientation so the mode change shows at
        // once.
        setActionbarTitleVisibility(mActivity.getResources().getConfiguration().orientation);
    }

    public final void setOnPrepareOptionsMenuListener(OnPrepareOptionsMenuListener pListener) {
        mOptionsMenuListener = pListener;
    }

    @Override
    public void setSelected(int groupId, Object source) {
        getItemStateContainer(groupId).setSelected(groupId, source);
    }

    @Override
    public void setSelected(int groupId, boolean p_bSelected) {
        getItemStateContainer(groupId).setSelected(groupId, p_bSelected);
    }

    /**
     * Only acts on the first call, and the show argument is ignored, so the title cannot be hidden
     * again in portrait.
     */
    public final void setShowActionbarTitleOnPortrait(boolean show) {
        if (!mIsShowActionbarTitleOnPortrait) {
            mIsShowActionbarTitleOnPortrait = true;
            setActionbarTitleVisibility(mActivity.getResources().getConfiguration().orientation);
        }
    }

    public final void setTitle(int groupId, String title) {
        // As with setIcon, type 3 items keep their text.
        if (mItemContainer.getItemType(groupId) != 3)
            mItemContainer.setItemText(groupId, title);
    }

    @Override
    public void setUISet(int uiSetType) {
        mUiSetType = uiSetType;
    }

    public void setViewerMode(boolean viewerMode) {
        mIsViewerMode = true;
        setActionbarTitleVisibility(mActivity.getResources().getConfiguration().orientation);
    }
}
