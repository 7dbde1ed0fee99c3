package com.tf.write.filter.doc.drawing;

import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.util.FlagSet;

/**
 * Static readers of position properties from an OPT record. An undefined property, reported as -1,
 * is replaced by a fixed default.
 */
public final class 
WordOptManager 
{
    /**
     * Retrieves position horizontal value from the Opt Manager 
     * 
     * @param wordOptr     the OPT record
     * 
     * @return  int         position horizontal value. If undefined, 0
     */
    public static final int
    getPositionHorz(MsofbtOPT wordOptr)
    {
        // The value is narrowed to int before it is compared with -1.
        int result = (int)wordOptr.getAttrValue(911L);
        return (result == -1)? 0: result; 
    }
    
    
    /**
     * Retrieves position horizontal relative value for the Opt Manager 
     * 
     * @param wordOptr     the OPT record
     * 
     * @return  int         position horizontal relative value. If undefined, 2
     */
    public static final int
    getPositionHorzRelative(MsofbtOPT wordOptr)
    {
        int result = (int)wordOptr.getAttrValue(912L);
        return (result == -1)? 2: result; 
    }
    
    
    /**
     * Retrieves position vertical value for the Opt Manager 
     * 
     * @param wordOptr     the OPT record
     * 
     * @return  int         position vertical value. If undefined, 0
     */
    public static final int 
    getPositionVert(MsofbtOPT wordOptr)
    {
        int result = (int)wordOptr.getAttrValue(913L);
        return (result == -1)? 0: result;
    }
    
    
    /**
     * Retrieves position vertical relative value for the Opt Manager 
     * 
     * @param wordOptr     the OPT record
     * 
     * @return  int         position vertical relative value. If undefined, 2
     */
    public static final int 
    getPositionVertRelative(MsofbtOPT wordOptr)
    {
        int result = (int)wordOptr.getAttrValue(914L);
        return (result == -1)? 2: result;
    }
    
    
    /**
     * Retrieves the position option flags for the Opt Manager
     * 
     * @param wordOptr     the OPT record
     * 
     * @return  the position option flags, 0 if undefined
     */
    private static int 
    getPositionOption(MsofbtOPT wordOptr)
    {
        // Undefined options become 0, so both flags below are then read from 0.
        int result = (int)wordOptr.getAttrValue(959L);
        return (result == -1)? 0: result;
    }

    /**
     * Retrieves allow overlap value for the Opt Manager 
     * 
     * @param wordOptr     the OPT record
     * 
     * @return  int         overlap value. If undefined, returns -1
     */
    public static final int
    isAllowOverlap(MsofbtOPT wordOptr)
    {
        // Bit 9 of the position option flags; the FlagSet result is passed on unchanged.
        return FlagSet.getFlagState(getPositionOption(wordOptr), 9);
    }
    
    
    /**
     * Retrieves whether to allow in cell for the Opt Manager 
     * 
     * @param wordOptr     the OPT record
     * 
     * @return  int         allow in cell. If undefined, returns -1
     */
    public static final int 
    isAllowInCell(MsofbtOPT wordOptr)
    {
    	// Bit 15 of the same option flags.
    	return FlagSet.getFlagState(getPositionOption(wordOptr), 15);
    }
}
