package com.tf.thinkdroid.common.widget.actionbar;

/**
 * Told when a property of an actionbar item changes.
 */
public interface IItemPropertyChangeListener {

    /**
     * @param id the item id
     * @param type the item type
     * @param key the name of the property ("icon", "text", "enabled", "selected", ...)
     * @param value the new value
     */
    void propertyChange(int id, int type, String key, Object value);
}
