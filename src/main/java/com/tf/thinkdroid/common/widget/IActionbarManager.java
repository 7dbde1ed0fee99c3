/*
 * Declares the actionbar manager of an activity. Colour items, icon buttons, custom views, and
 * options menu and submenu entries are added under an integer id, then read or changed by that id.
 * Because it extends IItemStateContainer, the six item-state methods are redeclared here with
 * matching signatures. onCreateOptionsMenu and onPrepareOptionsMenu each take a Menu and return a
 * boolean, like the Activity callbacks of the same names.
 */
package com.tf.thinkdroid.common.widget;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

/**
 * The actionbar of an activity: its items (icon buttons, colour items, options menu items), their
 * states, and the bar's title and visibility.
 */
public interface IActionbarManager extends IItemStateContainer {

    void addColorItem(int id, Drawable icon, boolean isColorNone, boolean isColorTransparency, boolean isColorAutomatic, Boolean p_iEnable, boolean p_bIsSelectedVisible);
    void addCustomView(int p_iTF_Id, View p_oCustomView);
    /**
     * The shorter overload leaves out the isSelectable flag that the next one takes.
     */
    void addIconButton(Integer id, String caption, Drawable icon);
    void addIconButton(Integer id, String caption, Drawable icon, boolean isSelectable);
    void addOptionsMenuItem(int groupId, String caption, Drawable icon);
    void addOptionsMenuItem(int groupId, String caption, Drawable icon, boolean isSelectable);
    void addOptionsSubMenuItem(int groupId, int menuId, String caption, Drawable icon, boolean isSelectable);
    void changeOptionsMenuItemTitle(int iMenuId, String title);
    /**
     * The returned submenu holder is itself an item state container keyed by ids.
     */
    ISubMenuContainer getSubContainer();
    /**
     * These return a boxed Boolean, so an implementation can answer null as well as true or false.
     */
    Boolean isEnabled(int groupId);
    Boolean isSelected(int groupId);
    boolean onPrepareOptionsMenu(Menu menu);
    void setEnabled(int groupId, boolean enabled);
    void setIcon(int groupId, int resId);
    void setIcon(int groupId, Drawable drawable);
    void setItemVisibility(int groupId, int visibility);
    void setLimitedMode(boolean limitedMode);
    void setOnPrepareOptionsMenuListener(OnPrepareOptionsMenuListener pListener);
    void setSelected(int groupId, Object source);
    void setSelected(int groupId, boolean p_bSelected);
    void setShowActionbarTitleOnPortrait(boolean show);
    void setTitle(int groupId, String title);
    void setUISet(int uiSetType);
    void setViewerMode(boolean viewerMode);
    int getActionbarHeight();
    void hideActionbar();
    void hideActionbarItems();
    void invalidate();
    boolean isShowActionbarItems();
    void onConfigurationChanged(int orientation);
    boolean onCreateOptionsMenu(Menu menu);
    void setActionbarIcon(int resId);
    void setActionbarTitle(String title);
    void setActionbarTitleVisibility(int visibility);
    void setParentView(ViewGroup parent);
    void setProgressIndicatorVisibility(boolean visible, int feature);
    void showActionbar();
    void showActionbarItems();
}
