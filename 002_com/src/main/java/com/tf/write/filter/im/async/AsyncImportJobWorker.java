/*
 * Static front for one delegator: execute and finish go to sDelegator, and finish also clears it,
 * so isReady turns false.
 */
package com.tf.write.filter.im.async;

public final class AsyncImportJobWorker {

	public static IAsyncImportJobDelegator sDelegator = null;
	
	private AsyncImportJobWorker(){}
	
	
	public static boolean isReady(){
		return sDelegator != null;
	}
	
	public static void execute(IAsyncJob job){
		sDelegator.execute(job);

	}
	
	public static void finish(boolean repaintNow){
		sDelegator.finish(repaintNow);
		sDelegator = null;
	}	
}
