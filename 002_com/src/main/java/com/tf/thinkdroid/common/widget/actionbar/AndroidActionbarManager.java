/*
 * Drives the platform ActionBar from the items registered in the inherited ItemContainer, turning
 * them into MenuItems when the framework calls onCreateOptionsMenu. Action bar items are always
 * shown on the bar, and options-menu items go to the overflow, nested as sub-menus under a parent
 * id when they have one. Changes reach the screen in two ways: invalidate asks the activity to
 * rebuild the menu only while the container is marked modified, and onPrepareOptionsMenu applies
 * queued per-item updates. Whether the title is shown depends on limited mode, viewer mode, the
 * show-on-portrait flag and the orientation, and titles are middle-ellipsized to a share of the
 * screen width.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.ISubMenuContainer;
import com.tf.thinkdroid.common.widget.actionitem.TouchColorButton;
import com.tf.thinkdroid.common.widget.popup.PopupContainer;

import java.util.Enumeration;

public final class AndroidActionbarManager extends ActionbarManager implements MenuItem.OnMenuItemClickListener {
    /**
     * These values equal MenuItem.SHOW_AS_ACTION_NEVER and SHOW_AS_ACTION_ALWAYS: options-menu
     * items go to the overflow and action bar items stay on the bar.
     */
    private final int SHOW_AS_ACTION_NEVER = 0;
    private final int SHOW_AS_ACTION_ALWAYS = 2;

    /**
     * Multiplies icon colors by a light grey; together with alpha 64 in setEnabled it dims
     * disabled icons.
     */
    private static final ColorFilter DISABLE_COLOR_FILTER = new PorterDuffColorFilter(
            Color.rgb(222, 222, 222), PorterDuff.Mode.MULTIPLY);

    /**
     * True only while invalidate is inside invalidateOptionsMenu, so code reached from that call
     * can detect it through isInvalidating.
     */
    private boolean mIsInvalidating;
    private ActionBar mActionBar;

    public AndroidActionbarManager(ActionFrameWorkActivity AFWactivity) {
        super(AFWactivity);
        mSubMenuContainer = new PopupContainer(mActivity);
        this.mActionBar = AFWactivity.getActionBar();
        TFActionbarResUtil.resource = AFWactivity.getResources();
    }

    /**
     * Creates one MenuItem with the container's caption and uses groupId as the item id, so
     * findItem(groupId) finds it later. Custom-view items get an action view, built on first use
     * as a TouchColorButton from the stored color flags and saved back into the container so later
     * rebuilds reuse it. Other items get their icon, title and enabled state. Visibility needs
     * both mShowActionbarItems and the item's own VISIBLE state.
     */
    private void addActionbarItem(Menu menu, int groupId, int showAsAction,
                                  MenuItem.OnMenuItemClickListener clickListener) {
        String caption = mItemContainer.getItemText(groupId);
        MenuItem menuItem = menu.add(Menu.NONE, groupId, 0, caption);
        if (mItemContainer.isItemCustomView(groupId)) {
            View customButton = mItemContainer.getItemCustomView(groupId);
            if (customButton == null) {
                ActionFrameWorkActivity AFWactivity = mActivity;
                Drawable icon = mItemContainer.getItemIcon(groupId);
                boolean isColorNone = mItemContainer.isItemColorNone(groupId);
                boolean isColorTransparency = mItemContainer.isItemColorTransparency(groupId);
                boolean isColorAutomatic = mItemContainer.isItemColorAutomatic(groupId);
                boolean isSelectedVisible = mItemContainer.isSelectedItemVisible(groupId);
                boolean isHighlited = mItemContainer.isItemCustomView(groupId);
                customButton = new TouchColorButton(AFWactivity, null, groupId, null, icon,
                        isColorNone, isColorAutomatic, isSelectedVisible, isHighlited);
                int horizontalPadding = TFActionbarResUtil.getScribblePadCustomIconHorizontalPadding();
                int topPadding = (int) TFActionbarResUtil.resource.getDimension(R.dimen.scribble_pad_custom_icon_top_padding);
                customButton.setPadding(horizontalPadding,
                                        topPadding,
                                        horizontalPadding,
                                        (int) TFActionbarResUtil.resource.getDimension(R.dimen.scribble_pad_custom_icon_bottom_padding));
                mItemContainer.setItemCustomView(groupId, customButton);
            }
            // Reapplies the stored selection to the button on every menu rebuild.
            Object selected = mItemContainer.getSelected(groupId);
            if (selected != null) {
                ((TouchColorButton) customButton).setSelected(selected);
            }
            menuItem.setActionView(customButton);
        } else {
            Drawable drawable = mItemContainer.getItemIcon(groupId);
            menuItem.setIcon(drawable);
            menuItem.setTitle(mItemContainer.getItemText(groupId));
            setEnabled(menuItem, mItemContainer.isEnabled(groupId).booleanValue());
        }
        // Items with a specific action use the activity's menu-click listener for this id, falling
        // back to the activity's action for the id. Otherwise this manager handles the click, but
        // only when the caller passed a listener, which onCreateOptionsMenu does only for action
        // bar items.
        if (mItemContainer.hasItemSpecificAction(groupId)) {
            int menuItemId = menuItem.getItemId();
            MenuItem.OnMenuItemClickListener actionListener = mActivity.getMenuClickListener(menuItemId);
            if (actionListener == null) {
                actionListener = mActivity.getAction(menuItemId);
            }
            menuItem.setOnMenuItemClickListener(actionListener);
        } else {
            if (clickListener != null) {
                menuItem.setOnMenuItemClickListener(this);
            }
        }
        menuItem.setShowAsAction(showAsAction);
        boolean isVisible = mItemContainer.getItemVisibility(groupId) == View.VISIBLE;
        // The item is always added but hidden while items are globally hidden, so
        // showActionbarItems only needs a rebuild to reveal it.
        if (mShowActionbarItems && isVisible) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
    }

    /**
     * Shortens the title in the middle to a share of the screen width: 40% in viewer or limited
     * mode, 12% otherwise. On a screen 1080 pixels wide that gives 432 or about 129.6 pixels,
     * measured with a TextPaint whose density is taken from the display.
     */
    private CharSequence ellipsizeTitleString(String title) {
        float width = mActivity.getResources().getDisplayMetrics().widthPixels;
        float widthPercentage;
        if (mIsViewerMode || mIsLimitedMode) {
            widthPercentage = 0.4F;
        } else {
            widthPercentage = 0.12F;
        }
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = mActivity.getResources().getDisplayMetrics().density;

        return TextUtils.ellipsize(title, textPaint, width * widthPercentage, TextUtils.TruncateAt.MIDDLE);
    }

    /**
     * Type 4 items only get the MenuItem enabled flag. Other items are dimmed through their icon:
     * enabling clears the filter and restores alpha 255, and disabling applies the grey filter
     * with alpha 64, about a quarter of full opacity. An item with no icon is left untouched,
     * including its enabled flag.
     */
    private void setEnabled(MenuItem menuItem, boolean isEnabled) {
        if (menuItem != null) {
            int groupId = menuItem.getItemId();
            if (mItemContainer.getItemType(groupId) == 4) {
                menuItem.setEnabled(isEnabled);
            } else {
                Drawable drawable = mItemContainer.getItemIcon(groupId);
                if (drawable != null) {
                    if (isEnabled) {
                        drawable.clearColorFilter();
                        drawable.setAlpha(255);
                    } else {
                        drawable.setColorFilter(DISABLE_COLOR_FILTER);
                        drawable.setAlpha(64);
                    }
                    menuItem.setIcon(drawable);
                    menuItem.setEnabled(isEnabled);
                }
            }
        }
    }

    public final int getActionbarHeight() {
        return mActivity.getActionBar().getHeight();
    }

    public final void hideActionbar() {
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    public final void hideActionbarItems() {
        mShowActionbarItems = false;
        mItemContainer.setModifiedProperty(true);
        invalidate();
    }

    /**
     * Rebuilds the menu only when something has marked the container modified, then clears that
     * mark, so repeated calls without changes do nothing.
     */
    public final void invalidate() {
        if (mItemContainer.isModifiedProperty()) {
            mIsInvalidating = true;
            mActivity.invalidateOptionsMenu();
            mItemContainer.setModifiedProperty(false);
            mIsInvalidating = false;
        }
    }

    public final boolean isInvalidating() {
        return mIsInvalidating;
    }

    public final boolean isShowActionbarItems() {
        return mShowActionbarItems;
    }

    /**
     * Title visibility depends on orientation, so it is worked out again here, and the sub-menu
     * container is told of the change too.
     */
    public final void onConfigurationChanged(int orientation) {
        setActionbarTitleVisibility(orientation);
        mSubMenuContainer.onConfigurationChanged();
    }

    /**
     * Action bar items are added first, so options-menu items whose parent is an action bar item
     * find it already in the menu. Any exception is printed and the menu is still shown.
     */
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            int groupId = 0;
            int addedCount = 0;
            Enumeration<Integer> actionitems = mItemContainer.getActionbarItems();
            // Holds the ids already added. It is sized to the action bar item count, and each id
            // is checked against it, so an id repeated in the enumeration creates only one
            // MenuItem.
            int[] subMenuGroupArr = new int[mItemContainer.getActionbarItemCounts()];
            while (actionitems.hasMoreElements()) {
                groupId = actionitems.nextElement();
                boolean needCreate = true;
                for (int j = 0; j < subMenuGroupArr.length; j++) {
                    int subgroupId = subMenuGroupArr[j];
                    if (subgroupId == groupId) {
                        needCreate = false;
                        break;
                    }
                }
                if (needCreate) {
                    subMenuGroupArr[addedCount++] = groupId;
                    addActionbarItem(menu, groupId, SHOW_AS_ACTION_ALWAYS, this);
                }
            }
            actionitems = mItemContainer.getOptionsMenuItems();
            while(actionitems.hasMoreElements()) {
                groupId = actionitems.nextElement();
                int menuParentId = mItemContainer.getItemParentId(groupId);
                // A non-zero parent id nests the item. On the first child, the plain parent item
                // is replaced by a sub-menu with the same group, id, order and title, and its icon
                // and enabled state are copied over. Later children go into that existing
                // sub-menu. The parent must already be in the menu when the child is reached.
                if (menuParentId != 0) {
                    MenuItem menuItem = menu.findItem(menuParentId);
                    if (!menuItem.hasSubMenu()) {
                        menu.removeItem(menuParentId);
                        SubMenu subMenu = menu.addSubMenu(menuItem.getGroupId(), menuItem.getItemId(), menuItem.getOrder(), menuItem.getTitle());
                        menu.findItem(menuItem.getItemId()).setIcon(menuItem.getIcon());
                        menu.findItem(menuItem.getItemId()).setEnabled(menuItem.isEnabled());
                        subMenu.setHeaderIcon(menuItem.getIcon());
                        addActionbarItem(subMenu, groupId, SHOW_AS_ACTION_NEVER, null);
                    } else {
                        addActionbarItem(menuItem.getSubMenu(), groupId, SHOW_AS_ACTION_NEVER, null);
                    }
                } else {
                    addActionbarItem(menu, groupId, SHOW_AS_ACTION_NEVER, null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        ISubMenuContainer subMenuContainer = mSubMenuContainer;
        item.getItemId();
        mActivity.findViewById(item.getItemId());
        return false;
    }

    /**
     * Runs the listener first through the superclass, then applies queued updates. Only type 4
     * items found in the menu get their title, enabled state and visibility refreshed. The queue
     * is cleared after the loop, dropping skipped ids too; if an exception stops the loop, the
     * queue is kept.
     */
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            Enumeration<Integer> menuAction = mItemContainer.getUpdateItems();
            int groupId = 0;
            MenuItem menuItem = null;
            while (menuAction.hasMoreElements()) {
                groupId = menuAction.nextElement().intValue();
                menuItem = menu.findItem(groupId);
                if (menuItem != null && mItemContainer.getItemType(groupId) == 4) {
                    menuItem.setTitle(mItemContainer.getItemText(groupId));
                    setEnabled(menuItem, mItemContainer.isEnabled(groupId).booleanValue());
                    boolean isVisible = mItemContainer.getItemVisibility(groupId) == View.VISIBLE;
                    if (isVisible) {
                        menuItem.setVisible(true);
                    } else {
                        menuItem.setVisible(false);
                    }
                }
            }
            mItemContainer.clearUpdateItems();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    public final void setActionbarIcon(int resId) {
        try {
            View iconView = mActivity.findViewById(android.R.id.home);
            if (iconView != null) {
                ((ImageView) iconView).setImageResource(R.drawable.icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setActionbarTitle(String p_strTitle) {
        // A null title is stored as an empty string, and the unshortened title is kept for later
        // visibility changes.
        if (p_strTitle == null) {
            p_strTitle = "";
        }
        mActionbarTitle = p_strTitle;
        mActivity.setTitle(ellipsizeTitleString(p_strTitle));
    }

    /**
     * Shows or hides the title by flipping DISPLAY_SHOW_TITLE with XOR, only after checking the
     * current bit, so the other display options are kept. Limited mode always shows the title, and
     * so do viewer mode and the portrait flag in every orientation. Otherwise the title is hidden
     * in portrait and shown in landscape.
     */
    public final void setActionbarTitleVisibility(int orientation) {
        if (mActionBar != null) {
            int opts = mActionBar.getDisplayOptions();
            if (mIsLimitedMode) {
                if (ActionBar.DISPLAY_SHOW_TITLE != (opts & ActionBar.DISPLAY_SHOW_TITLE)) {
                    mActionBar.setDisplayOptions(opts ^ ActionBar.DISPLAY_SHOW_TITLE);
                }
                String limitedModeTitlePostfix = mActivity.getResources().getString(R.string.actionbar_limited_mode_title_postfix);
                // In limited mode, portrait shows only the postfix, and landscape shows the
                // ellipsized title followed by a space and the postfix. Any other orientation
                // value leaves the title text as it was.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // title postfix only
                    mActivity.setTitle(limitedModeTitlePostfix);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // full title + postfix
                    mActivity.setTitle(ellipsizeTitleString(mActionbarTitle) + " " + limitedModeTitlePostfix);
                }
            } else if (mIsViewerMode || mIsShowActionbarTitleOnPortrait) {
                if (ActionBar.DISPLAY_SHOW_TITLE != (opts & ActionBar.DISPLAY_SHOW_TITLE)) {
                    mActionBar.setDisplayOptions(opts ^ ActionBar.DISPLAY_SHOW_TITLE);
                }
                mActivity.setTitle(ellipsizeTitleString(mActionbarTitle));
            } else {
                // In default mode, an orientation that is neither portrait nor landscape changes
                // nothing.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // hide
                    if (ActionBar.DISPLAY_SHOW_TITLE == (opts & ActionBar.DISPLAY_SHOW_TITLE)) {
                        mActionBar.setDisplayOptions(opts ^ ActionBar.DISPLAY_SHOW_TITLE);
                    }
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // show
                    if (ActionBar.DISPLAY_SHOW_TITLE != (opts & ActionBar.DISPLAY_SHOW_TITLE)) {
                        mActionBar.setDisplayOptions(opts ^ ActionBar.DISPLAY_SHOW_TITLE);
                    }
                    mActivity.setTitle(ellipsizeTitleString(mActionbarTitle));
                }

            }
        }
    }

    public final void setParentView(ViewGroup viewgroup) {
    }

    public final void setProgressIndicatorVisibility(boolean visible, int categoryId) {
        // Toggles the activity's indeterminate progress indicator.
        mActivity.setProgressBarIndeterminateVisibility(visible);
    }

    public final void setViewerMode(boolean viewerMode) {
        mIsViewerMode = true;
        setActionbarTitleVisibility(mActivity.getResources().getConfiguration().orientation);
    }

    public final void showActionbar() {
        if (mActionBar != null) {
            mActionBar.show();
        }
    }

    public final void showActionbarItems() {
        // Sets the modified mark before calling invalidate, which rebuilds the menu only when the
        // mark is set; the rebuild then reads mShowActionbarItems for every item.
        mShowActionbarItems = true;
        mItemContainer.setModifiedProperty(true);
        invalidate();
    }

}
