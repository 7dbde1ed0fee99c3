/*
 * Builds a menu of write actions over an anchor view and shows it, closing any menu that is
 * already open. Each show call makes a new ContextMenuContainer, fills it through setMenuItems
 * according to the menu type, and shows it at a point. showContextMenu remembers the point after a
 * successful show, and showContextMenuOldPosition reopens the menu at that remembered point. Both
 * methods share the current container and the last position.
 */
package com.tf.thinkdroid.write.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.contextmenu.ContextMenuContainer;
import com.tf.thinkdroid.common.widget.contextmenu.TFContextMenu;

public class WriteContextMenuHandler {

    protected final Context mContext;
    protected final int mUiSetType;
    protected ContextMenuContainer mContextMenu;
    /**
     * Arrow position passed to showAtLocation when the menu is reopened; the shown code only ever
     * sets it to 2.
     */
    private int oldArrowPosition = 2;
    /**
     * Last point where showContextMenu succeeded; the same object is reused by overwriting its x
     * and y.
     */
    private Position oldPosition;
    private boolean isEnabled = true;

    public WriteContextMenuHandler(Context context, int documentType)
    {
        mContext = context;
        mUiSetType = documentType;
    }

    public final void dismissContextMenu()
    {
        if (mContextMenu != null)
          mContextMenu.dismissCurrentContextMenu();
    }

    public final boolean isShowingCurrentContextMenu()
    {
        if (mContextMenu != null)
        {
          TFContextMenu menu = mContextMenu.getCurrentContextMenu();
          if (menu != null)
            return menu.isShowing();
        }
        return false;
    }

    /**
     * Type 22 adds only text-to-speech. Type 1 falls out of its empty case to add dictionary and
     * text-to-speech. Any other type returns with the container left empty.
     */
    protected void setMenuItems(int type, ContextMenuContainer menuContainer)
    {
      Resources res = this.mContext.getResources();
      switch (type)
      {
      default: 
          return;
      case 22: 
        menuContainer.addContextMenuItem(22, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
        return;
      case 1: 
      }
      menuContainer.addContextMenuItem(1, R.id.write_action_find_definition, res.getString(R.string.dictionary));
      menuContainer.addContextMenuItem(1, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
    }

    public final void showContextMenu(int type, View anchorView, int anchorViewHeight, int x, int y)
    {
        if (!isEnabled) {
            return;
        }

      // The old menu must be dismissed first, because mContextMenu is overwritten next and would
      // lose the only reference to the open menu.
      if (isShowingCurrentContextMenu()) {
        dismissContextMenu();
      }
      mContextMenu = new ContextMenuContainer(mContext, mUiSetType);
      ContextMenuContainer menuContainer = mContextMenu;
      setMenuItems(type, menuContainer);
      // The point is stored and the current menu is set only when showAtLocation reports success;
      // a failed show leaves the old position unchanged.
      if (menuContainer.showAtLocation(type, anchorView, 2, x, y))
      {
        oldArrowPosition = 2;
        if (oldPosition != null) {
          oldPosition.x = x;
          oldPosition.y = y;
        }
        else {
          oldPosition = new Position(x, y);
        }

        menuContainer.setCurrentContextMenu(type);
      }
    }

    public final void showContextMenuOldPosition(int type, View anchorView, int x, int y)
    {
        if (!isEnabled) {
            return;
        }

        if (isShowingCurrentContextMenu()) {
            dismissContextMenu();
        }
        // A stored point overrides the x and y passed in; these arguments are used only when
        // nothing has been stored yet, and are then kept for later calls.
        if (oldPosition != null)
        {
            x = oldPosition.x;
            y = oldPosition.y;
        }
        else {
            oldPosition = new Position(x, y);
        }
        mContextMenu = new ContextMenuContainer(mContext, mUiSetType);
        ContextMenuContainer menuContainer = mContextMenu;
        setMenuItems(type, menuContainer);
        if (menuContainer.showAtLocation(type, anchorView, oldArrowPosition, x, y)) {
            menuContainer.setCurrentContextMenu(type);
        }
    }
}
