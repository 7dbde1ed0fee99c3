/*
 * Declares what an actionbar view offers. Colour items and icon buttons are added under an integer
 * id, and that id is later used to change the item's enabled, selected, visible or icon state.
 * Title, progress indicator and mode settings are also set here.
 */
package com.tf.thinkdroid.common.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The actionbar view that a TF actionbar manager fills: its item buttons, title and progress
 * indicator.
 */
public interface IActionbar {

    void addColorItem(int id, Drawable drawable, boolean needBorder, boolean enabled, boolean selectable, Boolean selected, boolean visible);
    void addIconButton(int id, String content, Drawable icon);
    void hideActionbarItems();
    void onCongifurationChanged(int newOrientation);
    void setActionbarTitle(String actionbarTitle);
    void setActionbarTitleTextColor(int color);
    void setActionbarTitleVisibility(int orientation);
    void setEnabled(int id, boolean enabled);
    void setIcon(int id, Drawable icon);
    void setItemVisibility(int id, int visibility);
    /**
     * This overload targets an item by its view instead of its id.
     */
    void setItemVisibility(View view, int visibility);
    void setLimitedMode(boolean limitedMode);
    void setProgressIndicatorVisibility(boolean visible, int showTime);
    /**
     * The two setSelected overloads take either an Object or a plain boolean flag.
     */
    void setSelected(int id, Object info);
    void setSelected(int id, boolean selected);
    void setTitleImage(int resId);
    void setUISet(int type);
    void setViewerMode(boolean viewerMode);
    void showActionbarItems();
    void invalidate();
}
