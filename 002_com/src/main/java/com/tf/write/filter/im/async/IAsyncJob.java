package com.tf.write.filter.im.async;

/**
 * Async job
 *
 */
public interface IAsyncJob extends Comparable<IAsyncJob> {
	/**
	 * Job type
	 */
	public enum Type {
        DEFAULT,
        REPAINTING,
    }

	/**
	 * Return job type
	 */
	Type getType();
	
	/**
	 * Returns the time used to order this job.
	 */
	long getWhen();

	/**
	 * Runs the job.
	 */
	void run();

	
	/**
	 * A repaint job carries the story and offset that need repainting.
	 */
	interface IRepaintingJob extends IAsyncJob
	{
		int getStoryId();
		int getOffset();
	}
    
}
