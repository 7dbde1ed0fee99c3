package com.tf.common.framework.documentloader;

import com.tf.common.util.NonNullableHashMap;

/**
 * <p>해당 클래스는 IDocument 의 Import 시 발생하는 Dialog 에서 필요한 properties 를 담기 위한
 * 클래스이다.
 * 
 */
public final class ImportHint {
    /**
     * Holds dialog-related values, e.g. "dialogCancelEvent" set to 1000, 1001 or 1002 when the
     * user cancels a dialog.
     */
    private final NonNullableHashMap<Object, Object> properties;

    public ImportHint() {
        properties = new NonNullableHashMap<Object, Object>();
    }

    public final Object putProperty(Object key, Object value) {
        return properties.put(key, value);
    }

    /**
     * Returns null for an absent key; callers cast the value, e.g. dialogCancelEvent to Integer.
     */
    public final Object getProperty(Object key) {
        return properties.get(key);
    }
}
