package com.tf.thinkdroid.common.widget;

/**
 * Holds the enabled, selected and visibility states of items by id.
 */
public interface IItemStateContainer {

    Boolean isEnabled(int id);

    Boolean isSelected(int id);

    void setEnabled(int id, boolean enabled);

    void setItemVisibility(int id, int visibility);

    void setSelected(int id, Object selected);

    void setSelected(int id, boolean selected);
}
