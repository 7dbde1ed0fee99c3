package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;

import com.tf.thinkdroid.common.widget.contextmenu.ContextMenuContainer;

/**
 * The context menus of the calc editor (cells, rows and columns, shapes, chart data).
 */
public final class CalcContextMenuContainer extends ContextMenuContainer {

    public CalcContextMenuContainer(Context context, int uiSetType) {
        super(context, uiSetType);
    }

    /**
     * Closes the menu shown and empties the menus, before new items are added.
     */
    public void initContextMenuWithDismissCurrentContextMenu() {
        // The menu shown is closed first, then the menus are emptied, so no open menu is left with
        // cleared items.
        dismissCurrentContextMenu();
        clear();
    }

    /**
     * Closes the menu shown.
     */
    public void dismissCurrentCalcContextMenu() {
        // Unlike initContextMenuWithDismissCurrentContextMenu, the menus are kept for the next
        // showing.
        dismissCurrentContextMenu();
    }
}
