package com.tf.thinkdroid.common.widget.actionbar;

import java.util.Set;

/**
 * An actionbar or menu item as a set of named properties ("id", "type", "text", "icon", ...).
 */
interface IItem {

    /**
     * DefaultItem returns null for a key that was never set.
     */
    Object getProperty(String key);

    /** @return the property as an int; the property must hold an Integer */
    int getIntegerProperty(String key);

    void setProperty(String key, Object value);

    /** @return the names of the properties set on the item */
    Set<String> getKeys();
}
