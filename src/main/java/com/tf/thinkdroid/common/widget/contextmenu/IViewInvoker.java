package com.tf.thinkdroid.common.widget.contextmenu;

/**
 * Opens a view (e.g. a popup) when its context menu item is chosen.
 */
public interface IViewInvoker {

    /**
     * @param viewId the id of the chosen item
     * @param initialState the state to open the view in
     */
    void invokeView(int viewId, int initialState);
}
