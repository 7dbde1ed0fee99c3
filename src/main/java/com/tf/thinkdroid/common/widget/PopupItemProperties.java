package com.tf.thinkdroid.common.widget;

import java.util.ArrayList;

import android.graphics.drawable.Drawable;

/**
 * The items of a toolbar group or popup list, each a set of properties: group, action, icon and
 * an extra value (e.g. the list of font sizes for a size item).
 */
public class PopupItemProperties {

    /** The properties of one item. */
    public static class PropertySet {
        /** the group the item belongs to, or null */
        public Integer groupID;
        /** the action run by the item */
        public Integer actionID;
        /** the item's icon, or null */
        public Drawable icon;
        /** an extra value of the item, or null */
        public Object extraProp;

        public PropertySet(Integer groupID, Integer actionID, Drawable icon, Object extraProp) {
            this.groupID = groupID;
            this.actionID = actionID;
            this.icon = icon;
            this.extraProp = extraProp;
        }
    }

    /** the items, in order */
    public ArrayList<PropertySet> array = new ArrayList<PropertySet>();

    public PopupItemProperties() {
    }

    public void addItemProperties(int groupID, int actionID, Drawable icon) {
        addItemProperties(groupID, actionID, icon, null);
    }

    public void addItemProperties(int groupID, int actionID, Drawable icon, Object extraProp) {
        array.add(new PropertySet(Integer.valueOf(groupID), Integer.valueOf(actionID), icon, extraProp));
    }
}
