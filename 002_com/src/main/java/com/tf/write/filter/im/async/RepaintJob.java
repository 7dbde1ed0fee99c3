/*
 * A repainting job that records a story id, an offset and its creation time; its run does nothing.
 */
package com.tf.write.filter.im.async;

public final class RepaintJob implements IAsyncJob.IRepaintingJob{

	private int mStoryId;
	private int mOffset;
	private long mWhen;
	
	
	public RepaintJob(int storyId, int offset)
	{
		mStoryId = storyId;
		mOffset = offset;
		mWhen = System.currentTimeMillis();
	}
	
	@Override
	public final IAsyncJob.Type getType() {
		return IAsyncJob.Type.REPAINTING;
	}

	@Override
	public final int compareTo(IAsyncJob o) {
		IAsyncJob job = o;
		
		// Any DEFAULT job, such as FinalJob, sorts after a repaint job; other jobs are ordered by
		// creation time, earlier first.
		if(IAsyncJob.Type.DEFAULT == job.getType()) {
			return -1; 
		}
		return (int)(mWhen - job.getWhen());
	}
	
	@Override
	public final long getWhen() {
		return mWhen;
	}
	
	@Override
	public final int getStoryId() {
		return mStoryId;
	}
	
	@Override
	public final int getOffset() {
		return mOffset;
	}
	
	@Override
	public final void run() {}

}
