/*
 * Last job of an async import: running it finishes the worker without repainting, then removes the
 * ImportContext stored under its key.
 */
package com.tf.write.filter.im.async;

/**
 * The final job: finishes the async import and removes its context.
 *
 */
public final class FinalJob implements IAsyncJob {
	private Object mKey;
	
	@Override
	public final IAsyncJob.Type getType() {
		return IAsyncJob.Type.DEFAULT;
	}
	
	@Override
	public final int compareTo(IAsyncJob o) {
		// Always ranks after the job it is compared with, and reports the latest possible time.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public final long getWhen() {
		return Long.MAX_VALUE;
	}
	
	public FinalJob(Object key){
		mKey = key;
	}
	
	@Override
	public final void run() {
		AsyncImportJobWorker.finish(false);
        ImportContext.removeContext(mKey);
	}
	
}
