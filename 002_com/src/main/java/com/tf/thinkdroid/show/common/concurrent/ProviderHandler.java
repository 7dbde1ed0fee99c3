/*
 * Worker-thread handler for AsyncDataProvider. Each message produces one queued request chosen by
 * priority, ignoring the message's what value. It then delivers the result and posts another
 * message while requests remain.
 */
package com.tf.thinkdroid.show.common.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProviderHandler<Data> extends Handler {
	private final AsyncDataProvider<Data> asyncDataProvider;

	ProviderHandler(AsyncDataProvider<Data> asyncDataProvider, Looper looper) {
		super(looper);
		this.asyncDataProvider = asyncDataProvider;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		AsyncDataProvider.check();
		super.handleMessage(msg);
		
		PriorityData priorityData = asyncDataProvider.findTopPriorityRequestMessage();

		// Nothing is queued, or the chosen id is already being produced.
		if (priorityData == null || asyncDataProvider.currentRequestId == priorityData.slideId) return; 
		
		final int currentRequestId = priorityData.slideId;
		asyncDataProvider.currentRequestId = currentRequestId;
		
		Data data = null;
		
		final AsyncDataProvider.Producer<Data> producer = asyncDataProvider.producer;
		// Without a producer, for example after destroy, the entry stays queued and no further
		// message is posted.
		if (producer != null) {
			Throwable exception = null;
			
			try {
				data = producer.produce(currentRequestId);
			} catch (Throwable t) {
				exception = t;
			}

			// Null data with no exception calls neither consumer method.
			if (data != null) {
				final AsyncDataProvider.Consumer<Data> consumer = asyncDataProvider.consumer;
				if (consumer != null) {
					consumer.consume(currentRequestId, data);
				}
			} else if (exception != null) {
				final AsyncDataProvider.Consumer<Data> consumer = asyncDataProvider.consumer;
				if (consumer != null) {
					consumer.handleException(currentRequestId);
				}
			}
			
			asyncDataProvider.currentRequestId = -1;
			
			synchronized (asyncDataProvider.priorityRequestQueue) { 
				asyncDataProvider.priorityRequestQueue.remove(priorityData);
				
				// A request that yielded no data is retried one priority lower: priority 0 retries
				// at 1, then at 2, and is then dropped.
				if (data == null && priorityData.priority < 2) {
					priorityData = new PriorityData(priorityData.priority + 1, currentRequestId);
					asyncDataProvider.priorityRequestQueue.add(priorityData);
				}
			}

			if (asyncDataProvider.priorityRequestQueue.size() > 0) {
				this.sendMessage(Message.obtain(this, -1));
			}
		}
	}
}
