/*
 * Holds per-import state, a done flag and a blip index counter, and keeps contexts in a static map
 * keyed by any object so that import code can look them up by key.
 */
package com.tf.write.filter.im.async;

import java.util.HashMap;

/**
 * A context of import
 *
 */
public final class ImportContext {
    /**
     * Starting value for each new context's blip index; changing it affects only contexts created
     * afterward.
     */
    public static int INIT_BLIPIDX = 1;
    
    private static HashMap<Object, ImportContext> sImportContextMgr = new HashMap<Object, ImportContext>();
    
    private volatile int mblipIdx = INIT_BLIPIDX;
    private volatile boolean mDone = false;
    
    private HashMap<Object, Object> mExtraData;
    
    
    public ImportContext(){
    	mExtraData = new HashMap<Object, Object>();
    }
    
    public final boolean isDone() {
    	return mDone;
    }
    
    public final void done() {
    	mDone = true;
    }
    
    public final int getBlipIdx(){
    	return mblipIdx;
    }
    public final int getAndIncrementBlipIdx(){
    	// Returns the current index and then adds one: a new context gives 1, then 2.
    	return mblipIdx++;
    }
    
    
    public static void addContext(Object key, ImportContext context){
    	sImportContextMgr.put(key, context);
    }
    
    public static ImportContext getContext(Object key){
    	return sImportContextMgr.get(key);
    }
    public static void removeContext(Object key){
    	sImportContextMgr.remove(key);
    }
    
}
