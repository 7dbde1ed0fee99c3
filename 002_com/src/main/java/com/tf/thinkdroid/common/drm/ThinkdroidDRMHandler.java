package com.tf.thinkdroid.common.drm;

import android.content.Context;
import android.util.Log;

import com.tf.common.drm.DRMHandler;

/**
 * DRM Handler backed by an {@link IThinkdroidDRMHandlerSpi} implementation.
 */
public class ThinkdroidDRMHandler extends DRMHandler {

    private ThinkdroidDRMHandler(IThinkdroidDRMHandlerSpi spi) {
        super(spi);
    }

    /**
     * Get an instance of this class.
     */
    public static final ThinkdroidDRMHandler getInstance() {
        // no implementation class name is configured, so no handler is returned.
        return "".equals("") ? null : getInstance("");
    }

    // List: Business part
    // =======================================================================================================
    /**
     * Get whether DRM Agent is installed.
     * 
     * @return true if the DRM Agent is installed
     */
    // =======================================================================================================
    public final boolean isAgentInstalled(Context context) {
        // The cast holds only because the sole constructor takes an IThinkdroidDRMHandlerSpi; the
        // context argument is not used.
        return ((IThinkdroidDRMHandlerSpi) super.getDRMHandlerSpi()).isAgentInstalled();
    }

    // static method to make instance.
    private static ThinkdroidDRMHandler getInstance(String implClsName) {
        // inner class
        if (implClsName.indexOf('$') >= 0) {
            // Names containing '$' are refused before any loading, so the result is null even when
            // an instance already exists.
            return null;
        }

        // instantiate implementation class
        if (instance == null && !failed) {
            // Double-checked creation: the unlocked test skips the lock once an instance exists or
            // loading has failed.
            synchronized (ThinkdroidDRMHandler.class) {
                if (instance == null) {
                    try {
                        Class<?> implCls = Class.forName(implClsName);
                        IThinkdroidDRMHandlerSpi impl = (IThinkdroidDRMHandlerSpi) implCls
                            .newInstance();
                        instance = new ThinkdroidDRMHandler(impl);
                    } catch (Throwable e) {
                        Log.e("Thinkdroid", "ThinkdroidDRMHandler init failed !", e);
                        // A failed load is remembered, so later calls return null without retrying
                        // the class lookup.
                        failed = true;
                    }
                }
            }
        }

        // Null when creation failed or never ran.
        return (ThinkdroidDRMHandler) instance;
    }
}
