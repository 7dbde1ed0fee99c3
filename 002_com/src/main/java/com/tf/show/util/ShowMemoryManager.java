/*
 * Watches heap use against a share of the maximum heap. When use is too high, it asks each
 * registered MemoryController to release memory, requests garbage collection and checks again. One
 * shared instance is created when the class loads and can be replaced through setInstance.
 */
package com.tf.show.util;

import java.util.ArrayList;
import java.util.Iterator;

public class ShowMemoryManager{	
	protected static final Runtime RUNTIME = Runtime.getRuntime();
	protected static final long MAXIMUM_HEAP_SPACE = RUNTIME.maxMemory();	

	/**
	 * This is the danger threshold: with a 1000 MB maximum heap, use above 830 MB counts as
	 * danger.
	 */
	private static final double APP_MAXIMUM_HEAP_SPACE = MAXIMUM_HEAP_SPACE*0.83d;	
	private static final double PARSER_MAXIMUM_HEAP_SPACE = MAXIMUM_HEAP_SPACE*0.73d;
	public static ShowMemoryManager mManager;
	private ArrayList<MemoryController> cList;

	static{
		mManager = new ShowMemoryManager();		
	}

	public ShowMemoryManager() {
		cList = new ArrayList<MemoryController>();
	}
	
	public static void setInstance(ShowMemoryManager manager){
		mManager = manager;
	}

	public static ShowMemoryManager getInstance(){		
		return mManager;
	}	

	public final synchronized void addMemoryController(MemoryController controller){		
		cList.add(controller);		
	}

	/**
	 * Returns false only if use is still above the threshold after every controller has released
	 * memory and a collection has been requested.
	 */
	public final synchronized boolean isEnoughMemory(){
		if(isDangerMemory()){			
			Iterator<MemoryController> i = cList.iterator();
			while(i.hasNext()){
				MemoryController controller = i.next();
				controller.releaseMemory();
			}
			System.gc();
			if(isDangerMemory()){
				return false;
			} else{
				return true;
			}
		} else{			
			return true;
		}
	}	

	protected boolean isDangerMemory(){
		if(getUsedMemory() <= APP_MAXIMUM_HEAP_SPACE){
			return false;
		} else{
			return true;
		}
	}	

	protected static long getUsedMemory(){
		// Used memory is the heap the JVM has reserved minus its free part, so it includes garbage
		// not yet collected.
		return RUNTIME.totalMemory() - RUNTIME.freeMemory();
	}
}
