package com.tf.thinkdroid.common.widget;

/**
 * Holds the submenus (popups) of actionbar items, and the states of the items shown in them.
 */
public interface ISubMenuContainer extends IItemStateContainer {

    /** @return the id of the item whose submenu is open, -1 when none is */
    int getCurrentSubmenuId();

    /**
     * @param closable true lets the open submenu close (and closes it); false keeps it open after
     *        an action
     */
    void setSubmenuClosable(boolean closable);

    /** Goes back to the first level of the submenu. */
    void initDepth();

    /** Called when the configuration (orientation) changed. */
    void onConfigurationChanged();

    /** Sets the listener told of the submenu's updates. */
    void setSubMenuListener(ISubmenuUpdateListener listener);
}
