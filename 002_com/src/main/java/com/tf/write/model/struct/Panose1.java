/*
 * Wraps PANOSE font classification bytes in a Struct, stores them through setBytes, and compares
 * two instances by their full byte content.
 */
package com.tf.write.model.struct;

import java.util.Arrays;

/**
 * PANOSE-1 font classification bytes.
 * 
 */
public final class Panose1 extends Struct{
    
    /**
     * Construct a Panose1 class
     */
    public Panose1(byte[] data){
        super.setBytes(data);
    }
    
    public final String toString(){
        String ret = new String();
        
        // Reads the first ten values through getINT8At and writes each one as "0" followed by its
        // hexadecimal form.
        for(int j=0;j<10;j++){
            ret = ret + "0";//codes for hex.
            ret = ret + Integer.toHexString(this.getINT8At(j));
        }
        
        return ret;
    }
    
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (getClass() != obj.getClass())
            return false;
        final Panose1 other = (Panose1) obj;
        
        if (!Arrays.equals(getBytes(), other.getBytes())) {
            return false;
        }
        
        return true;
    }    
}
