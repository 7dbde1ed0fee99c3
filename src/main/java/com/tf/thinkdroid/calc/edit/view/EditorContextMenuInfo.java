package com.tf.thinkdroid.calc.edit.view;

import java.util.ArrayList;
import java.util.HashMap;

import android.view.ContextMenu;
import android.view.MenuItem;

/**
 * What a context menu of the editor is to show: its type, the menu to fill, the items (by code)
 * and extra objects the items act on (the selected shapes...).
 */
public class EditorContextMenuInfo {

    private final int menuType;

    private final ContextMenu contextMenu;

    private final MenuItem.OnMenuItemClickListener listener;

    /**
     * Subclasses fill these; the order of codes in menus is the order of the items.
     */
    protected final ArrayList<Integer> menus = new ArrayList<Integer>();

    protected final HashMap<String, Object> extras = new HashMap<String, Object>();

    public EditorContextMenuInfo(int menuType, ContextMenu contextMenu, MenuItem.OnMenuItemClickListener listener) {
        this.menuType = menuType;
        this.contextMenu = contextMenu;
        this.listener = listener;
    }

    public final int getMenuType() {
        return menuType;
    }

    public final ContextMenu getContextMenu() {
        return contextMenu;
    }

    public final MenuItem.OnMenuItemClickListener getListener() {
        return listener;
    }

    /** The codes of the items, in order. */
    public final int[] getMenus() {
        // A new array on every call: changing it leaves the item list as it is.
        int[] out = new int[menus.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = menus.get(i).intValue();
        }
        return out;
    }

    public final Object getExtra(String name) {
        // Null for an unknown name and also for a name stored with null.
        return extras.get(name);
    }
}
