package com.tf.thinkdroid.common.widget.contextmenu;

import java.util.ArrayList;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Holds the items of the context menus of a document, by target (the kind of thing the menu is
 * for, e.g. text or a shape), and shows the menu of a target.
 */
public class ContextMenuContainer {

    /**
     * One menu entry together with its target. The invoker may be null.
     */
    private static final class Item {
        final int target;
        final int id;
        final String caption;
        final IViewInvoker invoker;

        Item(int target, int id, String caption, IViewInvoker invoker) {
            this.target = target;
            this.id = id;
            this.caption = caption;
            this.invoker = invoker;
        }
    }

    private final Context mContext;
    /** the document type (UI set) the menus are for */
    private final int mUiSetType;
    /**
     * Entries are kept in the order they were added, and each menu lists them in that order.
     * Duplicates are kept and all of them are shown.
     */
    private final ArrayList<Item> mItems = new ArrayList<Item>();

    /** the target of the menu shown, or -1 */
    private int mCurrentTarget = -1;
    private TFContextMenu mCurrentMenu;
    /**
     * The menu from the last successful show. It becomes the current menu only through
     * setCurrentContextMenu.
     */
    private TFContextMenu mShownMenu;

    public ContextMenuContainer(Context context, int uiSetType) {
        mContext = context;
        mUiSetType = uiSetType;
    }

    public void addContextMenuItem(int target, int id, String caption) {
        addContextMenuItem(target, id, caption, null);
    }

    public void addContextMenuItem(int target, int id, String caption, IViewInvoker viewInvoker) {
        mItems.add(new Item(target, id, caption, viewInvoker));
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public void clear() {
        // Only the entries are removed; the current menu and target stay.
        mItems.clear();
    }

    /** @return the menu last shown, or null */
    public TFContextMenu getCurrentContextMenu() {
        return mCurrentMenu;
    }

    /** Records the shown menu of the target as the current one. */
    public void setCurrentContextMenu(int target) {
        mCurrentTarget = target;
        // The target is not checked against the shown menu. If nothing has been shown yet, the
        // current menu becomes null.
        mCurrentMenu = mShownMenu;
    }

    /** @return the target of the current menu, or -1 */
    public int getCurrentTarget() {
        return mCurrentTarget;
    }

    public void dismissCurrentContextMenu() {
        if (mCurrentMenu != null && mCurrentMenu.isShowing()) {
            mCurrentMenu.dismiss();
        }
        // Both are reset even if the menu was already closed.
        mCurrentMenu = null;
        mCurrentTarget = -1;
    }

    /**
     * @return true when a menu whose arrow points at the point fits in a frame of the size
     */
    public boolean isValidArrowPosition(int frameWidth, int frameHeight, int x, int y) {
        // Both bounds are inclusive. Example: in an 800x600 frame, (800, 600) is valid and (-1, 0)
        // is not.
        return x >= 0 && y >= 0 && x <= frameWidth && y <= frameHeight;
    }

    public boolean showAtLocation(int target, View parent, int gravity, int x, int y) {
        return showAtLocation(target, parent, gravity, x, y, null, null);
    }

    /**
     * Shows the menu of the target's items at the point of the screen.
     *
     * @param target the target whose items are shown
     * @param parent a view of the window the menu belongs to
     * @param gravity where the menu sits from the point (2: above it, otherwise below)
     * @param x the point's x on the screen
     * @param y the point's y on the screen
     * @param anchorX the x the menu's arrow points at, or null for x
     * @param anchorY the y the menu's arrow points at, or null for y
     * @return true when the menu was shown; false when the target has no items or the parent is
     *         not in a window
     */
    public boolean showAtLocation(int target, View parent, int gravity, int x, int y, Integer anchorX,
            Integer anchorY) {
        // A popup needs the parent's window token, which exists only while the parent is attached
        // to a window.
        if (parent == null || parent.getWindowToken() == null) {
            return false;
        }
        // Each call builds a new menu; the previously shown menu is not dismissed here.
        TFContextMenu menu = new TFContextMenu(mContext);
        for (Item item : mItems) {
            if (item.target == target) {
                menu.addItem(item.id, item.caption, item.invoker);
            }
        }
        // With no items for the target, the last shown menu stays recorded.
        if (menu.getItemCount() == 0) {
            return false;
        }
        View content = menu.getContentWrapper();
        // The menu is measured unconstrained to get its natural size before it is placed.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int pointX = anchorX != null ? anchorX.intValue() : x;
        int pointY = anchorY != null ? anchorY.intValue() : y;
        // The menu is centred on the point, and its left edge is kept at 0 or more. Example: a
        // menu 200 wide at x 60 gets left 0; at x 300 it gets left 200.
        int left = Math.max(0, pointX - content.getMeasuredWidth() / 2);
        // Gravity 2 puts the menu's bottom at the point. Example: a menu 120 tall at y 500 gets
        // top 380, clamped at 0.
        int top = gravity == 2 ? Math.max(0, pointY - content.getMeasuredHeight()) : pointY;
        menu.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, left, top);
        // The menu is recorded only after it is shown.
        mShownMenu = menu;
        return true;
    }
}
