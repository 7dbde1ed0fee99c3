package com.tf.show.util;

/**
 * <p>
 * It is an interface for supporting reading data partially.
 * </p>
 * 
 */
public interface IPartialReader {
    
    /**
     * <p> 
     * Reads the slides partially.
     * </p>
     * 
     * @param start
     *          The start slide index to read partially.
     * @param end
     *          The end slide index to read partially.
     *          
     * @return the result of the partial reading
     */
    public boolean load(int start, int end);
    
    /**
     * <p>
     * Loads layout partially.
     * </p>
     * 
     * @return whether the layout is loaded
     */
    public boolean loadLayout();
}
