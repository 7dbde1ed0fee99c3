/*
 * Runs a Producer on a background HandlerThread and hands each result to a Consumer, picking the
 * next id to produce by priority. sendRequest queues ids in priorityRequestQueue; ProviderHandler
 * takes the best entry via findTopPriorityRequestMessage, records it in currentRequestId,
 * produces, and reposts itself while entries remain. The queue is guarded by locking on itself,
 * and the cache is a separate id-to-data map that callers fill and read. pause, resume and check
 * form one static gate shared by all instances.
 */
package com.tf.thinkdroid.show.common.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncDataProvider <Data> {
	
	public static interface Consumer<Data> {
		void consume(int instanceID, Data data);
		void handleException(int instanceID);
	}
	
	/**
	 * produce runs on the worker thread; returning null counts as a failed attempt and makes
	 * ProviderHandler retry the id one priority lower.
	 */
	public static interface Producer<Data> {
		Data produce(int instanceID) throws Exception;
		void cancel(int instanceID);
	}
	
	Producer<Data> producer;
	Consumer<Data> consumer;
	
	private final Handler handler;
	private ConcurrentHashMap<Integer, Data> cache;
	/**
	 * ProviderHandler sets this to the id being produced and back to -1 afterwards; it starts at 0
	 * before any message runs.
	 */
	protected int currentRequestId;
	/**
	 * Pending requests: priority 0 is served first, then 1, then 2, and the newest entry wins
	 * within a priority.
	 */
	protected Vector<PriorityData> priorityRequestQueue;
	
	private static boolean asyncDataLock;
	
	/**
	 * Drops any queued entry for the id, and if that id is being produced right now, asks the
	 * producer to stop.
	 */
	public final void cancelRequest(int slideID) {
		removeRequestMessage(slideID);
		
		if (currentRequestId == slideID) {
			producer.cancel(currentRequestId);
		}
	}
	
	public final void destroy() {
		handler.getLooper().quit();
		
		consumer = null;
		producer = null;
		cache.clear();
	}
	
	/**
	 * Scans from newest to oldest. Any priority-0 entry is returned at once; otherwise the newest
	 * priority-1 entry; otherwise the newest priority-2 entry; otherwise null. Example: queue [p1
	 * id5, p2 id7, p1 id9] gives id9.
	 */
	protected final PriorityData findTopPriorityRequestMessage() {
		PriorityData cloestApproachedMsg = null;
		PriorityData rslt = null;
		// Normal priority is sorted by LIFO.
		synchronized (priorityRequestQueue) {
			for (int i = 1; i <= 2; i++) {
				for (int j = priorityRequestQueue.size() - 1; j >= 0; j--) {
					PriorityData tmp = priorityRequestQueue.get(j);
					
					if (tmp.priority == 0) {
						return tmp;
					}
					
					if (cloestApproachedMsg == null && tmp.priority == i) {
						cloestApproachedMsg = tmp;
					}
				}
	
				if (cloestApproachedMsg != null) {
					rslt = cloestApproachedMsg;
					break;
				}
			}
		}
		return rslt;
	}
	
	public final int getCurrentRequestId() {
		return currentRequestId;
	}
	
	public final Data getData(int instanceID) {
		return cache.get(instanceID);
	}
	
	public final Vector<Integer> getKeySetExceptFor(Vector<Integer> keys) {
		Vector<Integer> arr = new Vector<Integer>();
		
		Set<Integer> keySet = cache.keySet();
		for (int id : keySet) {
			if (!keys.contains(id)) {
				arr.add(id);
			}
		}
		
		return arr;
	}
	
	public final int getPriorityForRequest(int instanceID) {
		synchronized (priorityRequestQueue) {
			for (int i = 0; i < priorityRequestQueue.size(); i++) {
				PriorityData item = priorityRequestQueue.get(i);
				
				if (item.slideId == instanceID) {
					return item.priority;
				}
			}
		}
		return -1;
	}
	
	private void removeRequestMessage(int instanceID) {
		synchronized (priorityRequestQueue) {
			for (int i = 0; i < priorityRequestQueue.size(); i++) {
				PriorityData tmp = priorityRequestQueue.get(i);
				
				if (tmp.slideId == instanceID) {
					priorityRequestQueue.remove(i);
				}
			}
		}
	}
	
	/**
	 * priority is the Android thread priority of the worker, not a request priority.
	 */
	public AsyncDataProvider(Producer<Data> provider, Consumer<Data> consumer, int priority) {
		final StringBuilder nameBuilder = new StringBuilder(64);
		nameBuilder.append(getClass().getSimpleName());
		nameBuilder.append("(");
		if (provider != null) {
			nameBuilder.append(provider.getClass().getSimpleName());
		} else {
			nameBuilder.append("null");
		}
		nameBuilder.append("->");
		if (consumer != null) {
			nameBuilder.append(consumer.getClass().getSimpleName());
		} else {
			nameBuilder.append("null");
		}
		nameBuilder.append(")");
		
		final HandlerThread handlerThread = new HandlerThread(nameBuilder.toString(), priority);
		handlerThread.start();
		handler = new ProviderHandler<Data>(this, handlerThread.getLooper());
		
		this.producer = provider;
		this.consumer = consumer;
		cache = new ConcurrentHashMap<Integer, Data>();
		priorityRequestQueue = new Vector<PriorityData>();
	}
	
	public final void putData(int instanceID, Data data) {
		cache.put(instanceID, data);
	}
	
	public final Data removeData(int instanceID) {
		return cache.remove(instanceID);
	}
	
	public final void sendRequest(int instanceID) {
		sendRequest(1, instanceID);
	}
	
	/**
	 * Replaces any queued entry for the id, so each id appears once; priorities above 2 are not
	 * queued.
	 */
	public final void sendRequest(int priority, int instanceID) {
		if (priority <= 2) {
			synchronized (priorityRequestQueue) {
				PriorityData newData = new PriorityData(priority, instanceID);
				
				removeRequestMessage(instanceID);
				
				// Preempts the running request when the new one has a lower number or is priority
				// 0. getPriorityForRequest gives -1 for an unqueued id, so in that case only
				// priority 0 preempts.
				if (currentRequestId != -1 && instanceID != currentRequestId &&
						(getPriorityForRequest(currentRequestId) > priority || priority == 0)) {
					producer.cancel(currentRequestId);
				}
				
				// Only the newest request keeps priority 0: older priority-0 entries other than
				// the running one drop to 1.
				if (priority == 0) {
					for (int i = 0; i < priorityRequestQueue.size(); i++) {
						PriorityData tmp = priorityRequestQueue.get(i);
						if (tmp.priority == 0 &&
								tmp.slideId != currentRequestId) {
							tmp.priority += 1;
						}
					}
				}
				
				priorityRequestQueue.add(newData);
			}
		}
		
		// With fewer than two entries the worker may be idle, so a message is posted; otherwise
		// the handler's repost after each production keeps it going.
		if (priorityRequestQueue.size() < 2) {
			handler.sendMessage(Message.obtain(handler, instanceID));
		}
	}
	
	/**
	 * The worker calls this before each message. It blocks while paused until resume calls
	 * notifyAll; an interruption only logs and continues.
	 */
	public static synchronized void check() {
		try {
			if (asyncDataLock) {
				Log.d("AsyncDataProvider", "wait!"); 
				AsyncDataProvider.class.wait();
				Log.d("AsyncDataProvider", "wakeup!");
			}
		} catch (Exception e) {
			Log.d("AsyncDataProvider", "check interrupted!", e);
		}
	}
	
	public static synchronized void pause() {
		asyncDataLock = true;
	}
	
	public static synchronized void resume() {
		asyncDataLock = false;
		AsyncDataProvider.class.notifyAll();
	}
}
