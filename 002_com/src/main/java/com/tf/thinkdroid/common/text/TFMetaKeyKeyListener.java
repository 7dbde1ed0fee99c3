package com.tf.thinkdroid.common.text;

import android.text.Spannable;
import android.text.method.MetaKeyKeyListener;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Exposes MetaKeyKeyListener helpers.
 * stopSelecting is looked up by reflection because it is not part of the public API.
 */
public final class TFMetaKeyKeyListener extends MetaKeyKeyListener {

    /**
     * reset locked.
     * @param content
     */
    public static void resetLockedMeta(Spannable content) {
        MetaKeyKeyListener.resetLockedMeta(content);
    }
    
    /**
     * stop selecting.
     * @param view
     * @param content
     */
    public static void stopSelecting(View view, Spannable content) {
        try {
            // Any reflection failure, such as a missing method or a denied call, is printed and
            // ignored, so the selection state then stays as it was.
            Method m = MetaKeyKeyListener.class.getMethod("stopSelecting", View.class, Spannable.class);
            // The receiver is null because the method is static.
            m.invoke(null, view, content);
        } catch (Exception ex) {
            ex.printStackTrace();
        } 
    }

}
