package com.tf.cvcalc.doc;

/**
 * An item of an auto filter: the text it is listed and compared by (its key) and the value it
 * stands for (a number, a logical, an error, or a text).
 */
public class FilterItem {

    private final String key;
    private final Object content;

    public FilterItem(String key, Object content) {
        this.key = key;
        this.content = content;
    }

    public final String getKey() {
        return key;
    }

    public final Object getContent() {
        return content;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof FilterItem)) {
            return false;
        }
        FilterItem other = (FilterItem) obj;
        // Only the key counts, so items with the same key but different content are equal, and a
        // set keeps one of them.
        return key == null ? other.key == null : key.equals(other.key);
    }

    public int hashCode() {
        // Matches equals: a null key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }

    public String toString() {
        return key;
    }
}
