package com.tf.thinkdroid.common.drm;

import com.tf.common.drm.IDRMHandlerSpi;

/**
 * DRM implementation interface ( Used at ThinkdroidDRMHandler )
 */
public interface IThinkdroidDRMHandlerSpi extends IDRMHandlerSpi {
    
    /**
     * Reports whether the DRM agent is present, as queried by ThinkdroidDRMHandler.
     */
    public boolean isAgentInstalled();
}
