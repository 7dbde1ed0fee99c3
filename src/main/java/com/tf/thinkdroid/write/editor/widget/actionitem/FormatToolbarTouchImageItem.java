package com.tf.thinkdroid.write.editor.widget.actionitem;

import android.content.Context;
import android.view.View;

import com.tf.thinkdroid.common.widget.PopupItemProperties;
import com.tf.thinkdroid.common.widget.actionitem.TouchImageItem;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.widget.FormatToolbarManager;

/**
 * An icon item of a group of the format toolbar. Its id is the action of its property set; when a
 * group item is touched, the other items of its group lose their selection.
 */
public class FormatToolbarTouchImageItem extends TouchImageItem {

    /** the group of the item, 0 for none */
    private final int mGroupID;

    /**
     * The toolbar the item belongs to. Items are made while the toolbar itself is built, so this may
     * be null; the toolbar is then taken from the activity when it is needed.
     */
    private FormatToolbarManager mFormatToolbarManager;

    public FormatToolbarTouchImageItem(Context context, int groupID, FormatToolbarManager formatToolbarManager,
            int width, Object data) {
        // The action id is worked out by a static method because it is needed before the super
        // constructor runs.
        super(context, getActionID(data), width, data);
        mGroupID = groupID;
        mFormatToolbarManager = formatToolbarManager;
    }

    private static int getActionID(Object data) {
        if (data instanceof PopupItemProperties.PropertySet) {
            Integer actionID = ((PopupItemProperties.PropertySet) data).actionID;
            if (actionID != null) {
                return actionID.intValue();
            }
        }
        // Data without an action gives View.NO_ID.
        return View.NO_ID;
    }

    private FormatToolbarManager getFormatToolbarManager() {
        // Looked up only while still null; once found it is kept.
        if (mFormatToolbarManager == null) {
            Context context = getContext();
            if (context instanceof WriteEditorActivity) {
                mFormatToolbarManager = ((WriteEditorActivity) context).getFormatToolbarManager();
            }
        }
        return mFormatToolbarManager;
    }

    @Override
    public void onClick(View v) {
        // A disabled item neither acts nor changes its group.
        if (!isEnabled()) {
            return;
        }
        super.onClick(v);

        // Within a group only the touched item stays selected.
        if (mGroupID != 0) {
            // The group is updated after the item's own click handling; nothing happens while no
            // toolbar can be found.
            FormatToolbarManager manager = getFormatToolbarManager();
            if (manager != null) {
                manager.toggleGroupItem(mGroupID, getId());
                manager.updateAllSelectedState();
            }
        }
    }
}
