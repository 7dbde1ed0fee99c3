/*
 * Constant tables for lists: suffix kind names and nine left indents rising by 400 per level.
 */
package com.tf.write.constant;

public interface IListValue 
{
    public static final String[] SUFF_NAME = 
    {
    	"Tab",
    	"Space",
    	"Nothing",
    	"DontCompress",
    };
    
    public static final int[] LIST_LEFT_INDENT = {800, 1200, 1600, 2000, 2400, 2800, 3200, 3600, 4000}; 
}
