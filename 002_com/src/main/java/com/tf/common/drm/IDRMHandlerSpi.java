/*
 * Declares the provider DRMHandler delegates to: file creation, agent activation, DRM status.
 */
package com.tf.common.drm;

public interface IDRMHandlerSpi {
	
	 IDRMFileSpi createDRMFile() throws DRMException;

	 boolean isAgentActivated();

	 boolean isDRMFile();
}
