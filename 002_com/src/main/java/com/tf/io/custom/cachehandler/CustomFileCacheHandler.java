package com.tf.io.custom.cachehandler;

import java.io.IOException;

/**
 * This class defines the cache handling methods.
 * Developer can customize use of cache files.
 */
public abstract class CustomFileCacheHandler{
	
	/**
	 * Construction fails unless preparedImpl returns true, so a subclass instance only exists once
	 * its cache is prepared.
	 */
	public CustomFileCacheHandler() throws CacheHandlerInitException{
		if(!preparedImpl())
			throw new CacheHandlerInitException("[CacheHandler] : InitException");
	}
	
	/**
	 * Called from the base constructor, before subclass field initializers run.
	 */
	protected abstract boolean preparedImpl();
	
	/**
	 * This class defines CacheHandlerInitException.<br>
	 * This exception occurs when preparedImpl returns false
	 */
	public static class CacheHandlerInitException extends IOException{
		public CacheHandlerInitException(String msg){
			super(msg);
		}
	}

}
