package com.tf.thinkdroid.common.widget.actionitem;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.widget.PopupItemProperties;

/**
 * A group of toolbar items shown side by side (or one above another): one item per property set,
 * each made by {@link #getTouchImageItem(Context, int, Object, int)} and given the background
 * that suits its place in the group.
 */
public class TouchListGroupButton extends LinearLayout {

    protected final Integer mActionId;
    protected final String mTitle;

    /**
     * @param context the activity
     * @param actionId the action of the group, or null
     * @param title the group's title, or null
     * @param background the group's background, or null
     * @param contentsItems the items
     * @param vertical whether the items are laid out one above another
     */
    public TouchListGroupButton(Context context, Integer actionId, String title, Drawable background,
            ArrayList<PopupItemProperties.PropertySet> contentsItems, boolean vertical) {
        super(context);
        mActionId = actionId;
        mTitle = title;
        setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (background != null) {
            setBackgroundDrawable(background);
        }
        // With no items, the group keeps only its orientation and background.
        if (contentsItems == null) {
            return;
        }
        int count = contentsItems.size();
        // A group holding a list of values (e.g. font sizes) is a spinner: the list item takes the
        // size background and the buttons around it the spinner end backgrounds.
        boolean spinner = false;
        // One item holding a value list is enough to make the whole group a spinner.
        for (int i = 0; i < count; i++) {
            if (contentsItems.get(i).extraProp instanceof Object[]) {
                spinner = true;
            }
        }
        for (int i = 0; i < count; i++) {
            PopupItemProperties.PropertySet set = contentsItems.get(i);
            // A set with no group id counts as group 0.
            int groupID = set.groupID != null ? set.groupID.intValue() : 0;
            // A missing icon, or one without an intrinsic width, gives width 0, so the item wraps
            // its content.
            int width = set.icon != null && set.icon.getIntrinsicWidth() > 0 ? set.icon.getIntrinsicWidth() : 0;
            TouchImageItem item = getTouchImageItem(context, width, set, groupID);
            Drawable itemBackground;
            // The list item gets the size background first. Example: in a group of three with a
            // list in the middle, items 0 and 2 get getSuitableFontBackground(3, 0) and (3, 2).
            if (set.extraProp instanceof Object[]) {
                itemBackground = getSuitableSizeBackground(context);
            } else if (spinner) {
                itemBackground = getSuitableFontBackground(count, i);
            } else {
                itemBackground = getSuitableBackground(count, i);
            }
            // A null background leaves the item's own background in place.
            if (itemBackground != null) {
                item.setBackgroundDrawable(itemBackground);
            }
            addView(item);
        }
    }

    /**
     * Makes the item of a property set.
     *
     * @param context the activity
     * @param width the item's width, or 0 to wrap its icon
     * @param data the item's property set
     * @param groupID the item's group
     */
    protected TouchImageItem getTouchImageItem(Context context, int width, Object data, int groupID) {
        // A set with no action id, or data that is not a PropertySet, gives the item id -1.
        int id = data instanceof PopupItemProperties.PropertySet && ((PopupItemProperties.PropertySet) data).actionID != null
                ? ((PopupItemProperties.PropertySet) data).actionID.intValue() : -1;
        return new TouchImageItem(context, id, width, data);
    }

    /**
     * @return the background of the item at the order in a group of the count; null for none
     */
    public Drawable getSuitableBackground(int count, int order) {
        // The base returns null, so items get no background; subclasses override it. It is called
        // from the constructor, before a subclass's fields are set.
        return null;
    }

    /**
     * @return the background of an end item with a value (e.g. a step button beside a value) at
     *         the order in a group of the count; null for none
     */
    public Drawable getSuitableFontBackground(int count, int order) {
        return null;
    }

    /**
     * @return the background of an item holding a list of values (e.g. font sizes); null for none
     */
    public Drawable getSuitableSizeBackground(Context context) {
        return null;
    }
}
