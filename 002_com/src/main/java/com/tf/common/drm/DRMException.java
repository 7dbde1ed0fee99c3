package com.tf.common.drm;

/**
 * Exception thrown by DRM operations.<br>
 */

@SuppressWarnings("serial")
public class DRMException extends RuntimeException {

    /**
     * Unchecked, so a throws clause does not force callers to catch it.
     */
    public DRMException(String msg) {
        super(msg);
    }
}
