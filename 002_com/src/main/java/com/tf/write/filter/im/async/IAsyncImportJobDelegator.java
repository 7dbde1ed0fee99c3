/*
 * Receives jobs, a finish call with repaint flag, and a hook.
 */
package com.tf.write.filter.im.async;

public interface IAsyncImportJobDelegator {
	public void execute(IAsyncJob job);
	
	public void finish(boolean repaint);
	
	public void setFinishHook(IFinishHook doc);
}
