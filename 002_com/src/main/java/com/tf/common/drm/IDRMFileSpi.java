/*
 * Declares what a DRM file provider reports: writability, properties, editability, clipboard and
 * sending.
 */
package com.tf.common.drm;

public interface IDRMFileSpi {

	boolean isWritable() throws DRMException;

	DRMFileProperties getProperties() throws DRMException;

	boolean isEditable() throws DRMException;

	boolean isClipboardEnabled();

	boolean isSendable();
}
